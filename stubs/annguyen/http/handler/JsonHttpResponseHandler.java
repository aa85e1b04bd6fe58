// Stand-in for the annguyen HTTP helper, which no registry serves: the JSON response handler.
package annguyen.http.handler;

import android.util.Log;

import annguyen.http.Headers;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class JsonHttpResponseHandler {
    public abstract void onSuccess(int statusCode, Headers headers, JSONObject data);

    public void onErrorResponse(VolleyError error) {
        Log.w("HttpHandler", "Request failed", error);
    }
}
