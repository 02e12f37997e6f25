/*
 * Holds full Android permission name strings as constants, so code can use them without repeating
 * the literals.
 */
package com.elravan.app;

public final class Manifest 
{
    public static final class permission 
    {
        public static final String INTERACT_ACROSS_USERS_FULL="android.permission.INTERACT_ACROSS_USERS_FULL";
        public static final String MOUNT_UNMOUNT_FILESYSTEMS="android.permission.MOUNT_UNMOUNT_FILESYSTEMS";
    }

}
