// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.plugin.veto;

/**
 * The kind of a veto that holds the server's plugins back, known by its name.
 * @param name the name of the veto
 */
public record VetoType( String name )
{
}
