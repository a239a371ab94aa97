package com.inet.security.server;

import com.inet.usersandgroups.UsersAndGroups;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Global banner that is displayed if the system is considered unsecure.
 *
 */
class UnsecureSystemBanner extends SecurityBanner
{

    private boolean linkToGroup;

    /**
     * @param linkToGroup the link references the {@link UsersAndGroups#GROUPID_ALLUSERS} instead of the admin
     *            configuration page.
     */
    UnsecureSystemBanner( boolean linkToGroup )
    {
        this.linkToGroup = linkToGroup;
    }

    @Override
    @Nonnull
    public String getExtensionName()
    {
        // Must equal the id that SecurityBannerUpdater passes to unregisterGlobalBanner.
        return "system.unsecure";
    }

    @Override
    @Nullable
    public BannerLink getLink()
    {
        String pageKey;
        // True only when the All Users group grants the risky permissions, so the link goes to
        // that group's permissions. Otherwise it is the case of system permissions off with
        // registration allowed, which is fixed in the users and groups configuration.
        if( linkToGroup )
        {
            pageKey =
                "usersandgroups/group/" + UsersAndGroups.GROUPID_ALLUSERS + "/webaction.edituserorgroup/group/" + UsersAndGroups.GROUPID_ALLUSERS
                    + "/webaction.edituserorgrouppage/permissions";
        }
        else
        {
            pageKey = "configmanager/dialog/category.usersandgroups";
        }
        return new BannerLink( pageKey, MSG.getMsg( "open.config" ) );
    }
}
