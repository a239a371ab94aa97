// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.permissions;

import com.inet.config.ConfigKey;
import com.inet.config.ConfigurationManager;
import com.inet.usersandgroups.UsersAndGroups;
import com.inet.usersandgroups.api.groups.UserGroupInfo;
import com.inet.usersandgroups.api.groups.UserGroupManager;
import com.inet.usersandgroups.api.user.UserAccount;
import com.inet.usersandgroups.api.user.UserManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Checks the system permissions of users.
 */
public class SystemPermissionChecker
{
    /**
     * Checks the current user of the request.
     * @param permission the permission
     * @return false with no user; true for any user while system permissions are off
     */
    public static boolean checkAccess( Permission permission )
    {
        UserAccount user = UserManager.getInstance().getCurrentUserAccount();
        if( user == null )
        {
            return false;
        }
        return !(Boolean)ConfigurationManager.getInstance().get( ConfigKey.SYSTEMPERMISSION_ENABLED ) || hasAnyPermission( user, permission );
    }

    /**
     * Checks the effective permissions of an account: its own, those of its groups and those of the all-users group.
     * @param account the account
     * @param permissions the permissions
     * @return true if the account has one of them
     */
    public static boolean hasAnyPermission( UserAccount account, Permission... permissions )
    {
        Set<Permission> effective = new HashSet<>( account.getPermissions() );
        for( UserGroupInfo group : UserGroupManager.getInstance().getGroups() )
        {
            if( group.getID().equals( UsersAndGroups.GROUPID_ALLUSERS ) || group.getMembers().contains( account.getID() ) )
            {
                effective.addAll( group.getPermissions() );
            }
        }
        return Arrays.stream( permissions ).anyMatch( effective::contains );
    }
}
