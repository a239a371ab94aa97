/*
 * Adds security warning banners to the server, but only when it runs under the servlet API. In
 * that case it registers a plugin manager listener that asks SecurityBannerUpdater to recompute
 * all banners once a veto has finished with no veto type. The help, init, reset and restart hooks
 * do nothing. MSG holds the plugin's translated configuration texts, while the banner texts come
 * from the separate bundle in SecurityBanner.
 */
package com.inet.security;

import com.inet.classloader.I18nMessages;
import com.inet.plugin.HelpProviderContainer;
import com.inet.plugin.PluginInfo;
import com.inet.plugin.ServerPlugin;
import com.inet.plugin.ServerPluginManager;
import com.inet.plugin.ServerPluginManagerListener;
import com.inet.plugin.veto.VetoType;
import com.inet.security.server.SecurityBannerUpdater;

import javax.annotation.Nullable;

/**
 * This plugin implements an global banner that reports potential security risk.
 */
@PluginInfo(id = "security", version = "26.10.216", group = "system", dependencies = "remotegui", icon = "com/inet/security/structure/securitychecker_48.png", flags = "")
public class SecurityServerPlugin implements ServerPlugin {

    /**
     * Translation messages of the plugin
     */
    public static final I18nMessages MSG =
            new I18nMessages( "com.inet.security.structure.i18n.ConfigStructure", SecurityServerPlugin.class );

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerHelp( HelpProviderContainer helpProviders )
    {

    }

    @Override
    public void registerExtension( ServerPluginManager serverPluginManager )
    {
        // Without the servlet API no listener is registered, so this plugin never calls the banner
        // updater.
        if( !ServerPluginManager.IS_SERVLET_API )
        {
            return;
        }
        // The first call into SecurityBannerUpdater initializes that class, and its static block
        // then registers its own config, user and group listeners.
        ServerPluginManager.getInstance().register( ServerPluginManagerListener.class, new ServerPluginManagerListener()
        {

            @Override
            public void vetoFinished( @Nullable VetoType vetoType )
            {
                // Only a null veto type triggers a refresh; updateSecurityBanners also returns at
                // once while a veto is still active.
                if( vetoType == null )
                {
                    SecurityBannerUpdater.updateSecurityBanners();
                }
            }
        } );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init( ServerPluginManager serverPluginManager )
    {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset()
    {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void restart()
    {

    }

}
