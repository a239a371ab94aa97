// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.id;

import java.util.UUID;

/**
 * The id of a user, a group or another object of the server.
 * @param id the text of the id
 */
public record GUID( String id )
{
    /**
     * Creates a new random id.
     */
    public GUID()
    {
        this( UUID.randomUUID().toString().replace( "-", "" ) );
    }

    @Override
    public String toString()
    {
        return id;
    }
}
