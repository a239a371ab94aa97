// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.usersandgroups.api.user;

import com.inet.id.GUID;
import com.inet.permissions.Permission;

import java.util.Set;

/**
 * An active user account; a change makes a new one with the same id.
 */
public class UserAccount
{
    private final GUID id;

    private final String name;

    private final String loginSystem;

    private final Set<Permission> permissions;

    UserAccount( GUID id, String name, String loginSystem, Set<Permission> permissions )
    {
        this.id = id;
        this.name = name;
        this.loginSystem = loginSystem;
        this.permissions = Set.copyOf( permissions );
    }

    public GUID getID()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getLoginSystem()
    {
        return loginSystem;
    }

    public Set<Permission> getPermissions()
    {
        return permissions;
    }
}
