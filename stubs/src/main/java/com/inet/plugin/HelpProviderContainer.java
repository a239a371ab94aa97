// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.plugin;

/**
 * Collects the help pages of the plugins; the stand-in serves none.
 */
public class HelpProviderContainer
{
}
