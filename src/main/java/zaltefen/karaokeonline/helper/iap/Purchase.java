package zaltefen.karaokeonline.helper.iap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it.
 */
public class Purchase {
    private final String mOriginalJson;
    private final String mSku;
    private final String mToken;
    private final String mSignature;

    public Purchase(String json, String signature) throws JSONException {
        JSONObject data = new JSONObject(json);
        mOriginalJson = json;
        mSku = data.getString("productId");
        mToken = data.optString("purchaseToken");
        mSignature = signature;
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }
}
