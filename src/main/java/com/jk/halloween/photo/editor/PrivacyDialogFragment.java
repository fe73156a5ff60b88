/*
 * Builds an alert dialog that shows the privacy policy text under the privacy title, with an OK
 * button that only closes it.
 */
package com.jk.halloween.photo.editor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * The privacy text, opened from the splash screen's Privacy button.
 */
public class PrivacyDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.privacy)
                .setMessage(R.string.privacy_policy)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
