/*
 * Supplies the full list of permissions to check and a request code, and receives the outcome from
 * PermissionRequester as onAllGranted or onPermissionDenied.
 */
package permissions;

public interface PermissionCallback {
  String[] getDeniedPermissions();
  
  int getRequestCode();
  
  void onAllGranted();
  
  void onPermissionDenied();
}
