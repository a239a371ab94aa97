// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.usersandgroups.api.user;

import javax.annotation.Nonnull;

/**
 * Listener for changes of user accounts; each method does nothing unless overridden.
 */
public abstract class UserEventAdapter
{
    public void userAccountUpdated( @Nonnull UserAccount userAccountBefore, @Nonnull UserAccount userAccountAfter )
    {
    }
}
