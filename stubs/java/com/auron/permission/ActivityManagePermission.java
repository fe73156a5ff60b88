// Stand-in for the permission-manager library's ActivityManagePermission (the library is not
// served here): asks for runtime permissions for real and answers through PermissionResult.
package com.auron.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class ActivityManagePermission extends AppCompatActivity {
    private static final int PERMISSION_REQUEST = 1001;
    private PermissionResult permissionResult;

    /**
     * Granted at once when all are held already; else the missing ones are requested and
     * onRequestPermissionsResult answers.
     */
    public void askCompactPermissions(String[] permissions, PermissionResult result) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            result.permissionGranted();
            return;
        }
        permissionResult = result;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // No results: this request was cut short, as when one is still pending; that one answers.
        if (requestCode != PERMISSION_REQUEST || permissionResult == null || grantResults.length == 0) {
            return;
        }
        boolean denied = false;
        boolean foreverDenied = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                // No rationale to show after a denial means the system will not ask again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    foreverDenied = true;
                }
            }
        }
        PermissionResult result = permissionResult;
        permissionResult = null;
        if (!denied) {
            result.permissionGranted();
        } else if (foreverDenied) {
            result.permissionForeverDenied();
        } else {
            result.permissionDenied();
        }
    }

    /**
     * Opens this app's page in the system settings.
     */
    public void openSettingsApp(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}
