package com.inet.security.server;

import com.inet.id.GUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A banner that shows a warning that the guest user has full permissions.
 */
class GuestAdminBanner extends SecurityBanner
{
    private GUID userId;

    /**
     * Creates a new warning.
     * 
     * @param userId id of unsecure admin guest user
     */
    GuestAdminBanner( @Nullable GUID userId )
    {
        this.userId = userId;
    }

    @Override
    public @Nonnull String getExtensionName()
    {
        // Must equal the key SecurityBannerUpdater passes to unregisterGlobalBanner, or the banner
        // is never removed.
        return "guest.admin.permissions";
    }

    @Override
    public @Nullable BannerLink getLink()
    {
        String section;
        // Without a guest account id the link falls back to the general users and groups dialog.
        if( userId != null )
        {
            section = "usersandgroups/user/" + userId + "/webaction.edituserorgroup/user/" + userId
                    + "/webaction.edituserorgrouppage/permissions";
        }
        else
        {
            section = "configmanager/dialog/category.usersandgroups";
        }
        return new BannerLink( section, MSG.getMsg( "open.config" ) );
    }
}
