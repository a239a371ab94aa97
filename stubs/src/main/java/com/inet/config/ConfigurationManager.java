// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.config;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds the current value of each setting and tells those that watch a key when it changes.
 */
public class ConfigurationManager
{
    private static final ConfigurationManager INSTANCE = new ConfigurationManager();

    private final Map<ConfigKey, Object> values = new EnumMap<>( ConfigKey.class );

    private final List<RecoveryConfigValues> watchers = new ArrayList<>();

    public static ConfigurationManager getInstance()
    {
        return INSTANCE;
    }

    public Object get( ConfigKey key )
    {
        return values.getOrDefault( key, key.getDefault() );
    }

    /**
     * Sets a new value; the server's side.
     * @param key the setting
     * @param value a Boolean or a String, as the key's default
     */
    public void put( ConfigKey key, Object value )
    {
        if( Objects.equals( get( key ), value ) )
        {
            return;
        }
        values.put( key, value );
        for( RecoveryConfigValues watcher : new ArrayList<>( watchers ) )
        {
            if( watcher.watches( key ) )
            {
                watcher.changed();
            }
        }
    }

    void addWatcher( RecoveryConfigValues watcher )
    {
        watchers.add( watcher );
    }
}
