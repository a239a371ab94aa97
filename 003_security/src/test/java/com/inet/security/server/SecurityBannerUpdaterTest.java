/*
 * Checks in two scenarios which security banners appear as system permissions, sign-up of new
 * users, the guest login and the permissions of the guest and the all-users group change. After
 * each change it asserts either the exact banner names or one banner's name, type and link. The
 * steps in each test build on one another, so every assertion depends on all the changes made
 * earlier in that test.
 */
package com.inet.security.server;

import static com.inet.config.ConfigKey.AUTHENTICATION_ALLOW_NEW_USER;
import static com.inet.config.ConfigKey.AUTHENTICATION_SETTINGS;
import static com.inet.config.ConfigKey.GUEST_FULL_PERMISSIONS;
import static com.inet.config.ConfigKey.SYSTEMPERMISSION_ENABLED;
import static com.inet.usersandgroups.UsersAndGroups.GROUPID_ALLUSERS;
import static com.inet.usersandgroups.UsersAndGroups.PERMISSION_USERS_AND_GROUPS_MANAGER;
import static com.inet.usersandgroups.UsersAndGroups.PERMISSION_USERS_AND_GROUPS_MANAGER_CREATEUSERS;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.inet.globalbanner.GlobalBanner.BannerType;
import com.inet.permissions.Permission;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The unsecure-system and guest banners of 003 as the server's settings, users and groups change; 003 has no banner for a guest
 * that can only create users.
 */
class SecurityBannerUpdaterTest extends ServerTest
{
    @Test
    void unsecureSystemBanner()
    {
        set( SYSTEMPERMISSION_ENABLED, false );
        set( AUTHENTICATION_ALLOW_NEW_USER, true );
        // With system permissions off and sign-up on, a danger banner is expected whose link leads
        // to USERS_AND_GROUPS.
        assertBanner( "system.unsecure", BannerType.danger, USERS_AND_GROUPS );
        set( AUTHENTICATION_ALLOW_NEW_USER, false );
        // Disallowing sign-up alone removes the banner, so both conditions are needed.
        assertEquals( List.of(), names() );

        set( SYSTEMPERMISSION_ENABLED, true );
        set( AUTHENTICATION_ALLOW_NEW_USER, true );
        GROUPS.setPermission( GROUPID_ALLUSERS, PERMISSION_USERS_AND_GROUPS_MANAGER_CREATEUSERS, true );
        // With system permissions and sign-up on, the all-users group holding only the
        // create-users right is expected to raise no banner.
        assertEquals( List.of(), names() );
        GROUPS.setPermission( GROUPID_ALLUSERS, PERMISSION_USERS_AND_GROUPS_MANAGER, true );
        // Adding the users-and-groups manager right raises the banner, linking to the permissions
        // page of the all-users group.
        assertBanner( "system.unsecure", BannerType.danger, "usersandgroups/group/" + GROUPID_ALLUSERS + "/webaction.edituserorgroup/group/"
            + GROUPID_ALLUSERS + "/webaction.edituserorgrouppage/permissions" );
        GROUPS.setPermission( GROUPID_ALLUSERS, PERMISSION_USERS_AND_GROUPS_MANAGER, false );
        // Revoking just the manager right clears the banner, although create-users remains granted
        // to the group.
        assertEquals( List.of(), names() );

        // the guest gains configuration through the all-users group, yet only one banner shows
        set( AUTHENTICATION_SETTINGS, "default,guest" );
        GROUPS.setPermission( GROUPID_ALLUSERS, Permission.CONFIGURATION, true );
        // Exactly one name is expected, so the guest admin banner is not listed beside
        // system.unsecure.
        assertEquals( List.of( "system.unsecure" ), names() );
    }

    @Test
    void guestAdminBanner()
    {
        USERS.setPermission( guest, PERMISSION_USERS_AND_GROUPS_MANAGER_CREATEUSERS, true );
        USERS.setPermission( guest, PERMISSION_USERS_AND_GROUPS_MANAGER, true );
        // The guest holds both rights, yet no banner shows while guest is not among
        // AUTHENTICATION_SETTINGS.
        assertEquals( List.of(), names() );
        set( AUTHENTICATION_SETTINGS, "default,guest" );
        // Enabling the guest login raises the danger banner, which links to the guest's own
        // permissions page.
        assertBanner( "guest.admin.permissions", BannerType.danger, guestPermissionsPage() );
        USERS.setPermission( guest, PERMISSION_USERS_AND_GROUPS_MANAGER, false );
        // Dropping only the manager right clears the banner even though the guest keeps
        // create-users.
        assertEquals( List.of(), names() );

        set( SYSTEMPERMISSION_ENABLED, false );
        // Turning system permissions off on its own, with sign-up still off, gives no banner.
        assertEquals( List.of(), names() );
        set( GUEST_FULL_PERMISSIONS, true );
        // Full guest permissions bring the admin banner back, now linking to USERS_AND_GROUPS.
        assertBanner( "guest.admin.permissions", BannerType.danger, USERS_AND_GROUPS );
        set( AUTHENTICATION_ALLOW_NEW_USER, true );
        // Allowing sign-up then leaves system.unsecure as the only banner, replacing the guest
        // banner.
        assertEquals( List.of( "system.unsecure" ), names() );
    }
}
