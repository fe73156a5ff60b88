/*
 * Builds the About alert dialog: its message fills the about_version string with the app name and
 * the installed package's version name, and its OK button has no listener, so a tap only closes
 * the dialog.
 */
package com.jk.halloween.photo.editor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's name and version, opened from the splash screen's About button.
 */
public class AboutDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String version;
        try {
            // Reads the version name with flags 0. If the package manager cannot find this app's
            // own package, the message shows a question mark and the dialog still opens.
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.about)
                .setMessage(getString(R.string.about_version, getString(R.string.app_name), version))
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
