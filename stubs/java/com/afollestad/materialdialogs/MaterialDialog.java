// Stand-in for material-dialogs' MaterialDialog (the served library needs the pre-AndroidX
// support libraries): a plain dialog that MaterialStyledDialog.Builder fills.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public MaterialDialog(Context context) {
        super(context);
    }
}
