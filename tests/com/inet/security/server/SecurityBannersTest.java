/*
 * Checks banner rules on top of ServerTest, whose reset after each test revokes the permissions
 * granted here but keeps the accounts, groups and memberships that were created. One test toggles
 * the datasource setting. One watches a group grant reach the guest through membership and a veto
 * hold back re-evaluation. One checks who may see a banner and on which path.
 */
package com.inet.security.server;

import static com.inet.config.ConfigKey.AUTHENTICATION_SETTINGS;
import static com.inet.config.ConfigKey.PERMISSION_ALLOW_UNKNOWN_DATASOURCE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.inet.globalbanner.GlobalBanner;
import com.inet.globalbanner.GlobalBanner.BannerType;
import com.inet.id.GUID;
import com.inet.permissions.Permission;
import com.inet.plugin.veto.VetoManager;
import com.inet.plugin.veto.VetoType;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules that 001, 002 and 003 share: the datasource banner, re-evaluation after vetoes, and who sees a banner where.
 */
class SecurityBannersTest extends ServerTest
{
    @Test
    void unknownDatasourcesBanner()
    {
        set( PERMISSION_ALLOW_UNKNOWN_DATASOURCE, true );
        assertBanner( "unknown.datasources", BannerType.warning, "configmanager/dialog/category.behavior" );
        set( PERMISSION_ALLOW_UNKNOWN_DATASOURCE, false );
        assertEquals( List.of(), names() );
    }

    @Test
    void groupChangesUpdateTheBannersOnceNoVetoIsActive()
    {
        set( AUTHENTICATION_SETTINGS, "default,guest" );
        GUID admins = GROUPS.createGroup( "admins" ).getID();
        GROUPS.setPermission( admins, Permission.CONFIGURATION, true );
        assertEquals( List.of(), names() );
        // addMember fires both forms of groupMembersUpdated, and the guest, whose login system was
        // enabled above, now holds CONFIGURATION through the group.
        GROUPS.addMember( admins, guest );
        assertEquals( List.of( "guest.admin.permissions" ), names() );

        VetoType veto = new VetoType( "update" );
        VetoManager.getInstance().veto( veto );
        // The revocation fires groupDataUpdated while the veto is active, so the old banner list
        // is still expected until the veto ends.
        GROUPS.setPermission( admins, Permission.CONFIGURATION, false );
        assertEquals( List.of( "guest.admin.permissions" ), names() );
        VetoManager.getInstance().endVeto( veto );
        assertEquals( List.of(), names() );
    }

    @Test
    void bannersShowOnlyToUsersWithConfigurationAndNotOnLogout()
    {
        set( PERMISSION_ALLOW_UNKNOWN_DATASOURCE, true );
        GlobalBanner banner = banners().get( 0 );
        GUID user = USERS.createUserAccount( "user", "default" ).getID();
        USERS.setCurrentUser( user );
        // A fresh account has no permissions, so it may not see the banner even as the current
        // user; admin may, because start granted it CONFIGURATION.
        assertFalse( banner.isAvailableForUser( user ) );
        USERS.setCurrentUser( null );
        assertFalse( banner.isAvailableForUser( null ) );
        USERS.setCurrentUser( admin );
        assertTrue( banner.isAvailableForUser( admin ) );
        assertFalse( banner.isVisibleInApp( "/logout" ) );
        assertTrue( banner.isVisibleInApp( "/reporting" ) );
    }
}
