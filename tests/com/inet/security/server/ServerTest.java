/*
 * Base class for the banner tests. start launches the plugin once per class and makes two
 * accounts, admin with CONFIGURATION and guest with no permissions. restoreDefaults puts every
 * config key back to its default and revokes four user and group permissions from guest and from
 * every group. The helpers read banners as admin on path "/", and assertBanner compares a single
 * banner with the SecurityWarnings bundle.
 */
package com.inet.security.server;

import static com.inet.usersandgroups.UsersAndGroups.PERMISSION_USERS_AND_GROUPS_MANAGER;
import static com.inet.usersandgroups.UsersAndGroups.PERMISSION_USERS_AND_GROUPS_MANAGER_ADMIN;
import static com.inet.usersandgroups.UsersAndGroups.PERMISSION_USERS_AND_GROUPS_MANAGER_CREATEUSERS;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.inet.config.ConfigKey;
import com.inet.config.ConfigurationManager;
import com.inet.globalbanner.GlobalBanner;
import com.inet.globalbanner.GlobalBanner.BannerType;
import com.inet.globalbanner.GlobalBannerManager;
import com.inet.id.GUID;
import com.inet.permissions.Permission;
import com.inet.plugin.ServerConsole;
import com.inet.usersandgroups.api.groups.UserGroupInfo;
import com.inet.usersandgroups.api.groups.UserGroupManager;
import com.inet.usersandgroups.api.user.UserManager;

import java.util.List;
import java.util.ResourceBundle;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the part's plugin in the server's stand-in with the reporting and drive plugins loaded, an administrator and a guest
 * account, and brings the server back to its defaults after each test.
 */
abstract class ServerTest
{
    static final String USERS_AND_GROUPS = "configmanager/dialog/category.usersandgroups";

    /**
     * Both managers are singletons, so accounts and groups made by one test remain in the next;
     * restoreDefaults only revokes permissions.
     */
    static final UserManager USERS = UserManager.getInstance();

    static final UserGroupManager GROUPS = UserGroupManager.getInstance();

    static GUID admin;

    static GUID guest;

    @BeforeAll
    static void start() throws ReflectiveOperationException
    {
        // The plugin starts before the accounts exist, so any listener it registers is in place
        // when the grant below fires userAccountUpdated; createUserAccount fires no event.
        ServerConsole.start( "com.inet.security.SecurityServerPlugin", "reporting", "drive" );
        admin = USERS.createUserAccount( "admin", "default" ).getID();
        USERS.setPermission( admin, Permission.CONFIGURATION, true );
        guest = USERS.createUserAccount( "Guest", "guest" ).getID();
    }

    @AfterEach
    void restoreDefaults()
    {
        for( ConfigKey key : ConfigKey.values() )
        {
            set( key, key.getDefault() );
        }
        // In both setPermission methods a revocation that changes nothing notifies no listener, so
        // only real revocations reach the plugin; admin is left untouched and keeps CONFIGURATION.
        for( Permission permission : List.of( Permission.CONFIGURATION, PERMISSION_USERS_AND_GROUPS_MANAGER, PERMISSION_USERS_AND_GROUPS_MANAGER_ADMIN,
                                              PERMISSION_USERS_AND_GROUPS_MANAGER_CREATEUSERS ) )
        {
            USERS.setPermission( guest, permission, false );
            for( UserGroupInfo group : GROUPS.getGroups() )
            {
                GROUPS.setPermission( group.getID(), permission, false );
            }
        }
        // Any banner left after the reset fails the test, which catches a change this method does
        // not undo.
        assertEquals( List.of(), names() );
    }

    static void set( ConfigKey key, Object value )
    {
        ConfigurationManager.getInstance().put( key, value );
    }

    static String guestPermissionsPage()
    {
        // guest is set in start, so this path only makes sense after start has run; before that,
        // the id would print as null.
        return "usersandgroups/user/" + guest + "/webaction.edituserorgroup/user/" + guest + "/webaction.edituserorgrouppage/permissions";
    }

    /**
     * @return the banners that the administrator sees
     */
    static List<GlobalBanner> banners()
    {
        // The current user is set on this thread first, so getCurrentUserAccount returns admin
        // during the query.
        USERS.setCurrentUser( admin );
        return GlobalBannerManager.getInstance().getBanners( admin, "/" );
    }

    static List<String> names()
    {
        return banners().stream().map( GlobalBanner::getExtensionName ).toList();
    }

    /**
     * Asserts that the banner is the only one, with its type, link and the texts of its bundle.
     */
    static void assertBanner( String name, BannerType type, String link )
    {
        assertEquals( List.of( name ), names() );
        GlobalBanner banner = banners().get( 0 );
        // The bundle must hold a key equal to the banner name and an open.config key; if either is
        // missing, getString throws MissingResourceException.
        ResourceBundle texts = ResourceBundle.getBundle( "com.inet.security.server.i18n.SecurityWarnings" );
        assertEquals( type, banner.getBannerType() );
        assertEquals( texts.getString( name ), banner.getText() );
        assertEquals( link, banner.getLink().getLink() );
        assertEquals( texts.getString( "open.config" ), banner.getLink().getText() );
    }
}
