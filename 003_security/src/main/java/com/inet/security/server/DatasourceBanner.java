/*
 * Warning-level banner for allowed unknown datasources, linking to the behavior configuration
 * category.
 */
package com.inet.security.server;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A banner that shows a warning that unknown datasources are allowed.
 */
class DatasourceBanner extends SecurityBanner
{
    @Override
    public @Nonnull String getExtensionName()
    {
        // This name is both the message key read by getText and the id that SecurityBannerUpdater
        // unregisters.
        return "unknown.datasources";
    }

    @Override
    public @Nonnull BannerType getBannerType()
    {
        return BannerType.warning;
    }

    @Override
    public @Nullable BannerLink getLink()
    {
        return new BannerLink( "configmanager/dialog/category.behavior", MSG.getMsg( "open.config" ) );
    }
}
