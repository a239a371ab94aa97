/*
 * Base for the security warning banners. Each banner's text is looked up in the message bundle
 * under the banner's own extension name, and the default severity is danger. Banners are offered
 * only to logged-in users with configuration permission, and they show in every app except logout.
 */
package com.inet.security.server;

import com.inet.classloader.I18nMessages;
import com.inet.globalbanner.GlobalBanner;
import com.inet.id.GUID;
import com.inet.permissions.Permission;
import com.inet.permissions.SystemPermissionChecker;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Banner for use by {@link SecurityBannerUpdater}
 *
 */
public abstract class SecurityBanner implements GlobalBanner
{

    /**
     * The {@link I18nMessages}
     */
    static final I18nMessages MSG = new I18nMessages( "com.inet.security.server.i18n.SecurityWarnings", SecurityBanner.class );

    @Override
    @Nonnull
    public String getText()
    {
        return MSG.getMsg( getExtensionName() );
    }

    @Override
    @Nonnull
    public BannerType getBannerType()
    {
        return BannerType.danger;
    }

    @Override
    public boolean isAvailableForUser( @Nullable GUID user )
    {
        // A null user always hides the banner, whatever the permission check would return.
        return user != null && SystemPermissionChecker.checkAccess( Permission.CONFIGURATION );
    }

    @Override
    public boolean isVisibleInApp( @Nonnull String app )
    {
        return !"/logout".equals( app );
    }
}
