// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.plugin;

import com.inet.config.ConfigKey;
import com.inet.config.ConfigurationManager;
import com.inet.globalbanner.GlobalBanner;
import com.inet.globalbanner.GlobalBannerManager;
import com.inet.id.GUID;
import com.inet.permissions.Permission;
import com.inet.plugin.veto.VetoManager;
import com.inet.plugin.veto.VetoType;
import com.inet.usersandgroups.UsersAndGroups;
import com.inet.usersandgroups.api.groups.UserGroupInfo;
import com.inet.usersandgroups.api.groups.UserGroupManager;
import com.inet.usersandgroups.api.user.UserAccount;
import com.inet.usersandgroups.api.user.UserManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Plays the plugin server in a console: starts one plugin as the server does, then reads commands from standard input.
 */
public class ServerConsole
{
    private static final VetoType STARTUP = new VetoType( "startup" );

    private static final List<Permission> PERMISSIONS = List.of( Permission.CONFIGURATION, UsersAndGroups.PERMISSION_USERS_AND_GROUPS_MANAGER,
                                                                 UsersAndGroups.PERMISSION_USERS_AND_GROUPS_MANAGER_ADMIN,
                                                                 UsersAndGroups.PERMISSION_USERS_AND_GROUPS_MANAGER_CREATEUSERS );

    /**
     * The number of arguments of each command; -1 for up to two.
     */
    private static final Map<String, Integer> ARGUMENTS = Map.of( "set", 2, "user", 2, "group", 1, "grant", 2, "revoke", 2, "member", 2, "veto", 1,
                                                                  "end", 1, "banners", -1 );

    /**
     * Starts the plugin, then runs the commands of standard input until it ends.
     * @param args the plugin's class name, then the ids of the other plugins that the server has loaded
     * @throws Exception if the plugin can't be loaded or the input can't be read
     */
    public static void main( String[] args ) throws Exception
    {
        if( args.length == 0 )
        {
            System.out.println( "usage: ServerConsole PLUGIN_CLASS [LOADED_PLUGIN_ID ...]" );
            return;
        }
        start( args[0], Arrays.copyOfRange( args, 1, args.length ) );
        BufferedReader in = new BufferedReader( new InputStreamReader( System.in ) );
        for( String line = in.readLine(); line != null; line = in.readLine() )
        {
            if( !line.isBlank() )
            {
                execute( line.trim().split( "\\s+" ) );
            }
        }
    }

    /**
     * Starts a plugin as the web server does: init and registerExtension while the startup veto is active, then the veto ends.
     * @param pluginClass the plugin's class name
     * @param loadedPlugins the ids of the other plugins that the server has loaded
     * @return the started plugin
     * @throws ReflectiveOperationException if the plugin can't be created
     */
    public static ServerPlugin start( String pluginClass, String... loadedPlugins ) throws ReflectiveOperationException
    {
        ServerPluginManager.IS_SERVLET_API = true;
        ServerPluginManager manager = ServerPluginManager.getInstance();
        VetoManager.getInstance().veto( STARTUP );
        Class<?> type = Class.forName( pluginClass );
        PluginInfo info = type.getAnnotation( PluginInfo.class );
        System.out.println( "plugin " + info.id() + " " + info.version() );
        ServerPlugin plugin = (ServerPlugin)type.getDeclaredConstructor().newInstance();
        manager.setPluginLoaded( info.id() );
        for( String id : loadedPlugins )
        {
            manager.setPluginLoaded( id );
        }
        plugin.init( manager );
        plugin.registerExtension( manager );
        VetoManager.getInstance().endVeto( STARTUP );
        return plugin;
    }

