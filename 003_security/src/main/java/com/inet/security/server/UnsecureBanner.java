package com.inet.security.server;

import com.inet.usersandgroups.UsersAndGroups;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A banner that shows a warning that the system is unsecure.
 */
class UnsecureBanner extends SecurityBanner
{
    private boolean allUsers;

    /**
     * Creates a new warning.
     * 
     * @param allUsers true if all users have admin permissions.
     */
    UnsecureBanner( boolean allUsers )
    {
        this.allUsers = allUsers;
    }

    @Override
    public @Nonnull String getExtensionName()
    {
        // Must equal the key SecurityBannerUpdater passes to unregisterGlobalBanner, or the banner
        // is never removed.
        return "system.unsecure";
    }

    @Override
    public @Nullable BannerLink getLink()
    {
        String section;
        // True only when the permission system is on and the all-users group grants admin rights;
        // the link then opens that group's permission page.
        if( allUsers )
        {
            section = "usersandgroups/group/" + UsersAndGroups.GROUPID_ALLUSERS + "/webaction.edituserorgroup/group/"
                      + UsersAndGroups.GROUPID_ALLUSERS + "/webaction.edituserorgrouppage/permissions";
        }
        else
        {
            section = "configmanager/dialog/category.usersandgroups";
        }
        return new BannerLink( section, MSG.getMsg( "open.config" ) );
    }
}
