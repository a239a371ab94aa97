// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.config;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * Watches some settings; changed() is called whenever one of them gets a new value.
 */
public abstract class RecoveryConfigValues
{
    private final Set<ConfigKey> keys = EnumSet.noneOf( ConfigKey.class );

    public void init( ConfigKey... configKeys )
    {
        keys.addAll( Arrays.asList( configKeys ) );
        ConfigurationManager.getInstance().addWatcher( this );
    }

    /**
     * Returns the current value of a setting.
     * @param key the setting
     * @return its value, typed as the key's default
     */
    @SuppressWarnings( "unchecked" )
    public <T> T get( ConfigKey key )
    {
        return (T)ConfigurationManager.getInstance().get( key );
    }

    protected abstract void changed();

    boolean watches( ConfigKey key )
    {
        return keys.contains( key );
    }
}
