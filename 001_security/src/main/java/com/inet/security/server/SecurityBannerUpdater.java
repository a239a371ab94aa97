/*
 * Keeps the set of security banners registered with the GlobalBannerManager in step with the
 * current configuration and with guest and all-users permissions. The static block watches five
 * config keys plus user and group events, and every change calls updateSecurityBanners. That
 * synchronized method works out the wanted state for each banner and compares it with the static
 * flags. It registers or unregisters a banner only when its state changed, so repeated calls never
 * add a banner twice.
 */
package com.inet.security.server;

import com.inet.authentication.base.LoginManager;
import com.inet.config.ConfigKey;
import com.inet.config.RecoveryConfigValues;
import com.inet.globalbanner.GlobalBannerManager;
import com.inet.id.GUID;
import com.inet.permissions.Permission;
import com.inet.permissions.SystemPermissionChecker;
import com.inet.plugin.ServerPluginManager;
import com.inet.plugin.veto.VetoManager;
import com.inet.usersandgroups.UsersAndGroups;
import com.inet.usersandgroups.api.groups.MembershipType;
import com.inet.usersandgroups.api.groups.UserGroupEventAdapter;
import com.inet.usersandgroups.api.groups.UserGroupInfo;
import com.inet.usersandgroups.api.groups.UserGroupManager;
import com.inet.usersandgroups.api.user.UserAccount;
import com.inet.usersandgroups.api.user.UserEventAdapter;
import com.inet.usersandgroups.api.user.UserManager;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

/**
 * Updater of the security banners that check for current configuration state.
 */
public class SecurityBannerUpdater
{

    /**
     * Evaluated once, when the class loads; together with drivePluginLoaded it decides whether the
     * unknown-datasource banner is handled at all.
     */
    private static final boolean reportingPluginLoaded = ServerPluginManager.getInstance().isPluginLoaded( "reporting" );

    private static final boolean drivePluginLoaded = ServerPluginManager.getInstance().isPluginLoaded( "drive" );

    /**
     * True while the "system.unsecure" banner is registered.
     */
    private static final AtomicBoolean unsecureBannerActive = new AtomicBoolean();

    /**
     * Holds one of the STATE_ constants and names the guest banner that is currently registered.
     */
    private static int guestBannerState = 0;

    /**
     * True while the "unknown.datasources" banner is registered.
     */
    private static boolean unknownDatasourceBannerActive;

    /**
     * Status for no guest banner
     */
    private static final int STATE_NONE = 0;

    /**
     * Status for admin guest banner
     */
    private static final int STATE_ADMIN = 1;

    /**
     * Status for guest UM medium
     */
    private static final int STATE_UM_MEDIUM = 2;

    /**
     * changed() fires when any key passed to init below changes and recomputes all banners.
     */
    private static final RecoveryConfigValues configValues = new RecoveryConfigValues()
    {
        @Override
        protected void changed()
        {
            updateSecurityBanners();
        }
    };

    static
    {
        // AUTHENTICATION_SETTINGS is never read in updateSecurityBanners, but a change to it still
        // triggers a recompute.
        configValues.init( ConfigKey.SYSTEMPERMISSION_ENABLED, //
                ConfigKey.AUTHENTICATION_ALLOW_NEW_USER, //
                ConfigKey.GUEST_FULL_PERMISSIONS, //
                ConfigKey.PERMISSION_ALLOW_UNKNOWN_DATASOURCE, //
                ConfigKey.AUTHENTICATION_SETTINGS );

        // Any account change may alter the guest account's permissions, so every update recomputes
        // the banners.
        UserManager.getInstance().registerListener( new UserEventAdapter()
        {
            @Override
            public void userAccountUpdated( @Nonnull UserAccount userAccountBefore, @Nonnull UserAccount userAccountAfter )
            {
                updateSecurityBanners();
            }
        } );

        // Group data or membership changes can alter the all-users permissions or the permissions
        // the guest inherits.
        UserGroupManager.getInstance().registerListener( new UserGroupEventAdapter()
        {
            @Override
            public void groupDataUpdated( @Nonnull UserGroupInfo groupInfo )
            {
                updateSecurityBanners();
            }

            @Override
            public void groupMembersUpdated( @Nonnull UserGroupInfo groupInfo,
                    @Nonnull Map<GUID, Set<MembershipType>> addedMemberships,
                    @Nonnull Map<GUID, Set<MembershipType>> removedMemberships )
            {
                updateSecurityBanners();
            }
        } );
    }

