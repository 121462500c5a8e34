/*
 * Static helpers over the platform permission API: filterDenied keeps, in input order, the
 * permissions that checkSelfPermission does not report as granted, and requestPermissionsFor asks
 * the activity for them.
 */
package permissions;

import logging.Logger;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public abstract class PermissionUtil {
  public static String[] filterDenied(Context context, String[] permissions) {
    ArrayList<String> deniedPermissionList = new ArrayList<String>();
    // A null permissions array throws NullPointerException here.
    for (String permission : permissions) {
      if (isDenied(context, permission)) {
        Logger.log("BDAdvertise", "deniedPermissionList=" + permission);
        deniedPermissionList.add(permission);
        continue;
      } 
      Logger.log("BDAdvertise", "granted = " + permission);
    } 
    // An empty input, or one where everything is granted, gives null rather than an empty array.
    if (!deniedPermissionList.isEmpty()) {
      String[] deniedPermissions = new String[deniedPermissionList.size()];
      // The presized array is filled in place and returned.
      deniedPermissions = deniedPermissionList.<String>toArray(deniedPermissions);
      return deniedPermissions;
    } 
    return null;
  }
  
  public static boolean isDenied(Context context, String permission) {
    // This method needs API 23 or higher.
    return (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED);
  }
  
  public static void requestPermissionsFor(Activity activity, String[] deniedPermissions, int requestCode) {
    // Needs API 23; the result comes back to the activity's onRequestPermissionsResult with this
    // request code.
    activity.requestPermissions(deniedPermissions, requestCode);
  }
}
