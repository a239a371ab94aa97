package com.inet.security.server;

import com.inet.globalbanner.GlobalBanner;
import com.inet.id.GUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A {@link GlobalBanner} banner about the security risk with
 * guest permissions.
 */
class GuestAdminBanner extends SecurityBanner
{

    /**
     * May be null when the guest's rights come from the config flag instead of a found account.
     */
    private GUID userId;


    /**
     * Create new banner
     *
     * @param userId id of the guest account
     */
    GuestAdminBanner( @Nullable GUID userId )
    {
        this.userId = userId;
    }

    @Override
    public @Nonnull String getExtensionName()
    {
        return "guest.admin.permissions";
    }

    /**
     * With a known guest id, the link opens that user's permissions page. The updater passes null
     * when system permissions are disabled, so the link falls back to the users and groups dialog.
     */
    @Override
    public @Nullable BannerLink getLink()
    {
        String link;
        if( userId != null )
        {
            link = "usersandgroups/user/" + userId + "/webaction.edituserorgroup/user/" + userId
                + "/webaction.edituserorgrouppage/permissions";
        }
        else
        {
            link = "configmanager/dialog/category.usersandgroups";
        }
        return new BannerLink( link, MSG.getMsg( "open.config" ) );
    }
}
