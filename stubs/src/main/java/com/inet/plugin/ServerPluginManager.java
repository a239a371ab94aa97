// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Knows the loaded plugins and keeps the extensions that they register, each under its type.
 */
public class ServerPluginManager
{
    /**
     * True where the server runs as a web server.
     */
    public static boolean IS_SERVLET_API = false;

    private static final ServerPluginManager INSTANCE = new ServerPluginManager();

    private final Set<String> loadedPlugins = new HashSet<>();

    private final Map<Class<?>, List<Object>> extensions = new HashMap<>();

    public static ServerPluginManager getInstance()
    {
        return INSTANCE;
    }

    public boolean isPluginLoaded( String pluginId )
    {
        return loadedPlugins.contains( pluginId );
    }

    /**
     * Marks a plugin as loaded; the server's side.
     * @param pluginId id of the plugin
     */
    public void setPluginLoaded( String pluginId )
    {
        loadedPlugins.add( pluginId );
    }

    public <T> void register( Class<T> type, T extension )
    {
        extensions.computeIfAbsent( type, key -> new ArrayList<>() ).add( extension );
    }

    /**
     * Returns the extensions registered under a type; the server's side.
     * @param type the extension type
     * @return the extensions in the order of registration
     */
    public <T> List<T> get( Class<T> type )
    {
        List<T> result = new ArrayList<>();
        for( Object extension : extensions.getOrDefault( type, List.of() ) )
        {
            result.add( type.cast( extension ) );
        }
        return result;
    }
}
