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
 * Basis plugin for Security features
 */
@PluginInfo( id = "security", version = "25.10.587", group = "system", dependencies = "remotegui", icon = "com/inet/security/structure/securitychecker_48.png", flags = "")
public class SecurityServerPlugin implements ServerPlugin
{
    /**
     * The messages of the security bundle
     */
    public static final I18nMessages MSG = new I18nMessages( "com.inet.security.structure.i18n.ConfigStructure", SecurityServerPlugin.class);

    @Override
    public void registerHelp( HelpProviderContainer container )
    {

    }

    @Override
    public void registerExtension( ServerPluginManager spm )
    {
        // Outside the servlet API nothing is registered, so the listener below never exists and
        // SecurityBannerUpdater.updateSecurityBanners() is never triggered from this plugin.
        if( !ServerPluginManager.IS_SERVLET_API )
        {
            return;
        }
        // The listener is added to the shared manager instance; every call of this method adds
        // another one, and each reacts to every finished veto.
        ServerPluginManager.getInstance().register( ServerPluginManagerListener.class, new ServerPluginManagerListener()
        {
            @Override
            public void vetoFinished( @Nullable VetoType type )
            {
                // a null type means no veto remains
                if( type == null )
                {
                    // Runs only once a veto check ends with no veto left.
                    SecurityBannerUpdater.updateSecurityBanners();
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
