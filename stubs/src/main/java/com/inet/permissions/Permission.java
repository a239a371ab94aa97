// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.permissions;

/**
 * A system permission, known by its key.
 * @param key the key of the permission
 */
public record Permission( String key )
{
    public static final Permission CONFIGURATION = new Permission( "configuration" );
}
