/*
 * Base for the security banners: the text comes from the SecurityWarnings bundle keyed by the
 * subclass's extension name. Banners default to danger level, appear only to logged-in users with
 * configuration permission, and are hidden on the logout page.
 */
package com.inet.security.server;

import com.inet.classloader.I18nMessages;
import com.inet.id.GUID;
import com.inet.permissions.Permission;
import com.inet.permissions.SystemPermissionChecker;
import com.inet.remote.gui.globalbanner.GlobalBanner;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An insecure config banner produced by the security module.
 */
public abstract class SecurityBanner implements GlobalBanner
{
    static final I18nMessages MSG = new I18nMessages( "com.inet.security.server.i18n.SecurityWarnings", SecurityBanner.class );

    @Override
    public @Nonnull String getText()
    {
        return MSG.getMsg( getExtensionName() );
    }

    @Override
    public @Nonnull BannerType getBannerType()
    {
        return BannerType.danger;
    }

    @Override
    public boolean isAvailableForUser( @Nullable GUID user )
    {
        // The permission check takes no user argument, so it uses the checker's own current
        // context; the given id is only tested for null.
        return user != null && SystemPermissionChecker.checkAccess( Permission.CONFIGURATION );
    }

    @Override
    public boolean isVisibleInApp( @Nonnull String appPath )
    {
        // Any app path other than "/logout" shows the banner.
        return !"/logout".equals( appPath );
    }
}
