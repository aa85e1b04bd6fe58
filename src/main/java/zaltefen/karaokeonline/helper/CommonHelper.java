/*
 * Collects static utilities used across the app: Picasso image loading that tries the cache before
 * the network, ISO 8601 duration formatting, reading JSON from assets, locale and slug helpers, a
 * connectivity probe, start-up wiring and a promise-based country lookup. The only fields are two
 * precompiled patterns used by toSlug. initHelper fixes the order in which the other helpers
 * start; the remaining methods do not depend on each other.
 */
package zaltefen.karaokeonline.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.StrictMode;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import annguyen.http.Headers;
import annguyen.http.HttpRequest;
import annguyen.http.handler.JsonHttpResponseHandler;

import com.crashlytics.android.Crashlytics;
import com.android.volley.VolleyError;
import com.squareup.picasso.Transformation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

import org.jdeferred.Promise;
import org.joda.time.Period;
import org.joda.time.format.ISOPeriodFormat;
import org.json.JSONException;
import org.json.JSONObject;

import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.constants.Constants;
import zaltefen.karaokeonline.database.helper.DatabaseHelper;
import zaltefen.karaokeonline.database.helper.MongoDBHelper;
import zaltefen.karaokeonline.helper.admanager.AdManager;
import zaltefen.karaokeonline.helper.promise.OnProcessPromise;
import zaltefen.karaokeonline.helper.promise.PromiseHelper;
import zaltefen.karaokeonline.helper.youtube.YoutubeHelper;

public class CommonHelper {

    /**
     * Matches any single character that is neither a word character nor a hyphen; toSlug deletes
     * every match.
     */
    private static final Pattern NONLATIN = Pattern.compile("[^\\w-]");
    /**
     * Matches one whitespace character at a time, so a run of spaces becomes a run of hyphens.
     */
    private static final Pattern WHITESPACE = Pattern.compile("[\\s]");

    /**
     * fillColor is a colour resource id, resolved without a theme; SRC_IN paints that colour over
     * the drawable's visible pixels and keeps its transparency.
     */
    public static void setDrawableFillColor(Context context, int fillColor, Drawable drawable) {
        drawable.setColorFilter(ResourcesCompat.getColor(context.getResources(), fillColor, null), PorterDuff.Mode.SRC_IN);
    }

