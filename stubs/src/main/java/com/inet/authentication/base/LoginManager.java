// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.authentication.base;

import com.inet.config.ConfigKey;
import com.inet.config.ConfigurationManager;

import java.util.Arrays;

/**
 * Tells which login systems are in use.
 */
public class LoginManager
{
    /**
     * @return true if the guest login is on in AUTHENTICATION_SETTINGS
     */
    public static boolean isGuestAccount()
    {
        String loginSystems = (String)ConfigurationManager.getInstance().get( ConfigKey.AUTHENTICATION_SETTINGS );
        return Arrays.asList( loginSystems.split( "\\s*,\\s*" ) ).contains( "guest" );
    }

    public static String getGuestAccountName()
    {
        return "Guest";
    }
}
