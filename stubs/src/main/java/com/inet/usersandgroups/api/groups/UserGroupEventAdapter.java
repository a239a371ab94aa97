// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.usersandgroups.api.groups;

import com.inet.id.GUID;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Listener for changes of groups; each method does nothing unless overridden.
 */
public abstract class UserGroupEventAdapter
{
    public void groupDataUpdated( @Nonnull UserGroupInfo groupInfo )
    {
    }

    public void groupMembersUpdated( @Nonnull UserGroupInfo groupInfo, @Nonnull Map<GUID, Set<MembershipType>> addedMemberships,
                                     @Nonnull Map<GUID, Set<MembershipType>> removedMemberships )
    {
    }

    public void groupMembersUpdated( @Nonnull UserGroupInfo groupInfo )
    {
    }
}
