// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.usersandgroups.api.groups;

import com.inet.id.GUID;
import com.inet.permissions.Permission;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A group of users with its permissions and members.
 */
public class UserGroupInfo
{
    private final GUID id;

    private final String name;

    final Set<Permission> permissions = new HashSet<>();

    final Set<GUID> members = new HashSet<>();

    UserGroupInfo( GUID id, String name )
    {
        this.id = id;
        this.name = name;
    }

    public GUID getID()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public Set<Permission> getPermissions()
    {
        return Collections.unmodifiableSet( permissions );
    }

    public Set<GUID> getMembers()
    {
        return Collections.unmodifiableSet( members );
    }
}