    private static void execute( String[] words )
    {
        Integer count = ARGUMENTS.get( words[0] );
        if( count == null || (count < 0 ? words.length > 3 : words.length != count + 1) )
        {
            System.out.println( "unknown command: " + String.join( " ", words ) );
            return;
        }
        try
        {
            switch( words[0] )
            {
                case "set":
                    set( words[1], words[2] );
                    break;
                case "user":
                    UserManager.getInstance().createUserAccount( words[1], words[2] );
                    break;
                case "group":
                    UserGroupManager.getInstance().createGroup( words[1] );
                    break;
                case "grant":
                case "revoke":
                    Permission permission = PERMISSIONS.stream().filter( p -> p.key().equals( words[2] ) ).findFirst()
                                                       .orElseThrow( () -> new IllegalArgumentException( "unknown permission: " + words[2] ) );
                    UserAccount account = findUser( words[1] );
                    if( account != null )
                    {
                        UserManager.getInstance().setPermission( account.getID(), permission, words[0].equals( "grant" ) );
                    }
                    else
                    {
                        UserGroupManager.getInstance().setPermission( findGroup( words[1] ), permission, words[0].equals( "grant" ) );
                    }
                    break;
                case "member":
                    UserGroupManager.getInstance().addMember( findGroup( words[1] ), user( words[2] ).getID() );
                    break;
                case "veto":
                    VetoManager.getInstance().veto( new VetoType( words[1] ) );
                    break;
                case "end":
                    if( !VetoManager.getInstance().endVeto( new VetoType( words[1] ) ) )
                    {
                        System.out.println( "no veto: " + words[1] );
                    }
                    break;
                default:
                    banners( words );
            }
        }
        catch( IllegalArgumentException e )
        {
            System.out.println( e.getMessage() );
        }
    }

    private static void set( String name, String value )
    {
        ConfigKey key = Arrays.stream( ConfigKey.values() ).filter( k -> k.name().equals( name ) ).findFirst()
                              .orElseThrow( () -> new IllegalArgumentException( "unknown key: " + name ) );
        if( key.getDefault() instanceof Boolean && !value.equals( "true" ) && !value.equals( "false" ) )
        {
            throw new IllegalArgumentException( name + " takes true or false" );
        }
        ConfigurationManager.getInstance().put( key, key.getDefault() instanceof Boolean ? (Object)Boolean.valueOf( value ) : value );
    }

    /**
     * Prints the banners that a user sees in an app, within that user's request: "banners [USER] [APP]".
     */
    private static void banners( String[] words )
    {
        String app = words[words.length - 1].startsWith( "/" ) ? words[words.length - 1] : "/";
        GUID userId = words.length > 1 && !words[1].startsWith( "/" ) ? user( words[1] ).getID() : null;
        UserManager.getInstance().setCurrentUser( userId );
        try
        {
            List<GlobalBanner> banners = GlobalBannerManager.getInstance().getBanners( userId, app );
            if( banners.isEmpty() )
            {
                System.out.println( "no banners" );
            }
            for( GlobalBanner banner : banners )
            {
                GlobalBanner.BannerLink link = banner.getLink();
                System.out.println( banner.getBannerType() + " " + banner.getExtensionName() + ": " + banner.getText()
                    + (link == null ? "" : " [" + link.getText() + ": " + link.getLink() + "]") );
            }
        }
        finally
        {
            UserManager.getInstance().setCurrentUser( null );
        }
    }

    @Nullable
    private static UserAccount findUser( String name )
    {
        return UserManager.getInstance().getUserAccounts().stream().filter( a -> a.getName().equals( name ) ).findFirst().orElse( null );
    }

    private static UserAccount user( String name )
    {
        UserAccount account = findUser( name );
        if( account == null )
        {
            throw new IllegalArgumentException( "unknown user: " + name );
        }
        return account;
    }

    private static GUID findGroup( String name )
    {
        return UserGroupManager.getInstance().getGroups().stream().filter( g -> g.getName().equals( name ) ).map( UserGroupInfo::getID ).findFirst()
                               .orElseThrow( () -> new IllegalArgumentException( "unknown name: " + name ) );
    }
}
