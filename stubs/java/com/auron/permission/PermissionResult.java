// Stand-in for the permission-manager library's PermissionResult (the library is not served here).
package com.auron.permission;

/**
 * The answer to ActivityManagePermission.askCompactPermissions.
 */
public interface PermissionResult {
    void permissionGranted();

    void permissionDenied();

    void permissionForeverDenied();
}
