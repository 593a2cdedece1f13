/*
 * Switches the locale used by a context's resources; for example, "en" makes later string lookups
 * use English resources.
 */
package com.zalrilin.qile.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 设置应用语言, 如 "zh", "en"
 */
public class SetDefaultLanguage {

    public static void changeAppLanguage(Context context, String language) {
        if (IsEmpty.isEmpty(language)) {
            return;
        }
        Locale locale = new Locale(language);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // Edits the Configuration returned by getConfiguration in place, then pushes it back
        // through updateConfiguration.
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
