// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.usersandgroups;

import com.inet.id.GUID;
import com.inet.permissions.Permission;

/**
 * Ids and permissions of the users and groups management.
 */
public class UsersAndGroups
{
    public static final GUID GROUPID_ALLUSERS = new GUID( "allusers" );

    public static final Permission PERMISSION_USERS_AND_GROUPS_MANAGER = new Permission( "usersandgroups.manager" );

    public static final Permission PERMISSION_USERS_AND_GROUPS_MANAGER_ADMIN = new Permission( "usersandgroups.admin" );

    public static final Permission PERMISSION_USERS_AND_GROUPS_MANAGER_CREATEUSERS = new Permission( "usersandgroups.createusers" );
}
