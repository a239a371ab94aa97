package com.inet.security.server;

import com.inet.id.GUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Global banner that is displayed if the guest user has full admin permissions.
 *
 */
class GuestAdminPermissionsBanner extends SecurityBanner
{

    private GUID userId;

    /**
     * @param userId id of the guest user whose permissions are linked. May be null to link to the users and groups
     *            configuration.
     */
    GuestAdminPermissionsBanner( @Nullable GUID userId )
    {
        this.userId = userId;
    }

    @Override
    @Nonnull
    public String getExtensionName()
    {
        // Must equal the id that SecurityBannerUpdater passes to unregisterGlobalBanner.
        return "guest.admin.permissions";
    }

    @Override
    @Nullable
    public BannerLink getLink()
    {
        // With an id, this links straight to that guest account's permissions page. The id is null
        // when the guest has full permissions through the config setting with system permissions
        // off; the link then opens the users and groups configuration.
        String pageKey;
        if( userId != null )
        {
            pageKey = "usersandgroups/user/" + userId + "/webaction.edituserorgroup/user/" + userId
                + "/webaction.edituserorgrouppage/permissions";
        }
        else
        {
            pageKey = "configmanager/dialog/category.usersandgroups";
        }
        return new BannerLink( pageKey, MSG.getMsg( "open.config" ) );
    }
}
