/*
 * Holds a billing response code. isSuccess is true only for the OK code, so every other code,
 * including user cancellation, counts as failure.
 */
package zaltefen.karaokeonline.helper.iap;

/**
 * The outcome of a billing operation: the service's response code.
 */
public class IabResult {
    private final int mResponse;

    public IabResult(int response) {
        mResponse = response;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }
}
