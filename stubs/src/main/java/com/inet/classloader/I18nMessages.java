// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.classloader;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Texts of a resource bundle, read through a class's loader on first use.
 */
public class I18nMessages
{
    private final String bundleName;

    private final Class<?> owner;

    private ResourceBundle bundle;

    public I18nMessages( String bundleName, Class<?> owner )
    {
        this.bundleName = bundleName;
        this.owner = owner;
    }

    /**
     * Returns a text, formatted with the arguments where there are any.
     * @param key the text's key
     * @param args the arguments
     * @return the text
     */
    public String getMsg( String key, Object... args )
    {
        if( bundle == null )
        {
            bundle = ResourceBundle.getBundle( bundleName, Locale.getDefault(), owner.getClassLoader() );
        }
        String message = bundle.getString( key );
        return args.length == 0 ? message : MessageFormat.format( message, args );
    }
}
