// Stand-in for the annguyen HTTP helper, which no registry serves: the JSON response handler.
package annguyen.a.a;

import android.util.Log;

import annguyen.a.b.d;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class a_2 {
    public abstract void onSuccess(int statusCode, d headers, JSONObject data);

    public void onErrorResponse(VolleyError error) {
        Log.w("HttpHandler", "Request failed", error);
    }
}
