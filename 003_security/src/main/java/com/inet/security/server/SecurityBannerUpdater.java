/*
 * Keeps up to three global banners in step with configuration and user/group state. The static
 * block watches recovery config keys and registers user and group listeners, all of which call
 * updateBanners, the single synchronized entry point. Each call computes which banners should
 * show, compares that with the flags of what this class last registered, and registers or
 * unregisters a banner only on change. The unregister ids match the banners' extension names.
 */
package com.inet.security.server;

import com.inet.authentication.base.LoginManager;
import com.inet.config.ConfigKey;
import com.inet.config.RecoveryConfigValues;
import com.inet.id.GUID;
import com.inet.permissions.Permission;
import com.inet.permissions.SystemPermissionChecker;
import com.inet.plugin.ServerPluginManager;
import com.inet.plugin.veto.VetoManager;
import com.inet.remote.gui.globalbanner.GlobalBannerManager;
import com.inet.usersandgroups.UsersAndGroups;
import com.inet.usersandgroups.api.groups.UserGroupEventAdapter;
import com.inet.usersandgroups.api.groups.UserGroupInfo;
import com.inet.usersandgroups.api.groups.UserGroupManager;
import com.inet.usersandgroups.api.user.UserAccount;
import com.inet.usersandgroups.api.user.UserEventAdapter;
import com.inet.usersandgroups.api.user.UserManager;

import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Class to check if we should show the security warning banner.
 */
public class SecurityBannerUpdater
{
    /**
     * Plugin presence is read once at class initialization; plugins loaded later are not seen.
     */
    private static final boolean reportingPluginLoaded = ServerPluginManager.getInstance().isPluginLoaded( "reporting" );

    private static final boolean repositoryOrDrivePluginLoaded = ServerPluginManager.getInstance().isPluginLoaded( "repository" )
                                                                 || ServerPluginManager.getInstance().isPluginLoaded( "drive" );

    /**
     * The three flags record what this class last registered and start false, so the first call
     * registers every banner that is needed.
     */
    private static boolean unsecureBannerShown = false;

    private static boolean guestAdminBannerShown = false;

    private static boolean datasourceBannerShown = false;

    /**
     * changed() runs when any key passed to init below changes, and it triggers a full recompute.
     */
    private static final RecoveryConfigValues recoveryConfig = new RecoveryConfigValues()
    {
        @Override
        protected void changed()
        {
            updateBanners();
        }
    };
    static
    {
        // AUTHENTICATION_SETTINGS is never read in updateBanners, but a change to it still
        // triggers a refresh.
        recoveryConfig.init( ConfigKey.SYSTEMPERMISSION_ENABLED, ConfigKey.AUTHENTICATION_ALLOW_NEW_USER, ConfigKey.GUEST_FULL_PERMISSIONS,
                             ConfigKey.PERMISSION_ALLOW_UNKNOWN_DATASOURCE, ConfigKey.AUTHENTICATION_SETTINGS );
        // Account edits can change the guest account's permissions, so each update recomputes.
        UserManager.getInstance().registerListener( new UserEventAdapter()
        {
            @Override
            public void userAccountUpdated( @Nonnull UserAccount accountBefore, @Nonnull UserAccount accountAfter )
            {
                updateBanners();
            }
        } );
        // Group data or membership changes can alter the all-users group's permissions checked
        // below.
        UserGroupManager.getInstance().registerListener( new UserGroupEventAdapter()
        {
            @Override
            public void groupDataUpdated( @Nonnull UserGroupInfo info )
            {
                updateBanners();
            }

            @Override
            public void groupMembersUpdated( @Nonnull UserGroupInfo info )
            {
                updateBanners();
            }
        } );
    }

