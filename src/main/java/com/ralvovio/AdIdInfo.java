/*
 * Immutable value pairing an advertising ID string with its limit-ad-tracking flag; it is
 * compared, hashed and printed by both fields.
 */
package com.ralvovio;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the Advertising ID information.
 */
public final class AdIdInfo {
   private final String adId;
   private final boolean isLimitAdTrackingEnabled;

   public AdIdInfo(String adId, boolean isLimitAdTrackingEnabled) {
      this.adId = adId;
      this.isLimitAdTrackingEnabled = isLimitAdTrackingEnabled;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof AdIdInfo)) {
         return false;
      } else {
         AdIdInfo other = (AdIdInfo)o;
         return !Intrinsics.areEqual(this.adId, other.adId) ? false : this.isLimitAdTrackingEnabled == other.isLimitAdTrackingEnabled;
      }
   }

   @Override
   public int hashCode() {
      // Requires a non-null adId; the ID's hash is multiplied by 31 and the flag's hash added,
      // which Boolean.hashCode gives as 1231 for true and 1237 for false.
      return this.adId.hashCode() * 31 + Boolean.hashCode(this.isLimitAdTrackingEnabled);
   }

   @Override
   public String toString() {
      return "AdId: adId=" + this.adId + ", isLimitAdTrackingEnabled=" + this.isLimitAdTrackingEnabled;
   }
}
