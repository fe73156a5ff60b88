package com.jk.halloween.photo.editor;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceInitializer {

    public PreferenceInitializer(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The template server's address: the server_url preference, else the server_url resource.
     */
    public static String serverUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("server_url", context.getString(R.string.server_url));
    }
}
