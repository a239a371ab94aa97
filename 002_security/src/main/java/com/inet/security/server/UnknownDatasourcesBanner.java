/*
 * Warning-level banner shown when unknown datasources are allowed, linking to the behavior
 * configuration category. Its extension name is both its message key and the name the updater uses
 * to unregister it.
 */
package com.inet.security.server;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Global banner that is displayed if the application allows unknown datasources.
 *
 */
class UnknownDatasourcesBanner extends SecurityBanner
{

    @Override
    @Nonnull
    public String getExtensionName()
    {
        return "unknown.datasources";
    }

    @Nonnull
    @Override
    public BannerType getBannerType()
    {
        return BannerType.warning;
    }

    @Override
    @Nullable
    public BannerLink getLink()
    {
        return new BannerLink( "configmanager/dialog/category.behavior", MSG.getMsg( "open.config" ) );
    }
}
