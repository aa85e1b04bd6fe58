// Stand-in for the Fabric SDK (io.fabric.sdk.android), which no registry serves: the initialization
// callback.
package io.fabric.sdk.android;

public interface InitializationCallback<T> {
    void success(T result);

    void failure(Exception exception);
}
