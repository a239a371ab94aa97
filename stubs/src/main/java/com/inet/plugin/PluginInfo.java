// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a plugin to the server that loads it.
 */
@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.TYPE )
public @interface PluginInfo
{
    String id();

    String version();

    String group();

    String[] dependencies() default {};

    String icon() default "";

    String flags() default "";
}
