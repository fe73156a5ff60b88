package com.jk.halloween.photo.editor;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceInitializer {

    public PreferenceInitializer(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context);
    }
}
