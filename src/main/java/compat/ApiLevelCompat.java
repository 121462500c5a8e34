/*
 * Picks the platform feature by SDK level: at level 34 or above it returns a new Api34Feature,
 * below it defers to PlatformDefaults. The level is read once, by reflection, in the nested
 * holder's static block.
 */
package compat;

import api34.Api34Feature;
import feature.PlatformFeature;
import platform.PlatformDefaults;

public class ApiLevelCompat extends PlatformDefaults {
   private final boolean isSdkAtLeast(int level) {
      // The first read of sdkVersion loads SdkVersion and runs its static block, so the reflective
      // lookup happens once, on first use.
      Integer version = compat.ApiLevelCompat.SdkVersion.sdkVersion;
      // A null version counts as new enough, so when SDK_INT cannot be read the level-34 branch is
      // taken.
      return version == null || version >= level;
   }

   @Override
   public PlatformFeature defaultFeature() {
      return this.isSdkAtLeast(34) ? new Api34Feature() : super.defaultFeature();
   }

   private static final class SdkVersion {
      public static final SdkVersion instance = new SdkVersion();
      public static final Integer sdkVersion;

      // Read SDK_INT reflectively; null when unavailable or not positive.
      static {
         Object value;
         Integer version;
         try {
            value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get((Object)null);
         } catch (Throwable e) {
            value = null;
         }

         if (value instanceof Integer) {
            version = (Integer) value;
         } else {
            version = null;
         }

         Integer positive = version;
         if (version != null) {
            if (version > 0) {
               positive = version;
            } else {
               positive = null;
            }
         }

         sdkVersion = positive;
      }
   }
}
