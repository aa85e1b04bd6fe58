// Stand-in for the annguyen HTTP helper, which no registry serves: an asynchronous GET whose JSON
// body reaches the handler on the main thread.
package annguyen.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import annguyen.http.handler.JsonHttpResponseHandler;

import com.android.volley.VolleyError;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpRequest {
    private static final OkHttpClient client = new OkHttpClient();

    public static void get(String url, Map<String, String> params, JsonHttpResponseHandler handler) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        String requestUrl = builder.build().toString();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (Response response = client.newCall(new Request.Builder().url(requestUrl).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new Exception("HTTP " + response.code());
                }
                JSONObject body = new JSONObject(response.body().string());
                Headers headers = new Headers();
                int code = response.code();
                main.post(() -> handler.onSuccess(code, headers, body));
            } catch (Exception e) {
                main.post(() -> handler.onErrorResponse(new VolleyError(e)));
            }
        }).start();
    }
}
