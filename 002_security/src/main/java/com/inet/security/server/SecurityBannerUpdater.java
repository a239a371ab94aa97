/*
 * Keeps the global banner registry in step with security-relevant settings through the single
 * static entry point refresh(). Configuration value changes, user and group updates, and the
 * plugin's veto listener all call it. It reads the current settings and permissions and compares
 * the result with static fields that remember what it last registered. It registers or unregisters
 * a banner only when one of these states changes. Because refresh is static synchronized, triggers
 * from different threads run one after another over the shared state.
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

import javax.annotation.Nonnull;

/**
 * Manages the display of global banners warning of possible security issues.
 *
 */
public class SecurityBannerUpdater
{
    /**
     * Plugin presence is read once when the class loads. The unknown-datasource check below runs
     * only if both this and the drive plugin were loaded then.
     */
    private static final boolean reportingPluginLoaded = ServerPluginManager.getInstance().isPluginLoaded( "reporting" );

    private static final boolean drivePluginLoaded = ServerPluginManager.getInstance().isPluginLoaded( "drive" );

    /**
     * If the 'unsecure' banner is active depends on the system permission enable and the allowCreateUser setting. These
     * settings can be modified from various places. This tracks the last used values.
     */
    private static boolean unsecureBannerActive = false;

    /**
     * 0 means no guest banner is registered, 1 means the admin banner is registered, and 2 means
     * the create-users banner is registered. refresh relies on this value to know which banner
     * name to unregister.
     */
    private static int guestBannerState = 0;

    /**
     * Whether the 'unknown datasources' banner is currently registered.
     */
    private static boolean unknownDatasourceBannerActive = false;

    /**
     * Any change to one of the watched configuration keys calls refresh, so configuration edits
     * update the banners with no other caller needed.
     */
    private static final RecoveryConfigValues recoveryConfigValues = new RecoveryConfigValues()
    {
        @Override
        protected void changed()
        {
            SecurityBannerUpdater.refresh();
        }
    };
    static
    {
        // These are the keys whose changes trigger refresh. They cover every key refresh reads,
        // plus AUTHENTICATION_SETTINGS.
        recoveryConfigValues.init( ConfigKey.SYSTEMPERMISSION_ENABLED, ConfigKey.AUTHENTICATION_ALLOW_NEW_USER,
                                   ConfigKey.GUEST_FULL_PERMISSIONS, ConfigKey.PERMISSION_ALLOW_UNKNOWN_DATASOURCE,
                                   ConfigKey.AUTHENTICATION_SETTINGS );

        // Account edits can change the guest account's permissions, so every update re-evaluates
        // all banners.
        UserManager.getInstance().registerListener( new UserEventAdapter()
        {
            @Override
            public void userAccountUpdated( @Nonnull UserAccount userAccountBefore, @Nonnull UserAccount userAccountAfter )
            {
                refresh();
            }
        } );

        // Group data and membership changes can alter the all-users group's permissions or the
        // permissions the guest inherits, so both trigger a refresh.
        UserGroupManager.getInstance().registerListener( new UserGroupEventAdapter()
        {
            @Override
            public void groupDataUpdated( @Nonnull UserGroupInfo groupInfo )
            {
                refresh();
            }

            @Override
            public void groupMembersUpdated( @Nonnull UserGroupInfo groupInfo, @Nonnull Map<GUID, Set<MembershipType>> added,
                                             @Nonnull Map<GUID, Set<MembershipType>> removed )
            {
                refresh();
            }
        } );

    }

