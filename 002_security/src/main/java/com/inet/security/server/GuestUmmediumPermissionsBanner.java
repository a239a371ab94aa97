package com.inet.security.server;

import com.inet.id.GUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Global banner that is displayed if the guest user can create or edit other users.
 *
 */
class GuestUmmediumPermissionsBanner extends SecurityBanner
{

    private GUID userId;

    /**
     * @param userId id of the guest user whose permissions are linked.
     */
    GuestUmmediumPermissionsBanner( @Nullable GUID userId )
    {
        this.userId = userId;
    }

    @Override
    @Nonnull
    public String getExtensionName()
    {
        // Must equal the id that SecurityBannerUpdater passes to unregisterGlobalBanner.
        return "guest.ummedium.permissions";
    }

    @Nonnull
    @Override
    public BannerType getBannerType()
    {
        // This is a warning rather than the inherited danger, since creating non-admin users is
        // the lesser risk.
        return BannerType.warning;
    }

    @Override
    @Nullable
    public BannerLink getLink()
    {
        // The id appears twice in the path, once to select the user and once for that user's
        // permissions page.
        String pageKey = "usersandgroups/user/" + userId + "/webaction.edituserorgroup/user/" + userId
            + "/webaction.edituserorgrouppage/permissions";
        return new BannerLink( pageKey, MSG.getMsg( "open.config" ) );
    }
}
