package com.zalbeNor.Wallpaper.Allah_o_Akbar;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Preference screen hosted in the tab of SettingsTabActivity. It edits the "Settings" preferences
 * that AnimationWallpaper listens to.
 */
public class AnimationWallpaperSettings extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName(AnimationWallpaper.SHARED_PREFS_NAME);
        addPreferencesFromResource(R.xml.animation_settings);
    }
}
