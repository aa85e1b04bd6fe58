/*
 * Turns a remote JSON document into typed settings. init passes this class's preference key and
 * file name to load and stores the resolved object in mConfig. Every getter reads mConfig afresh,
 * so each returns its default until the promise resolves and the loaded value after. AppUIConfig
 * goes through the same load and byKey with its own key and file, so the two kept copies stay
 * apart.
 */
package zaltefen.karaokeonline.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import org.jdeferred.Promise;
import org.json.JSONObject;

import zaltefen.karaokeonline.constants.Constants;
import zaltefen.karaokeonline.helper.AsynchronousHelper;
import zaltefen.karaokeonline.helper.CommonHelper;
import zaltefen.karaokeonline.helper.PreferencesHelper;
import zaltefen.karaokeonline.helper.promise.OnProcessPromise;
import zaltefen.karaokeonline.helper.promise.PromiseHelper;

/**
 * The remote UI configuration of the app. init loads it; the getters read it.
 */
public class UIConfig {
    private static final String KEY_CONFIG = "uiConfig";
    private static final String FILE_NAME = "ui_config.json";
    private static JSONObject mConfig = new JSONObject();

    public static Promise<JSONObject, Exception, Void> init(String packageName, Context context, boolean networkAvailable) {
        return load(KEY_CONFIG, FILE_NAME, packageName, context, networkAvailable).then((JSONObject config) -> {
            mConfig = config;
        });
    }

    /**
     * Fetches the document for the package from the config service and keeps it. Without a
     * network, or when the fetch fails, the kept copy is used, else the default in the assets.
     * Resolves on the main thread.
     */
    static Promise<JSONObject, Exception, Void> load(String key, String fileName, String packageName, Context context, boolean networkAvailable) {
        return PromiseHelper.create(new OnProcessPromise<JSONObject, Exception, Void>() {
            @Override
            public void onProcess() {
                // Made before the worker starts, so the worker can post the result to the main
                // looper.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // Without a network the fallback resolves at once, on the thread running
                // onProcess, and no thread is started.
                if (!networkAvailable) {
                    resolve(fallback(key, fileName, context));
                    return;
                }
                // The request runs on a new thread, keeping network I/O off the thread that called
                // load.
                new Thread(() -> {
                    JSONObject config;
                    try {
                        String url = Constants.CONFIG_URL + fileName + "?package=" + packageName;
                        // Any failure here, in the request, the cast or the parsing, lands in the
                        // catch below.
                        config = new JSONObject((String) AsynchronousHelper.makeGetRequest(url));
                        // Stored only after a successful parse, so a failed fetch leaves the kept
                        // copy as it was.
                        PreferencesHelper.setConfig(key, config);
                    } catch (Exception e) {
                        config = fallback(key, fileName, context);
                    }
                    // config is assigned in both branches, so it is not effectively final; the
                    // lambda needs this copy.
                    JSONObject result = config;
                    mainHandler.post(() -> resolve(result));
                }).start();
            }
        });
    }

    private static JSONObject fallback(String key, String fileName, Context context) {
        JSONObject kept = PreferencesHelper.getConfig(key);
        // An empty kept object means nothing was stored: for key uiConfig with no stored copy,
        // this reads config/ui_config.json from the assets.
        return kept.length() > 0 ? kept : CommonHelper.readJSONObjectFromAssets("config/", fileName, context);
    }

    /** The value for the key in a {"default": ..., key: ...} object. */
    static String byKey(JSONObject config, String name, String key) {
        JSONObject values = config.optJSONObject(name);
        // A missing name, or one whose value is not an object, gives the empty string.
        if (values == null) {
            return "";
        }
        // Example with {"default": "a", "VN": "b"}: key VN gives b and US gives a; without the
        // default entry, US gives the empty string.
        return values.optString(key, values.optString("default", ""));
    }

    /**
     * A missing or unconvertible key yields the default in the call, such as false here, true for
     * show_top_track and 5 for limit_recording_files.
     */
    public static boolean isEnableChangeApp() {
        return mConfig.optBoolean("enable_change_app", false);
    }

    public static String getTargetAppName() {
        return mConfig.optString("target_app_name", "");
    }

    public static String getTargetAppPackageId() {
        return mConfig.optString("target_app_package_id", "");
    }

    public static boolean isForceUpdateApp() {
        return mConfig.optBoolean("force_update_app", false);
    }

    public static String getApiKey() {
        return mConfig.optString("api_key", "");
    }

    public static boolean isShowTopTrack() {
        return mConfig.optBoolean("show_top_track", true);
    }

    public static boolean isEnableRateAppFunction() {
        return mConfig.optBoolean("enable_rate_app_function", false);
    }

    public static int getBuildNumber() {
        return mConfig.optInt("build_number", 0);
    }

    public static String getAvailableSubscriptionId(String country) {
        return byKey(mConfig, "subscription_id", country);
    }

    public static int getLimitRecordingFiles() {
        return mConfig.optInt("limit_recording_files", 5);
    }

    public static boolean isShowGetAppLayout() {
        return mConfig.optBoolean("show_get_app_layout", false);
    }

    public static String getSuggestionAppDescription(String lang) {
        return byKey(mConfig, "suggestion_app_description", lang);
    }

    public static String getSuggestionAppPackageId(String lang) {
        return byKey(mConfig, "suggestion_app_package_id", lang);
    }

    public static boolean isShowRateBanner() {
        return mConfig.optBoolean("show_rate_banner", true);
    }

    public static List<LinkedTreeMap> getSettingAds() {
        // optString also yields the text of a JSON array value, which Gson parses into one
        // LinkedTreeMap per ad object.
        String ads = mConfig.optString("setting_ads", "[]");
        return new Gson().fromJson(ads, new TypeToken<List<LinkedTreeMap>>() {}.getType());
    }

    public static List<String> getSearchSuggestion() {
        String suggestions = mConfig.optString("search_suggestion", "[]");
        List<String> list = new Gson().fromJson(suggestions, new TypeToken<List<String>>() {}.getType());
        // Gson returns null for an empty string, so an empty setting gives an empty list.
        return list == null ? new ArrayList<>() : list;
    }

    public static int getMaxSearchResultNumber() {
        return mConfig.optInt("max_search_result_number", 50);
    }

    public static boolean isSearchEnabled() {
        return mConfig.optBoolean("search_enabled", false);
    }

    public static String getSearchPackageId() {
        return mConfig.optString("search_package_id", "");
    }
}
