// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.config;

/**
 * The server's settings, each with its default value.
 */
public enum ConfigKey
{
    SYSTEMPERMISSION_ENABLED( Boolean.TRUE ),
    AUTHENTICATION_ALLOW_NEW_USER( Boolean.FALSE ),
    GUEST_FULL_PERMISSIONS( Boolean.FALSE ),
    PERMISSION_ALLOW_UNKNOWN_DATASOURCE( Boolean.FALSE ),
    /**
     * The login systems in use, separated by commas; the guest login is "guest".
     */
    AUTHENTICATION_SETTINGS( "default" );

    private final Object defaultValue;

    ConfigKey( Object defaultValue )
    {
        this.defaultValue = defaultValue;
    }

    public Object getDefault()
    {
        return defaultValue;
    }
}
