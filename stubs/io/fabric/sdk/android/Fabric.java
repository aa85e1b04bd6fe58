// Stand-in for the Fabric SDK (io.fabric.sdk.android), which no registry serves: the Fabric
// instance and its executor.
package io.fabric.sdk.android;

import java.util.concurrent.ExecutorService;

public class Fabric {
    private final ExecutorService executorService;

    public Fabric(ExecutorService executorService) {
        this.executorService = executorService;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    /** Starts a kit on this instance's executor. */
    public <R> void initializeKit(Kit<R> kit, android.content.Context context, InitializationCallback<R> callback, io.fabric.sdk.android.services.common.IdManager idManager) {
        kit.injectParameters(context, this, callback, idManager);
        kit.initialize();
    }
}
