package com.inet.security.server;

import com.inet.globalbanner.GlobalBanner;
import com.inet.id.GUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A {@link GlobalBanner} banner about the security risk with
 * guest permissions greater than medium UM.
 */
class GuestUserMediumBanner extends SecurityBanner
{
    private GUID userId;


    /**
     * Create new banner
     *
     * @param userId id of the guest account
     */
    GuestUserMediumBanner( @Nullable GUID userId )
    {
        this.userId = userId;
    }

    @Override
    public @Nonnull String getExtensionName()
    {
        return "guest.ummedium.permissions";
    }

    /**
     * Overrides the danger level set in SecurityBanner.
     */
    @Override
    public @Nonnull BannerType getBannerType()
    {
        return BannerType.warning;
    }

    /**
     * The updater creates this banner only with the id of a found, active guest account, so the
     * link points at that user.
     */
    @Override
    public @Nullable BannerLink getLink()
    {
        String link = "usersandgroups/user/" + userId + "/webaction.edituserorgroup/user/" + userId
            + "/webaction.edituserorgrouppage/permissions";
        return new BannerLink( link, MSG.getMsg( "open.config" ) );
    }
}
