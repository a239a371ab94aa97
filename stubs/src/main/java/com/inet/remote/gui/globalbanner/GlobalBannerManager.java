// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.remote.gui.globalbanner;

/**
 * The banner registry under its older package name; it hands on to the one registry.
 */
public class GlobalBannerManager
{
    private static final GlobalBannerManager INSTANCE = new GlobalBannerManager();

    public static GlobalBannerManager getInstance()
    {
        return INSTANCE;
    }

    public void registerGlobalBanner( GlobalBanner banner )
    {
        com.inet.globalbanner.GlobalBannerManager.getInstance().registerGlobalBanner( banner );
    }

    public void unregisterGlobalBanner( String extensionName )
    {
        com.inet.globalbanner.GlobalBannerManager.getInstance().unregisterGlobalBanner( extensionName );
    }
}
