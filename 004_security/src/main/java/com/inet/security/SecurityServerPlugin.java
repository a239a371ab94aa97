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
 * Plugin for security features
 */
@PluginInfo(id = "security", version = "26.4.216", group = "system", dependencies = "remotegui", icon = "com/inet/security/structure/securitychecker_48.png", flags = "")

public class SecurityServerPlugin implements ServerPlugin {
	

    /**
     * i18n access
     */
    public static final I18nMessages MSG = new I18nMessages("com.inet.security.structure.i18n.ConfigStructure", SecurityServerPlugin.class);

    @Override
    public void registerHelp(HelpProviderContainer container) {

    }

    @Override
    public void registerExtension(ServerPluginManager spm) {
        // the startup check is only registered when running with the servlet API
        if (!ServerPluginManager.IS_SERVLET_API) {
            // Outside the servlet API nothing is registered, so
            // SecurityBannerUpdater.updateSecurityBanners() is never reached through this plugin.
            return;
        }
        // The listener is an anonymous instance kept only by the manager, so this plugin holds no
        // reference with which to unregister it.
        ServerPluginManager.getInstance().register(ServerPluginManagerListener.class, new ServerPluginManagerListener() {

            /**
             * {@inheritDoc}
             */
            @Override
            public void vetoFinished(@Nullable VetoType type) {
                // Only a null veto type runs SecurityBannerUpdater.updateSecurityBanners(); any
                // non-null type is ignored, so the update runs once for each null notification.
                if (type == null) {
                    SecurityBannerUpdater.updateSecurityBanners();
                }
            }
        });
    }

    @Override
    public void init(ServerPluginManager spm) {
    	
    }

    @Override
    public void reset() {

    }

    public void restart() {

    }


}
