// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.usersandgroups.api.groups;

import com.inet.id.GUID;
import com.inet.permissions.Permission;
import com.inet.usersandgroups.UsersAndGroups;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the groups, the all-users group among them, and tells the listeners of each change.
 */
public class UserGroupManager
{
    private static final UserGroupManager INSTANCE = new UserGroupManager();

    private final Map<GUID, UserGroupInfo> groups = new LinkedHashMap<>();

    private final List<UserGroupEventAdapter> listeners = new ArrayList<>();

    private UserGroupManager()
    {
        groups.put( UsersAndGroups.GROUPID_ALLUSERS, new UserGroupInfo( UsersAndGroups.GROUPID_ALLUSERS, "allusers" ) );
    }

    public static UserGroupManager getInstance()
    {
        return INSTANCE;
    }

    public UserGroupInfo getGroup( GUID id )
    {
        return groups.get( id );
    }

    public List<UserGroupInfo> getGroups()
    {
        return new ArrayList<>( groups.values() );
    }

    public void registerListener( UserGroupEventAdapter listener )
    {
        listeners.add( listener );
    }

    /**
     * Creates a group without permissions or members; the server's side.
     * @param name the group's name
     * @return the new group
     */
    public UserGroupInfo createGroup( String name )
    {
        UserGroupInfo group = new UserGroupInfo( new GUID(), name );
        groups.put( group.getID(), group );
        return group;
    }

    /**
     * Grants or revokes a permission of a group and tells the listeners if that changes it; the server's side.
     * @param id the group's id
     * @param permission the permission
     * @param granted true to grant, false to revoke
     */
    public void setPermission( GUID id, Permission permission, boolean granted )
    {
        UserGroupInfo group = groups.get( id );
        if( granted ? group.permissions.add( permission ) : group.permissions.remove( permission ) )
        {
            for( UserGroupEventAdapter listener : new ArrayList<>( listeners ) )
            {
                listener.groupDataUpdated( group );
            }
        }
    }

    /**
     * Makes a user a member of a group and tells the listeners, in both forms, if that is new; the server's side.
     * @param id the group's id
     * @param userId the user's id
     */
    public void addMember( GUID id, GUID userId )
    {
        UserGroupInfo group = groups.get( id );
        if( group.members.add( userId ) )
        {
            for( UserGroupEventAdapter listener : new ArrayList<>( listeners ) )
            {
                listener.groupMembersUpdated( group, Map.of( userId, Set.of( MembershipType.MEMBER ) ), Map.of() );
                listener.groupMembersUpdated( group );
            }
        }
    }
}
