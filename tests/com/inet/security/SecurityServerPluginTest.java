/*
 * Drives SecurityServerPlugin through two start-ups in one test, first outside and then under the
 * servlet API, each time holding the startup veto around registerExtension. Outside the servlet
 * API the test expects no ServerPluginManagerListener to be registered. Under it, banners must
 * stay empty while any veto is active and appear once the last one ends.
 */
package com.inet.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.inet.config.ConfigKey;
import com.inet.config.ConfigurationManager;
import com.inet.globalbanner.GlobalBanner;
import com.inet.globalbanner.GlobalBannerManager;
import com.inet.id.GUID;
import com.inet.plugin.ServerPluginManager;
import com.inet.plugin.ServerPluginManagerListener;
import com.inet.plugin.veto.VetoManager;
import com.inet.plugin.veto.VetoType;
import com.inet.usersandgroups.api.user.UserManager;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The start of the plugin as the server does it; every part runs it against its own plugin.
 */
class SecurityServerPluginTest
{
    @Test
    void bannersAreEvaluatedWhenTheLastVetoEndsUnderTheServletApi()
    {
        ServerPluginManager manager = ServerPluginManager.getInstance();
        VetoManager vetoes = VetoManager.getInstance();
        VetoType startup = new VetoType( "startup" );
        VetoType other = new VetoType( "other" );
        ConfigurationManager.getInstance().put( ConfigKey.SYSTEMPERMISSION_ENABLED, false );
        ConfigurationManager.getInstance().put( ConfigKey.AUTHENTICATION_ALLOW_NEW_USER, true );
        // The account has no permissions, and it is current only on this thread because
        // UserManager keeps the current user in a ThreadLocal.
        GUID user = UserManager.getInstance().createUserAccount( "admin", "default" ).getID();
        UserManager.getInstance().setCurrentUser( user );
        SecurityServerPlugin plugin = new SecurityServerPlugin();

        // IS_SERVLET_API is a static flag, so the value set here stays in force until something
        // sets it again.
        ServerPluginManager.IS_SERVLET_API = false;
        vetoes.veto( startup );
        plugin.registerExtension( manager );
        vetoes.endVeto( startup );
        assertTrue( manager.get( ServerPluginManagerListener.class ).isEmpty() );

        ServerPluginManager.IS_SERVLET_API = true;
        vetoes.veto( startup );
        vetoes.veto( other );
        plugin.init( manager );
        plugin.registerExtension( manager );
        // With other still active, ending startup does not end the last veto, so no banner is
        // expected yet.
        vetoes.endVeto( startup );
        assertEquals( List.of(), GlobalBannerManager.getInstance().getBanners( user, "/" ) );
        vetoes.endVeto( other );
        List<GlobalBanner> banners = GlobalBannerManager.getInstance().getBanners( user, "/" );
        assertEquals( List.of( "system.unsecure" ), banners.stream().map( GlobalBanner::getExtensionName ).toList() );
    }
}
