// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.plugin.veto;

import com.inet.plugin.ServerPluginManager;
import com.inet.plugin.ServerPluginManagerListener;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the active vetoes and tells the plugins when one ends.
 */
public class VetoManager
{
    private static final VetoManager INSTANCE = new VetoManager();

    private final Set<VetoType> vetoes = new LinkedHashSet<>();

    public static VetoManager getInstance()
    {
        return INSTANCE;
    }

    public boolean isCurrentlyVetoed()
    {
        return !vetoes.isEmpty();
    }

    /**
     * Starts a veto; the server's side.
     * @param type the veto
     */
    public void veto( VetoType type )
    {
        vetoes.add( type );
    }

    /**
     * Ends a veto and tells each listener null if no veto remains, else one that remains; the server's side.
     * @param type the veto
     * @return false if that veto was not active
     */
    public boolean endVeto( VetoType type )
    {
        if( !vetoes.remove( type ) )
        {
            return false;
        }
        VetoType remaining = vetoes.isEmpty() ? null : vetoes.iterator().next();
        for( ServerPluginManagerListener listener : ServerPluginManager.getInstance().get( ServerPluginManagerListener.class ) )
        {
            listener.vetoFinished( remaining );
        }
        return true;
    }
}