    /**
     * Updates all security banners, depending on whether they should be shown.
     */
    public static synchronized void updateBanners()
    {
        // While vetoed, nothing is computed or changed; the plugin listener calls again once a
        // veto check finishes with a null type.
        if( VetoManager.getInstance().isCurrentlyVetoed() )
        {
            return;
        }

        boolean systemPermissionEnabled = recoveryConfig.get( ConfigKey.SYSTEMPERMISSION_ENABLED );
        boolean allowDynamicCreationUser = recoveryConfig.get( ConfigKey.AUTHENTICATION_ALLOW_NEW_USER );

        GlobalBannerManager globalBannerManager = GlobalBannerManager.getInstance();

        // Show global banner only if the permissions are disabled and allowing creation of new users.
        boolean showUnsecureBanner = !systemPermissionEnabled && allowDynamicCreationUser;
        boolean unsecureForAllUsers = false;
        // With permissions enabled but self-registration allowed, new users get the all-users
        // group's permissions. Example: that group holds CONFIGURATION, so the banner shows with
        // allUsers true and links to that group's permissions.
        if( !showUnsecureBanner && allowDynamicCreationUser )
        {
            // new users get the permissions of the all-users group, which must not grant admin rights
            Set<Permission> allUsersPermissions = UserGroupManager.getInstance().getGroup( UsersAndGroups.GROUPID_ALLUSERS ).getPermissions();
            if( allUsersPermissions.contains( Permission.CONFIGURATION )
                || allUsersPermissions.contains( UsersAndGroups.PERMISSION_USERS_AND_GROUPS_MANAGER ) )
            {
                showUnsecureBanner = true;
                unsecureForAllUsers = true;
            }
        }
        GUID guestId = null;
        // A change of the allUsers case alone, while the banner stays shown, does not replace the
        // registered banner.
        if( showUnsecureBanner != unsecureBannerShown )
        {
            unsecureBannerShown = showUnsecureBanner;
            if( showUnsecureBanner )
            {
                globalBannerManager.registerGlobalBanner( new UnsecureBanner( unsecureForAllUsers ) );
            }
            else
            {
                globalBannerManager.unregisterGlobalBanner( "system.unsecure" );
            }
        }
        boolean showGuestAdminBanner = false;
        // While the unsecure banner is shown, the guest banner is forced off and unregistered, so
        // the two never show together.
        if( !unsecureBannerShown && LoginManager.isGuestAccount() )
        {
            if( systemPermissionEnabled )
            {
                // If no active guest account is found, the banner stays off and guestId stays
                // null.
                UserAccount account = UserManager.getInstance().findActiveUserAccount( "guest", LoginManager.getGuestAccountName() );
                if( account != null )
                {
                    showGuestAdminBanner = SystemPermissionChecker.hasAnyPermission( account, Permission.CONFIGURATION,
                                                                                     UsersAndGroups.PERMISSION_USERS_AND_GROUPS_MANAGER );
                    guestId = account.getID();
                }
            }
            else
            {
                // With system permissions disabled, guest rights come only from this config flag,
                // and guestId stays null, so the banner links to the general users-and-groups
                // page.
                showGuestAdminBanner = recoveryConfig.get( ConfigKey.GUEST_FULL_PERMISSIONS );
            }
        }
        if( showGuestAdminBanner != guestAdminBannerShown )
        {
            guestAdminBannerShown = showGuestAdminBanner;
            if( showGuestAdminBanner )
            {
                globalBannerManager.registerGlobalBanner( new GuestAdminBanner( guestId ) );
            }
            else
            {
                globalBannerManager.unregisterGlobalBanner( "guest.admin.permissions" );
            }
        }
        // Unless both plugin conditions hold, the datasource flag stays false and this banner is
        // never registered.
        if( reportingPluginLoaded && repositoryOrDrivePluginLoaded )
        {
            boolean showDatasourceBanner = recoveryConfig.get( ConfigKey.PERMISSION_ALLOW_UNKNOWN_DATASOURCE );
            if( showDatasourceBanner != datasourceBannerShown )
            {
                datasourceBannerShown = showDatasourceBanner;
                if( showDatasourceBanner )
                {
                    globalBannerManager.registerGlobalBanner( new DatasourceBanner() );
                }
                else
                {
                    globalBannerManager.unregisterGlobalBanner( "unknown.datasources" );
                }
            }
        }
    }
}
