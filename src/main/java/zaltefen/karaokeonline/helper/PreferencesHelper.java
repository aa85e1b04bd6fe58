/*
 * Wraps one app-wide SharedPreferences file named settings behind static methods. init must run
 * first: until then writes are silently skipped, get returns its default, getConfig returns an
 * empty JSONObject and contains returns false. Plain values go through set and get, while JSON
 * objects are stored as their string form under a given key, or under config by default.
 */
package zaltefen.karaokeonline.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import org.json.JSONObject;

public class PreferencesHelper {

    public static final String SHARED_PREFS_NAME = "settings";
    public static final String SHARED_PREFS_KEY_PREMIUM = "premium";
    public static final String SHARED_PREFS_KEY_IS_AUTO_RENEW = "autoRenew";
    public static final String SHARED_PREFS_LANGUAGE = "language";
    public static final String SHARED_PREFS_SEARCH = "searchKeyword";
    public static final String SHARED_PREFS_KEY_CONFIG = "config";
    public static final String SHARED_PREFS_DONT_SHOW_RATING_DIALOG = "dontShowRatingDialog";
    public static final String SHARED_PREFS_LOCALE = "locale";
    public static final String SHARED_PREFS_IS_CLICK_GIFT_ICON = "isClickGiftIcon";
    public static final String SHARED_PREFS_DEVICE_LOCATION = "deviceLocation";
    public static final String SHARED_PREFS_PRESS_OK = "pressOK";
    public static final String SHARED_PREFS_PRESS_RATING = "pressRating";
    public static final String SHARED_PREFS_PRESS_SHOW_AD = "allowShowAd";

    /**
     * Set only once by init, so a later init call with another context keeps the first handle.
     */
    private static SharedPreferences mSharedPreferences;

    public PreferencesHelper() {
    }

    public static void init(Context context) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);

        }

    }

    /**
     * Only String, Integer, Float, Long and Boolean values are written; any other type, or null,
     * leaves the editor empty, so the call does nothing. apply updates memory at once and writes
     * to disk in the background.
     */
    public static void set(String key, Object value) {
        if (mSharedPreferences == null) {
            return;

        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);

        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);

        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);

        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);

        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);

        }

        editor.apply();
    }

    /**
     * Returns the default only when the key is absent. A stored value goes through an unchecked
     * cast, so an Integer default on a key holding a String fails with ClassCastException where
     * the caller assigns the result.
     */
    public static <T> T get(String key, T defaultValue) {
        if (mSharedPreferences == null) {
            return defaultValue;

        }

        if (!mSharedPreferences.contains(key)) {
            return defaultValue;

        }

        Map<String, ?> sp = mSharedPreferences.getAll();

        return (T) sp.get(key);
    }

    public static void setConfig(JSONObject config) {
        if (mSharedPreferences == null) {
            return;

        }

        mSharedPreferences.edit().putString(SHARED_PREFS_KEY_CONFIG, config.toString()).apply();
    }

    public static void setConfig(String key, JSONObject config) {
        if (mSharedPreferences == null) {
            return;

        }

        mSharedPreferences.edit().putString(key, config.toString()).apply();
    }

    public static JSONObject getConfig() {
        if (mSharedPreferences == null) {
            return new JSONObject();

        }

        JSONObject config = new JSONObject();

        try {
            // A missing key yields {} and so an empty object; text that is not JSON, or a
            // non-string value under the key, is caught and also gives an empty object.
            String strConfig = mSharedPreferences.getString(SHARED_PREFS_KEY_CONFIG, "{}");
            config = new JSONObject(strConfig);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return config;
    }

    public static JSONObject getConfig(String key) {
        if (mSharedPreferences == null) {
            return new JSONObject();

        }

        JSONObject config = new JSONObject();

        try {
            String strConfig = mSharedPreferences.getString(key, "{}");
            config = new JSONObject(strConfig);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return config;
    }

    public static boolean contains(String key) {
        return mSharedPreferences != null && mSharedPreferences.contains(key);
    }

}
