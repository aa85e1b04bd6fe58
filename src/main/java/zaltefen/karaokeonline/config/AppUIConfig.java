/*
 * Holds a second remote configuration, fetched through UIConfig.load under its own preference key
 * and asset file, so it never overwrites UIConfig's kept copy. init replaces mConfig when the load
 * resolves. Until then the getters read an empty object and return their defaults: ads off and
 * empty strings. The ad getters pick the country's value, falling back to "default".
 */
package zaltefen.karaokeonline.config;

import android.content.Context;

import org.jdeferred.Promise;
import org.json.JSONObject;

/**
 * The remote configuration of the app's own ads, loaded like UIConfig.
 */
public class AppUIConfig {
    private static final String KEY_CONFIG = "appUIConfig";
    private static final String FILE_NAME = "app_ui_config.json";
    private static JSONObject mConfig = new JSONObject();

    public static Promise<JSONObject, Exception, Void> init(String packageName, Context context, boolean networkAvailable) {
        return UIConfig.load(KEY_CONFIG, FILE_NAME, packageName, context, networkAvailable).then((JSONObject config) -> {
            mConfig = config;
        });
    }

    public static boolean isEnabledAds() {
        return mConfig.optBoolean("enabled_ads", false);
    }

    public static String getInternalAdDescription(String country) {
        return UIConfig.byKey(mConfig, "internal_ad_description", country);
    }

    public static String getInternalAdPackageId(String country) {
        return UIConfig.byKey(mConfig, "internal_ad_package_id", country);
    }
}