    /**
     * Update the banners for the current status.
     */
    public static synchronized void updateSecurityBanners()
    {
        // A skipped update is not queued; the plugin's vetoFinished listener calls this method
        // again afterwards.
        if( VetoManager.getInstance().isCurrentlyVetoed() )
        {
            // no updates until the veto is over
            return;
        }
        boolean systemPermissionEnabled = configValues.get( ConfigKey.SYSTEMPERMISSION_ENABLED );
        boolean allowNewUser = configValues.get( ConfigKey.AUTHENTICATION_ALLOW_NEW_USER );
        GlobalBannerManager globalBannerManager = GlobalBannerManager.getInstance();

        // unsecure if new users can log in without system permissions or the "all users" group has administrative permissions
        boolean unsecure = !systemPermissionEnabled && allowNewUser;
        boolean allUsersHavePermission = false;
        // Reached only when new users are allowed and system permissions are enabled. If the
        // all-users group then holds configuration or create-users permission, the system still
        // counts as unsecure.
        if( !unsecure && allowNewUser )
        {
            Set<Permission> allUsersPermissions =
                UserGroupManager.getInstance().getGroup( UsersAndGroups.GROUPID_ALLUSERS ).getPermissions();
            if( allUsersPermissions.contains( Permission.CONFIGURATION )
                || allUsersPermissions.contains( UsersAndGroups.PERMISSION_USERS_AND_GROUPS_MANAGER_CREATEUSERS ) )
            {
                allUsersHavePermission = true;
                unsecure = true;
            }
        }

        // compareAndSet(!unsecure, unsecure) succeeds only if the flag differs from the new value,
        // and then flips it. For example, with the flag false and unsecure true it sets the flag
        // to true and registers the banner; the same value again does nothing.
        if( unsecureBannerActive.compareAndSet( !unsecure, unsecure ) )
        {
            if( unsecure )
            {
                // The link choice is fixed when the banner is created; while the flag stays true,
                // no new banner replaces it.
                globalBannerManager.registerGlobalBanner( new SystemUnsecureBanner( allUsersHavePermission ) );
            }
            else
            {
                globalBannerManager.unregisterGlobalBanner( "system.unsecure" );
            }
        }

        // id stays null unless a guest account with admin or create-users permissions is found.
        // With a null id, GuestAdminBanner links to the users and groups category; this is also
        // the case when system permissions are off and GUEST_FULL_PERMISSIONS picks the admin
        // state.
        GUID id = null;
        int state;
        // When the unsecure banner is active, no guest banner is shown.
        if( !unsecure && LoginManager.isGuestAccount() )
        {
            if( systemPermissionEnabled )
            {
                // Looks up the active account of the "guest" provider under the configured guest
                // name; if none is found, the state is none.
                UserAccount user = UserManager.getInstance().findActiveUserAccount( "guest", LoginManager.getGuestAccountName() );
                if( user != null )
                {
                    // Admin-level permissions take priority over create-users, so a guest holding
                    // both gets only the admin banner.
                    if( SystemPermissionChecker.hasAnyPermission( user, Permission.CONFIGURATION,
                                                                                        UsersAndGroups.PERMISSION_USERS_AND_GROUPS_MANAGER_ADMIN ) )
                    {
                        state = STATE_ADMIN;
                        id = user.getID();
                    }
                    else if( SystemPermissionChecker.hasAnyPermission( user, UsersAndGroups.PERMISSION_USERS_AND_GROUPS_MANAGER_CREATEUSERS ) )
                    {
                        state = STATE_UM_MEDIUM;
                        id = user.getID();
                    }
                    else
                    {
                        state = STATE_NONE;
                    }
                }
                else
                {
                    state = STATE_NONE;
                }

            }
            else
            {
                // @formatter:off
                state = (Boolean)configValues.get( ConfigKey.GUEST_FULL_PERMISSIONS ) ?
                                STATE_ADMIN :
                                STATE_NONE;
                // @formatter:on
            }
        }
        else
        {
            state = STATE_NONE;
        }

        // On a change the old banner is removed by its extension name before the new one is added.
        // For example, going from ADMIN to UM_MEDIUM unregisters "guest.admin.permissions" and
        // then registers GuestUserMediumBanner; STATE_NONE matches no case.
        if( state != guestBannerState )
        {
            // remove old banner
            switch( guestBannerState )
            {
                case STATE_ADMIN:
                    globalBannerManager.unregisterGlobalBanner( "guest.admin.permissions" );
                    break;
                case STATE_UM_MEDIUM:
                    globalBannerManager.unregisterGlobalBanner( "guest.ummedium.permissions" );
                    break;
            }
            // add new banner
            switch( state )
            {
                case STATE_ADMIN:
                    globalBannerManager.registerGlobalBanner( new GuestAdminBanner( id ) );
                    break;
                case STATE_UM_MEDIUM:
                    globalBannerManager.registerGlobalBanner( new GuestUserMediumBanner( id ) );
                    break;
            }
            // Recorded only after registration, so the next call removes exactly this banner.
            guestBannerState = state;
        }

        if( reportingPluginLoaded && drivePluginLoaded )
        {
            boolean allowUnknownDatasource = configValues.get( ConfigKey.PERMISSION_ALLOW_UNKNOWN_DATASOURCE );
            // Registers or removes the banner only when the config value differs from the flag.
            if( allowUnknownDatasource != unknownDatasourceBannerActive )
            {
                unknownDatasourceBannerActive = allowUnknownDatasource;
                if( allowUnknownDatasource )
                {
                    globalBannerManager.registerGlobalBanner( new UnknownDatasourcesBanner() );
                }
                else
                {
                    globalBannerManager.unregisterGlobalBanner( "unknown.datasources" );
                }
            }
        }
    }

}