    /**
     * A null or empty uri returns at once and leaves the view as it is. The first attempt is
     * served only from Picasso's caches; if that fails, a second request skips the disk cache and
     * loads from the network, with no further fallback.
     */
    public static void loadImage(final Context context, final String uri, final ImageView targetView) {
        if (uri == null || uri.equals("")) {
            return;

        }

        Picasso.with(context)
                .load(uri)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .fit()
                .into(targetView, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.i("Picasso", "LoadedImageFromCached");

                    }

                    @Override
                    public void onError() {
                        Picasso.with(context)
                                .load(uri)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .fit()
                                .into(targetView);

                    }

                });

    }

    /**
     * Uses the same cache-first then network flow, applying the given transformations to both
     * attempts; with none given, the first try has no transform and the retry passes an empty
     * list.
     */
    public static void loadImage(final Context context, final String uri, final ImageView targetView, final Transformation... transformations) {
        if (uri == null || uri.equals("")) {
            return;

        }

        RequestCreator requestCreator = Picasso.with(context)
                .load(uri);

        if (transformations != null && transformations.length > 0) {
            requestCreator = requestCreator.transform(Arrays.asList(transformations));

        }

        requestCreator.networkPolicy(NetworkPolicy.OFFLINE)
                .fit()
                .into(targetView, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.i("Picasso", "LoadedImageFromCached");

                    }

                    @Override
                    public void onError() {
                        Picasso.with(context)
                                .load(uri)
                                .transform(Arrays.asList(transformations != null ? transformations : new Transformation[0]))
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .fit()
                                .into(targetView);

                    }

                });

    }

    /**
     * An empty or null uri does not return early here; the placeholder resource is loaded instead,
     * with the given transformations. If the network retry also fails, the placeholder is loaded
     * without transformations.
     */
    public static void loadImage(final Context context, String uri, int placeholder, final ImageView targetView, final Transformation... transformations) {
        RequestCreator requestCreator;

        if (uri == null || uri.equals("")) {
            requestCreator = Picasso.with(context)
                    .load(placeholder);

        } else {
            requestCreator = Picasso.with(context)
                    .load(uri);

        }

        if (transformations != null && transformations.length > 0) {
            requestCreator = requestCreator.transform(Arrays.asList(transformations));

        }

        // uri and placeholder are not final parameters, so these copies let the nested callbacks
        // capture them.
        final int defaultImg = placeholder;
        final String imageURI = uri;
        final ImageView imageView = targetView;

        requestCreator.networkPolicy(NetworkPolicy.OFFLINE)
                .fit()
                .into(targetView, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.i("Picasso", "LoadedImageFromCached");

                    }

                    @Override
                    public void onError() {
                        Picasso.with(context)
                                .load(imageURI)
                                .transform(Arrays.asList(transformations != null ? transformations : new Transformation[0]))
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .fit()
                                .into(imageView, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {
                                        Picasso.with(context)
                                                .load(defaultImg)
                                                .fit()
                                                .into(targetView);

                                    }

                                });
                    }

                });

    }

    /**
     * fit only controls the first, cache-only attempt; the network retry is built without fit()
     * whatever the flag.
     */
    public static void loadImage(final Context context, final String uri, final ImageView targetView, final boolean fit) {
        if (uri == null || uri.equals("")) {
            return;

        }

        RequestCreator requestCreator = Picasso.with(context)
                .load(uri);

        if (fit) {
            requestCreator = requestCreator.fit();

        }

        requestCreator.networkPolicy(NetworkPolicy.OFFLINE)
                .into(targetView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        Picasso.with(context)
                                .load(uri)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(targetView);

                    }

                });

    }

    /**
     * Parses an ISO 8601 period with Joda's standard format and reads only its hours, minutes and
     * seconds. Hours appear only when above zero; every part is padded to two digits. PT4M5S gives
     * 04:05, and PT1H2M3S gives 01:02:03. parsePeriod throws on text the format rejects.
     */
    public static String parseDuration(String duration) {
        Period period = ISOPeriodFormat.standard().parsePeriod(duration);
        int hours = period.getHours();
        int minutes = period.getMinutes();
        int seconds = period.getSeconds();

        ArrayList<String> listDuration = new ArrayList<>();

        if (hours > 0) {
            if (hours < 10) {
                listDuration.add("0" + hours);

            } else {
                listDuration.add(hours + "");

            }

        }

        listDuration.add((minutes < 10 ? "0" : "") + minutes);
        listDuration.add((seconds < 10 ? "0" : "") + seconds);

        return TextUtils.join(":", listDuration);
    }

    /**
     * Returns the language of the resources' current locale, lower-cased, such as en.
     */
    public static String getLangCode(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
    }

    /**
     * relativePath and fileName are joined directly, so relativePath needs its own trailing slash.
     * A missing file or invalid JSON prints the stack trace and yields an empty JSONObject, so
     * callers never get null.
     */
    public static JSONObject readJSONObjectFromAssets(String relativePath, String fileName, Context context) {
        String path = relativePath + fileName;
        try (InputStream reader = context.getAssets().open(path)) {

            byte[] bytes = new byte[reader.available()];
            reader.read(bytes);

            return new JSONObject(new String(bytes));

        } catch (IOException e) {
            e.printStackTrace();

        } catch (JSONException e) {
            e.printStackTrace();

        }

        return new JSONObject();
    }

    /**
     * Goes through JSONObject, so the result is the re-serialised object rather than the raw file
     * text, and a failed read yields {}.
     */
    public static String readFileContentFromAssets(String relativePath, String fileName, Context context) {
        return readJSONObjectFromAssets(relativePath, fileName, context).toString();
    }

    /**
     * Lifts the thread's StrictMode restrictions, then resolves Constants.NETWORK_CHECK_HOST. It
     * returns true whenever the lookup completes and false when it throws, such as on an unknown
     * host.
     */
    public static boolean isNetworkAvailable() {
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            return !InetAddress.getByName(Constants.NETWORK_CHECK_HOST).equals("");

        } catch (Exception e) {
            return false;

        }

    }

    /**
     * Returns 0 when the package manager cannot find the app's own package name.
     */
    public static int getAppBuildNumber(Context context) {
        int buildNumber;

        try {
            buildNumber = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            buildNumber = 0;

        }

        return buildNumber;
    }

    /**
     * Hyphenates each whitespace character, applies NFD, deletes NONLATIN matches, then
     * lower-cases with a fixed English locale so the output does not depend on the device
     * language. Hello World! becomes Hello-World!, loses the !, and ends as hello-world.
     */
    public static String toSlug(String input) {
        String nowhitespace = WHITESPACE.matcher(input).replaceAll("-");
        String normalized = Normalizer.normalize(nowhitespace, Normalizer.Form.NFD);
        String slug = NONLATIN.matcher(normalized).replaceAll("");
        return slug.toLowerCase(Locale.ENGLISH);
    }

    /**
     * Takes the language of the first available locale whose country matches, ignoring case, or an
     * empty string if none matches. A country shared by several languages yields whichever locale
     * comes first.
     */
    public static String getLangCodeByCountryCode(String countryCode) {
        String langCode = "";
        Locale[] availableLocales = Locale.getAvailableLocales();

        for (Locale locale : availableLocales) {
            if (locale.getCountry().toLowerCase().equalsIgnoreCase(countryCode.toLowerCase())) {
                langCode = locale.getLanguage().toLowerCase();
                break;
            }
        }

        return langCode;
    }

    /**
     * Inserts zero day, hour and minute parts and a zero seconds part where missing, then turns
     * the letters into colons. PT4M13S becomes P0DT0H4M13S, then 0:0:4:13, and is returned as
     * 04:13.
     */
    @SuppressLint("DefaultLocale")
    public static String parseYoutubeDuration(String youtubeDate) {
        String tmp = youtubeDate;

        if (!tmp.contains("D")) {
            tmp = tmp.replace("P", "P0D");

        }

        if (!tmp.contains("H")) {
            tmp = tmp.replace("T", "T0H");

        }

        // Runs after the hour has been ensured, so the minute marker goes right after H: PT1H5S
        // becomes P0DT1H0M5S.
        if (!tmp.contains("M")) {
            tmp = tmp.replace("H", "H0M");

        }

        if (!tmp.contains("S")) {
            tmp += "0S";

        }

        // P and T are dropped while D, H and M become separators, so P0DT1H0M5S gives 0:1:0:5.
        String[] splitArr = tmp.replace("P", "")
                .replace("D", ":")
                .replace("T", "")
                .replace("H", ":")
                .replace("M", ":")
                .replace("S", "")
                .split(":");

        int[] numArr = new int[splitArr.length];

        for (int i = 0; i < splitArr.length; i += 1) {
            numArr[i] = Integer.parseInt(splitArr[i]);

        }

        // Day and Hour
        if (numArr[0] + numArr[1] > 0) {
            // Days fold into hours: P1DT2H3M4S gives 1:2:3:4 and prints as 26:03:04.
            return String.format("%02d:%02d:%02d", numArr[0] * 24 + numArr[1], numArr[2], numArr[3]);

        } else {
            return String.format("%02d:%02d", numArr[2], numArr[3]);

        }

    }

    /**
     * PreferencesHelper.init must run before the MongoDBHelper call, because PreferencesHelper.get
     * returns its default until preferences exist, which would replace the stored device location
     * with the locale country.
     */
    public static void initHelper(Context context) {
        AdManager.init(context, context.getString(R.string.admob_app_id), 1.0);
        PreferencesHelper.init(context);
        YoutubeHelper.init();
        DatabaseHelper.init(context);
        MongoDBHelper.init(PreferencesHelper.get(PreferencesHelper.SHARED_PREFS_DEVICE_LOCATION, Locale.getDefault().getCountry()));

    }

    /**
     * The promise resolves in every branch and never rejects. With a true first argument it
     * resolves with the response's countryCode, or with the locale country when the field is
     * missing, parsing fails or the request errors, logging each such case to Crashlytics. With no
     * argument or false it resolves with null and makes no request.
     */
    public static Promise<String, Exception, Void> getDeviceLocation(final Boolean... isNetworkAvailable) {
        return PromiseHelper.create(new OnProcessPromise<String, Exception, Void>() {
            @Override
            public void onProcess() {
                if (isNetworkAvailable.length > 0 && isNetworkAvailable[0]) {
                    HttpRequest.get(Constants.IP_API_URL, null, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Headers headers, JSONObject data) {
                            String deviceLocation = Locale.getDefault().getCountry();

                            try {
                                if (data.has("countryCode")) {
                                    deviceLocation = data.getString("countryCode");

                                } else {
                                    Crashlytics.logException(new Exception("Error.Use_device_location"));

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Crashlytics.logException(new Exception("Error.Use_device_location", e));

                            }

                            resolve(deviceLocation);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);
                            Crashlytics.logException(new Exception("Error.Use_device_location", error));
                            String deviceLocation = Locale.getDefault().getCountry();
                            resolve(deviceLocation);
                        }

                    });

                } else {
                    resolve(null);

                }

            }

        });

    }

    /**
     * Scales by densityDpi over the 160 dpi baseline: 8 dp at 480 dpi gives 8 × 3 = 24.0 px,
     * unrounded.
     */
    public static float dpToPx(int dp, Context context){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return dp * (displayMetrics.densityDpi / 160f);
    }

}
