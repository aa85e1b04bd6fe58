/*
 * Performs blocking HTTP calls through one shared OkHttpClient and returns each response body as a
 * String typed as Object. getDeviceLocation builds on the GET path to look up a country code,
 * keeping the default locale's country when the request or the JSON parsing fails.
 */
package zaltefen.karaokeonline.helper;

import android.os.StrictMode;

import java.io.IOException;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import zaltefen.karaokeonline.constants.Constants;

public class AsynchronousHelper {
    private static final String API_GET_DEVICE_LOCATION_URI = Constants.FREEGEOIP_URL;

    private static OkHttpClient client = new OkHttpClient();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static Object makeGetRequest(String url) throws java.io.IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();

        // execute() blocks the calling thread until the whole body has been read; an IO failure is
        // thrown to the caller.
        return client.newCall(request).execute().body().string();
    }

    public static Object makeGetRequest(String url, boolean disableStrictMode) throws java.io.IOException {
        if (disableStrictMode) {
            // Replaces the current thread's StrictMode policy with one that permits everything, so
            // the blocking request does not trip it; the new policy stays in force on that thread
            // after the call returns.
            initStrictMode();

        }

        return makeGetRequest(url);
    }

    public static Object makePostRequest(String url, String json) throws java.io.IOException {
        RequestBody body = RequestBody.create(JSON, json);

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        return client.newCall(request).execute().body().string();
    }

    private static void initStrictMode() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

    }

    public static String getDeviceLocation() {
        String countryCode = Locale.getDefault().getCountry(); // default

        try {
            String response = (String) AsynchronousHelper.makeGetRequest(API_GET_DEVICE_LOCATION_URI, true);
            // If country_code is absent, getString throws JSONException and the locale country set
            // above is returned instead.
            countryCode = (new JSONObject(response)).getString("country_code");

        } catch (IOException e) {
            e.printStackTrace();

        } catch (JSONException e) {
            e.printStackTrace();

        }

        return countryCode;
    }

}
