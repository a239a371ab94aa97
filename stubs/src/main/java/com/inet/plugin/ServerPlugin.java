// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.plugin;

/**
 * A plugin that the server starts: first init, then registerExtension.
 */
public interface ServerPlugin
{
    void init( ServerPluginManager serverPluginManager );

    void registerExtension( ServerPluginManager serverPluginManager );

    void registerHelp( HelpProviderContainer helpProviders );

    void reset();

    void restart();
}
