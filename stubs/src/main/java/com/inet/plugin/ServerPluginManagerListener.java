// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.plugin;

import com.inet.plugin.veto.VetoType;

import javax.annotation.Nullable;

/**
 * Extension that the server tells about the state of the plugin vetoes.
 */
public interface ServerPluginManagerListener
{
    /**
     * Called when a veto ends.
     * @param vetoType null if no veto remains, else one that remains
     */
    void vetoFinished( @Nullable VetoType vetoType );
}
