/*
 * Warning-level banner shown when the configuration allows report datasources that are not known.
 * The updater registers it only if both the reporting and drive plugins are loaded. Its link opens
 * the behavior category of the configuration manager.
 */
package com.inet.security.server;

import com.inet.globalbanner.GlobalBanner;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A {@link GlobalBanner} banner about allow unknown report datasources.
 */
class UnknownDatasourcesBanner extends SecurityBanner
{
    @Override
    public @Nonnull String getExtensionName()
    {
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
