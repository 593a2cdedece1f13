/*
 * Static wrapper around the app's default SharedPreferences that reads and writes typed values
 * under string keys. initPreferenceUtils must run first to store a Context. Until it does, every
 * getter returns the caller's default, hasKey returns false and every setter silently does
 * nothing. Each call looks up the default preferences again from the stored Context. Writes use
 * commit, so they are persisted synchronously before the method returns.
 */
package com.bravitor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceUtils {
    public static final String LOGINSTATUS = "login_status";
	public static final String CUR_ACCOUNT = "cur_account";//当前账户
	
    /**
     * Shared by every method below and null until initPreferenceUtils runs, which is what each
     * null check guards against.
     */
    private static Context mContext;

    /**
     * Must be called before any read or write takes effect; calling it again replaces the stored
     * Context.
     */
    public static void initPreferenceUtils(Context context) {
        mContext = context;
    }

    public static String getPrefString(String pre, final String defaultValue) {
        if (mContext == null) {
            return defaultValue;
        }
        final SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getString(pre, defaultValue);
    }

    /**
     * Merges one entry into a JSON object stored as a string under pre instead of overwriting the
     * whole value, so other keys already present survive and only key is added or replaced. For
     * example, if pre holds {"a":1} and key is "b", the stored string becomes {"a":1,"b":value}. A
     * null key, value or Context means nothing is written.
     */
    public static void setPrefJsonNoWriteOver(final String pre, String key,
                                              JSONObject value) {
        if (key == null || mContext == null || value == null) {
            return;
        }
        final SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(mContext);
        // A missing entry starts from an empty object, so the first call simply stores an object
        // holding only key.
        String preValue = settings.getString(pre, "{}");
        try {
            JSONObject jo = new JSONObject(preValue);
            jo.put(key, value);
            settings.edit().putString(pre, jo.toString()).commit();
        } catch (JSONException e) {
            // If the stored string is not valid JSON, parsing fails and the entry is left
            // unchanged.
            e.printStackTrace();
        }
    }

    public static void setPrefString(final String pre, final String value) {
        if (mContext == null) {
            return;
        }
        final SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(mContext);
        settings.edit().putString(pre, value).commit();
    }

    public static boolean getPrefBoolean(final String pre,
                                         final boolean defaultValue) {
        if (mContext == null) {
            return defaultValue;
        }
        final SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getBoolean(pre, defaultValue);
    }

    /**
     * Tells a key that was never written apart from one whose stored value happens to equal a
     * getter's default.
     */
    public static boolean hasKey(final String pre) {
        if (mContext == null) {
            return false;
        }
        final SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.contains(pre);
    }

    public static void setPrefBoolean(final String pre, final boolean value) {
        if (mContext == null) {
            return;
        }
        final SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(mContext);
        settings.edit().putBoolean(pre, value).commit();
    }

    public static void setPrefInt(final String pre, final int value) {
        if (mContext == null) {
            return;
        }
        final SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(mContext);
        settings.edit().putInt(pre, value).commit();
    }

    public static int getPrefInt(final String pre, final int defaultVaule) {
        if (mContext == null) {
            return defaultVaule;
        }
        final SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getInt(pre, defaultVaule);
    }

    public static void setPrefFloat(final String pre, final float value) {
        if (mContext == null) {
            return;
        }
        final SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(mContext);
        settings.edit().putFloat(pre, value).commit();
    }

    public static float getPrefFloat(final String pre, final float defaultVaule) {
        if (mContext == null) {
            return defaultVaule;
        }
        final SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getFloat(pre, defaultVaule);
    }

    /**
     * Pairs with getPrefLong despite the different name; reading a key back with a getter of
     * another type is not converted by SharedPreferences.
     */
    public static void setSettingLong(final String pre, final long value) {
        if (mContext == null) {
            return;
        }
        final SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(mContext);
        settings.edit().putLong(pre, value).commit();
    }

    public static long getPrefLong(final String pre, final long defaultValue) {
        if (mContext == null) {
            return defaultValue;
        }
        final SharedPreferences settings =
                PreferenceManager.getDefaultSharedPreferences(mContext);
        return settings.getLong(pre, defaultValue);
    }

    /**
     * 清空SharedPreferences
     */
    public static void clearPreference(SharedPreferences settings) {
        // Works on whatever SharedPreferences the caller passes rather than the default one used
        // elsewhere, and removes every key in it; the Context check does not apply here.
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }
}
