// Stand-in for the plugin server, which loads this plugin and is not rebuilt here.
package com.inet.usersandgroups.api.groups;

/**
 * How a user belongs to a group.
 */
public enum MembershipType
{
    MEMBER
}
