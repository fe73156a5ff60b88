// Stand-in for MaterialStyledDialogs (the library is not served here): show() shows a dialog with
// the title on a coloured header, the description and a positive and a negative button.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {

    public static class Builder {
        private final Context context;
        private CharSequence title, description, positiveText, negativeText;
        private int headerColor;
        private MaterialDialog.SingleButtonCallback positiveCallback, negativeCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        /**
         * HEADER_WITH_TITLE, the only style here, puts the title on the header.
         */
        public Builder setStyle(Style style) {
            // This stub ignores the argument, unlike the library, where the style chooses how the
            // header is laid out.
            return this;
        }

        public Builder setHeaderColor(int colorResource) {
            this.headerColor = colorResource;
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            this.positiveCallback = callback;
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            this.negativeCallback = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            TextView header = new TextView(context);
            header.setText(title);
            header.setTextSize(22);
            header.setTextColor(Color.WHITE);
            header.setPadding(32, 32, 32, 32);
            header.setBackgroundColor(ContextCompat.getColor(context, headerColor));
            content.addView(header);
            TextView text = new TextView(context);
            text.setText(description);
            text.setPadding(32, 32, 32, 32);
            content.addView(text);
            LinearLayout buttons = new LinearLayout(context);
            buttons.addView(button(dialog, negativeText, negativeCallback, DialogAction.NEGATIVE));
            buttons.addView(button(dialog, positiveText, positiveCallback, DialogAction.POSITIVE));
            content.addView(buttons);
            dialog.setContentView(content);
            dialog.show();
            return dialog;
        }

        private Button button(MaterialDialog dialog, CharSequence label, MaterialDialog.SingleButtonCallback callback, DialogAction action) {
            Button button = new Button(context);
            button.setText(label);
            // In this stub a click leaves the dialog open unless the callback closes it, unlike
            // the library, which dismisses it by default.
            button.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onClick(dialog, action);
                }
            });
            return button;
        }
    }
}
