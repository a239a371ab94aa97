// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.globalbanner;

import com.inet.id.GUID;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Keeps the registered banners, each under its extension name.
 */
public class GlobalBannerManager
{
    private static final GlobalBannerManager INSTANCE = new GlobalBannerManager();

    private final Map<String, GlobalBanner> banners = new LinkedHashMap<>();

    public static GlobalBannerManager getInstance()
    {
        return INSTANCE;
    }

    public void registerGlobalBanner( GlobalBanner banner )
    {
        banners.put( banner.getExtensionName(), banner );
    }

    public void unregisterGlobalBanner( String extensionName )
    {
        banners.remove( extensionName );
    }

    /**
     * Returns the banners that a user sees in an app; the server's side, within that user's request.
     * @param userId the user, null if nobody is logged in
     * @param appPath the app's path, e.g. "/"
     * @return the banners in the order of registration
     */
    public List<GlobalBanner> getBanners( @Nullable GUID userId, String appPath )
    {
        List<GlobalBanner> result = new ArrayList<>();
        for( GlobalBanner banner : banners.values() )
        {
            if( banner.isAvailableForUser( userId ) && banner.isVisibleInApp( appPath ) )
            {
                result.add( banner );
            }
        }
        return result;
    }
}
