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
 * Default plugin definition
 */
@PluginInfo(id = "security", version = "26.10.199", group = "system", dependencies = "remotegui", icon = "com/inet/security/structure/securitychecker_48.png", flags = "")
public class SecurityServerPlugin implements ServerPlugin {

    public static final I18nMessages MSG = new I18nMessages("com.inet.security.structure.i18n.ConfigStructure", SecurityServerPlugin.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public void init(ServerPluginManager servermanager) {
        // no init necessary
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerExtension(ServerPluginManager servermanager) {
        // Outside the servlet API this plugin registers nothing, so the listener below is never
        // installed and SecurityBannerUpdater.updateSecurityBanners() never runs.
        if (!ServerPluginManager.IS_SERVLET_API) {
            return;
        }
        // The listener is added to the shared manager instance rather than to the servermanager
        // argument, and is notified when the veto phase ends.
        ServerPluginManager.getInstance().register(ServerPluginManagerListener.class, new ServerPluginManagerListener() {
            @Override
            public void vetoFinished(@Nullable VetoType vetoType) {
                // only run once the veto phase finished without a veto
                if (vetoType == null) {
                    // Runs on every finish reported with a null veto type. Any non-null veto skips
                    // it.
                    SecurityBannerUpdater.updateSecurityBanners();
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerHelp(HelpProviderContainer helpprovidercontainer) {
        // nothing to register
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
        // nothing to do
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void restart() {
        // nothing to do
    }

}
