// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.remote.gui.globalbanner;

/**
 * The banner type under its older package name.
 */
public interface GlobalBanner extends com.inet.globalbanner.GlobalBanner
{
}
