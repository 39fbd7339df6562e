/*
 * Exposes one shared permission name, formed once at class initialization by appending
 * .permission.RECEIVE_BROADCASTS to the app's package name.
 */
package com.ralvovio;

public final class BroadcastPermission {
   public static final BroadcastPermission INSTANCE;
   private static final String PERMISSION;

   private BroadcastPermission() {
   }

   public final String getPermission() {
      return PERMISSION;
   }

   static {
      INSTANCE = new BroadcastPermission();
      PERMISSION = AppIdentity.packageName() + ".permission.RECEIVE_BROADCASTS";
   }
}
