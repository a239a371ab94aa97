// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.usersandgroups.api.user;

import com.inet.id.GUID;
import com.inet.permissions.Permission;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Keeps the user accounts, tells the listeners of each change, and knows the user of the current request.
 */
public class UserManager
{
    private static final UserManager INSTANCE = new UserManager();

    private final Map<GUID, UserAccount> accounts = new LinkedHashMap<>();

    private final List<UserEventAdapter> listeners = new ArrayList<>();

    private final ThreadLocal<GUID> currentUser = new ThreadLocal<>();

    public static UserManager getInstance()
    {
        return INSTANCE;
    }

    public void registerListener( UserEventAdapter listener )
    {
        listeners.add( listener );
    }

    @Nullable
    public UserAccount findActiveUserAccount( String loginSystem, String name )
    {
        for( UserAccount account : accounts.values() )
        {
            if( account.getLoginSystem().equals( loginSystem ) && account.getName().equals( name ) )
            {
                return account;
            }
        }
        return null;
    }

    /**
     * Creates an active account without permissions; the server's side.
     * @param name the login name
     * @param loginSystem the login system, e.g. "guest"
     * @return the new account
     */
    public UserAccount createUserAccount( String name, String loginSystem )
    {
        UserAccount account = new UserAccount( new GUID(), name, loginSystem, Set.of() );
        accounts.put( account.getID(), account );
        return account;
    }

    @Nullable
    public UserAccount getUserAccount( GUID id )
    {
        return accounts.get( id );
    }

    public List<UserAccount> getUserAccounts()
    {
        return new ArrayList<>( accounts.values() );
    }

    /**
     * Grants or revokes a permission of an account and tells the listeners if that changes it; the server's side.
     * @param id the account's id
     * @param permission the permission
     * @param granted true to grant, false to revoke
     */
    public void setPermission( GUID id, Permission permission, boolean granted )
    {
        UserAccount before = accounts.get( id );
        Set<Permission> permissions = new HashSet<>( before.getPermissions() );
        if( granted ? !permissions.add( permission ) : !permissions.remove( permission ) )
        {
            return;
        }
        UserAccount after = new UserAccount( id, before.getName(), before.getLoginSystem(), permissions );
        accounts.put( id, after );
        for( UserEventAdapter listener : new ArrayList<>( listeners ) )
        {
            listener.userAccountUpdated( before, after );
        }
    }

    @Nullable
    public UserAccount getCurrentUserAccount()
    {
        GUID id = currentUser.get();
        return id == null ? null : accounts.get( id );
    }

    /**
     * Sets the user of the current request; the server's side.
     * @param id the user, null if nobody is logged in
     */
    public void setCurrentUser( @Nullable GUID id )
    {
        currentUser.set( id );
    }
}
