/*
 * Runs a runtime permission request for one callback. requestPermissions narrows the callback's
 * list to the permissions not yet granted, then either reports all granted at once or asks the
 * activity for the rest under the callback's request code. The activity must forward its
 * onRequestPermissionsResult here; a true return means the code matched and the callback was told.
 */
package permissions;

import logging.Logger;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionRequester {
  private Activity activity;
  
  private PermissionCallback callback;
  
  public PermissionRequester(Activity activity, PermissionCallback callback) {
    this.activity = activity;
    this.callback = callback;
  }
  
  public void requestPermissions() {
    String[] deniedPermissions = PermissionUtil.filterDenied(this.activity, this.callback
        .getDeniedPermissions());
    // filterDenied returns null, not an empty array, when every permission is already granted.
    if (deniedPermissions == null) {
      Logger.log("BDAdvertise", "deniedPermissions is null");
      this.callback.onAllGranted();
    } else {
      Logger.log("BDAdvertise", "deniedPermissions is not null");
      Logger.log("BDAdvertise", "deniedPermissions=" + deniedPermissions.length);
      for (String key : deniedPermissions)
        Logger.log("BDAdvertise", "deniedPermissions=" + key); 
      if (deniedPermissions.length > 0) {
        // The outcome arrives later through onRequestPermissionsResult.
        PermissionUtil.requestPermissionsFor(this.activity, deniedPermissions, this.callback
            .getRequestCode());
      } else {
        this.callback.onAllGranted();
      } 
    } 
  }
  
  public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
    // Returning false leaves results for other request codes to other handlers.
    if (requestCode == this.callback.getRequestCode()) {
      for (int value : grantResult)
        Logger.log("BDAdvertise", "result=" + value); 
      // An empty result means the request was cancelled or interrupted, so nothing was granted.
      if (grantResult.length == 0) {
        this.callback.onPermissionDenied();
        return true;
      }
      for (int value : grantResult) {
        // A single denial fails the whole request.
        if (value == PackageManager.PERMISSION_DENIED) {
          this.callback.onPermissionDenied();
          return true;
        } 
      } 
      // Reached only when there is at least one result and every one is granted.
      this.callback.onAllGranted();
      return true;
    } 
    return false;
  }
}
