package com.inet.security.server;

import com.inet.globalbanner.GlobalBanner;
import com.inet.usersandgroups.UsersAndGroups;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A {@link GlobalBanner} banner about without system permission login is possible.
 */
class SystemUnsecureBanner extends SecurityBanner
{
    /**
     * True only if the updater found configuration or create-users permission on the all-users
     * group while system permissions are enabled and new users are allowed.
     */
    private boolean allUsersHavePermission;


    /**
     * Create new banner
     *
     * @param allUsersHavePermission if the group all users have administrative permission
     */
    SystemUnsecureBanner( boolean allUsersHavePermission )
    {
        this.allUsersHavePermission = allUsersHavePermission;
    }

    @Override
    public @Nonnull String getExtensionName()
    {
        return "system.unsecure";
    }

    /**
     * If the all-users group holds the offending permission, the link goes straight to that
     * group's permissions page. Otherwise it opens the general users and groups dialog.
     */
    @Override
    public @Nullable BannerLink getLink()
    {
        String link;
        if( allUsersHavePermission )
        {
            link = "usersandgroups/group/" + UsersAndGroups.GROUPID_ALLUSERS + "/webaction.edituserorgroup/group/"
                + UsersAndGroups.GROUPID_ALLUSERS + "/webaction.edituserorgrouppage/permissions";
        }
        else
        {
            link = "configmanager/dialog/category.usersandgroups";
        }
        return new BannerLink( link, MSG.getMsg( "open.config" ) );
    }
}
