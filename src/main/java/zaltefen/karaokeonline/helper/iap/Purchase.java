/*
 * Reads the product id out of the purchase JSON the billing service returns. Malformed JSON or a
 * missing productId throws JSONException, which IabHelper reports as an error result.
 */
package zaltefen.karaokeonline.helper.iap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it.
 */
public class Purchase {
    private final String mSku;

    public Purchase(String json) throws JSONException {
        mSku = new JSONObject(json).getString("productId");
    }

    public String getSku() {
        return mSku;
    }
}
