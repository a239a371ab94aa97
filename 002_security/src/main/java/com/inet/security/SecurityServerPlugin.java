/*
 * Registers the security plugin and, only when the servlet API is present, adds a plugin-manager
 * listener that recomputes the security warning banners after a veto round. The help, init, reset
 * and restart hooks do nothing.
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
 * Base plugin definition.
 *
 */
@PluginInfo(id = "security", version = "25.10.198", icon = "com/inet/security/structure/securitychecker_48.png", group = "system", dependencies = "remotegui", flags = "")
public class SecurityServerPlugin implements ServerPlugin
{
    /**
     * The {@link I18nMessages}
     */
    public static final I18nMessages MSG = new I18nMessages( "com.inet.security.structure.i18n.ConfigStructure", SecurityServerPlugin.class );

    @Override
    public void registerHelp( HelpProviderContainer container )
    {
    }

    @Override
    public void registerExtension( ServerPluginManager spm )
    {
        // Without the servlet API no listener is registered, so this plugin never triggers a
        // banner refresh.
        if( !ServerPluginManager.IS_SERVLET_API )
        {
            return;
        }
        ServerPluginManager.getInstance().register( ServerPluginManagerListener.class, new ServerPluginManagerListener()
        {
            @Override
            public void vetoFinished( @Nullable VetoType type )
            {
                // Only a null veto type triggers the refresh. refresh itself returns early while
                // VetoManager reports an active veto.
                if( type == null )
                {
                    SecurityBannerUpdater.refresh();
                }
            }
        } );
    }

    @Override
    public void init( ServerPluginManager spm )
    {
    }

    @Override
    public void reset()
    {
    }

    @Override
    public void restart()
    {
    }

}
