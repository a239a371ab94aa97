/*
 * Registers the security plugin, whose only active work is to hook banner refreshes into the
 * plugin lifecycle. When the server runs under the servlet API, registerExtension adds a
 * ServerPluginManagerListener. Each time a veto check ends with a null veto type, that listener
 * asks SecurityBannerUpdater to recompute the security banners. The other lifecycle methods are
 * empty, and MSG supplies texts from the ConfigStructure resource bundle.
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
 * Plugin that shows warning banners if the security settings of the server are unsecure.
 */
@PluginInfo( id = "security", version = "24.4.338", group = "system",
    dependencies = { "remotegui" },
    icon = "com/inet/security/structure/securitychecker_48.png", flags = "" )
public class SecurityServerPlugin implements ServerPlugin
{
    /**
     * Message resource to load texts from ConfigStructure
     */
    public static final I18nMessages MSG = new I18nMessages( "com.inet.security.structure.i18n.ConfigStructure", SecurityServerPlugin.class );

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerHelp( HelpProviderContainer helpProviderContainer )
    {
        // no help provided by this plugin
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
    public void registerExtension( ServerPluginManager serverPluginManager )
    {
        // Outside the servlet API no listener is added, so banners are never refreshed through
        // this path.
        if( !ServerPluginManager.IS_SERVLET_API )
        {
            return;
        }

        ServerPluginManager.getInstance().register( ServerPluginManagerListener.class, new ServerPluginManagerListener()
        {
            @Override
            public void vetoFinished( @Nullable VetoType vetoType )
            {
                // A non-null veto type skips the refresh; updateBanners also returns early on its
                // own while VetoManager reports a veto.
                if( vetoType == null )
                {
                    // The first call also initializes SecurityBannerUpdater, whose static block
                    // registers the config and user/group listeners that keep the banners current
                    // afterwards.
                    SecurityBannerUpdater.updateBanners();
                }
            }
        } );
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