    /**
     * Queries the current setup and adds and removes warning banners to the {@link GlobalBannerManager}.
     */
    public static synchronized void refresh()
    {
        // While vetoed, the registry and the stored flags stay untouched, so the next refresh
        // after the veto compares against the last registered state.
        if( VetoManager.getInstance().isCurrentlyVetoed() )
        {
            // nothing to do while a veto is active
            return;
        }

        boolean sysPermEnabled = recoveryConfigValues.get( ConfigKey.SYSTEMPERMISSION_ENABLED );
        boolean allowCreateUser = recoveryConfigValues.get( ConfigKey.AUTHENTICATION_ALLOW_NEW_USER );
        GlobalBannerManager banners = GlobalBannerManager.getInstance();

        // Notify about missing permissions
        boolean shouldUnsecureBannerBeActive = (!sysPermEnabled && allowCreateUser);
        boolean linkUnsecuredToAllUsersGroup = false;
        // With system permissions enabled, self-registration still counts as unsecure if the
        // all-users group grants configuration or create-users. In that case the banner links to
        // that group. Example: enabled=true, allowCreateUser=true and all-users holds
        // CONFIGURATION gives active with a group link. Enabled=false and allowCreateUser=true
        // gives active with the users and groups page link.
        if( !shouldUnsecureBannerBeActive && allowCreateUser )
        {
            Set<Permission> permissions = UserGroupManager.getInstance().getGroup( UsersAndGroups.GROUPID_ALLUSERS ).getPermissions();
            if( permissions.contains( Permission.CONFIGURATION )
                || permissions.contains( UsersAndGroups.PERMISSION_USERS_AND_GROUPS_MANAGER_CREATEUSERS ) )
            {
                shouldUnsecureBannerBeActive = true;
                linkUnsecuredToAllUsersGroup = true;
            }
        }
        // Only a change in the active state touches the registry, so repeated refreshes do not
        // re-register the same banner.
        if( shouldUnsecureBannerBeActive != unsecureBannerActive )
        {
            unsecureBannerActive = shouldUnsecureBannerBeActive;
            if( shouldUnsecureBannerBeActive )
            {
                banners.registerGlobalBanner( new UnsecureSystemBanner( linkUnsecuredToAllUsersGroup ) );
            }
            else
            {
                // This name matches the extension name that UnsecureSystemBanner returns.
                banners.unregisterGlobalBanner( "system.unsecure" );
            }
        }

        // Notify the user of a public user with full permissions
        int guestState = 0;
        GUID guestUserId = null;
        // When the unsecure banner is active, the guest check is skipped and guestState stays 0,
        // so any guest banner gets removed.
        if( !shouldUnsecureBannerBeActive && LoginManager.isGuestAccount() )
        {
            // With system permissions off, only GUEST_FULL_PERMISSIONS decides the state.
            // guestUserId stays null, so the admin banner links to the general users and groups
            // page.
            if( sysPermEnabled )
            {
                // check the system permissions of the guest account
                UserAccount userAccount = UserManager.getInstance().findActiveUserAccount( "guest", LoginManager.getGuestAccountName() );
                // If no active guest account is found, guestState stays 0.
                if( userAccount != null )
                {
                    // The admin check runs first, so an account holding both kinds of permission
                    // gets state 1.
                    if( SystemPermissionChecker.hasAnyPermission( userAccount, Permission.CONFIGURATION,
                                                                  UsersAndGroups.PERMISSION_USERS_AND_GROUPS_MANAGER_ADMIN ) )
                    {
                        /*
                         * this is a big security risk, because it allows that a user can login as admin without any
                         * password or other credentials
                         */
                        guestState = 1;
                        guestUserId = userAccount.getID();
                    }
                    else if( SystemPermissionChecker.hasAnyPermission( userAccount, UsersAndGroups.PERMISSION_USERS_AND_GROUPS_MANAGER_CREATEUSERS ) )
                    {
                        // can create or edit other (not admin) user, less problematic
                        guestState = 2;
                        guestUserId = userAccount.getID();
                    }
                }
            }
            else
            {
                // guest has full permission
                guestState = (Boolean)recoveryConfigValues.get( ConfigKey.GUEST_FULL_PERMISSIONS ) ? 1 : 0;
            }
        }
        // The previous banner is unregistered by its extension name before the new one is
        // registered. Example: a change from 2 to 1 removes guest.ummedium.permissions and then
        // adds the admin banner, while a change from 1 to 0 only unregisters.
        if( guestState != guestBannerState )
        {
            switch( guestBannerState )
            {
                case 1:
                    banners.unregisterGlobalBanner( "guest.admin.permissions" );
                    break;
                case 2:
                    banners.unregisterGlobalBanner( "guest.ummedium.permissions" );
                    break;
            }
            switch( guestState )
            {
                case 1:
                    banners.registerGlobalBanner( new GuestAdminPermissionsBanner( guestUserId ) );
                    break;
                case 2:
                    banners.registerGlobalBanner( new GuestUmmediumPermissionsBanner( guestUserId ) );
                    break;
            }
            // The state is stored only after the registry has been updated, so it reflects what is
            // actually registered.
            guestBannerState = guestState;
        }

        // Notify if the system allows unknown datasources
        if( reportingPluginLoaded && drivePluginLoaded )
        {
            // This is read only when both plugins are loaded. Otherwise the flag stays false and
            // this banner is never registered.
            boolean allowUnknownDatasource = recoveryConfigValues.get( ConfigKey.PERMISSION_ALLOW_UNKNOWN_DATASOURCE );
            if( allowUnknownDatasource != unknownDatasourceBannerActive )
            {
                unknownDatasourceBannerActive = allowUnknownDatasource;
                if( allowUnknownDatasource )
                {
                    banners.registerGlobalBanner( new UnknownDatasourcesBanner() );
                }
                else
                {
                    banners.unregisterGlobalBanner( "unknown.datasources" );
                }
            }
        }
    }

}
