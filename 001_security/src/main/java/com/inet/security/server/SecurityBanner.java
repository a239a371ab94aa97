/*
 * Base class for the security banners that holds their shared GlobalBanner behaviour. The text is
 * looked up by extension name, the type defaults to danger, and banners are offered only to
 * logged-in users with configuration permission. They are shown on every app path except logout.
 * Subclasses supply the extension name and the link.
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
 * Implementation of the non translatable {@link GlobalBanner} methods.
 */
public abstract class SecurityBanner implements GlobalBanner
{
    /**
     * Keys in this bundle are the banner extension names plus "open.config", which the subclasses
     * use for their link labels.
     */
    static final I18nMessages MSG = new I18nMessages( "com.inet.security.server.i18n.SecurityWarnings", SecurityBanner.class );

    @Override
    public @Nonnull String getText()
    {
        // For example, "system.unsecure" returns the message stored under that same key.
        return MSG.getMsg( getExtensionName() );
    }

    @Override
    public @Nonnull BannerType getBannerType()
    {
        return BannerType.danger;
    }

    @Override
    public boolean isAvailableForUser( @Nullable GUID userId )
    {
        // The permission check takes no user argument, so besides the null test the userId
        // parameter plays no part in the result.
        return userId != null && SystemPermissionChecker.checkAccess( Permission.CONFIGURATION );
    }

    @Override
    public boolean isVisibleInApp( @Nonnull String appPath )
    {
        return !"/logout".equals( appPath );
    }
}
