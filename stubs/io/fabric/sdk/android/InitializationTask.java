// Stand-in for the Fabric SDK (io.fabric.sdk.android), which no registry serves: a kit's
// initialization task. It runs the kit's doInBackground() on the executor and hands the result to
// onPostExecute(result); the kit's callback hears the outcome.
package io.fabric.sdk.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;

import io.fabric.sdk.android.services.concurrency.Task;

public class InitializationTask<Result> {
    private final Kit<Result> kit;
    private final Collection<Task> dependencies = new ArrayList<>();

    public InitializationTask(Kit<Result> kit) {
        this.kit = kit;
    }

    /**
     * Unlike Fabric's task, no onPreExecute step runs and the dependencies are never awaited, so a
     * failure reaches only the callback.
     */
    public void executeOnExecutor(ExecutorService executor, Void... params) {
        executor.execute(() -> {
            try {
                Result result = kit.doInBackground();
                kit.onPostExecute(result);
                if (kit.initializationCallback != null) {
                    kit.initializationCallback.success(result);
                }
            } catch (Exception e) {
                if (kit.initializationCallback != null) {
                    kit.initializationCallback.failure(e);
                }
            }
        });
    }

    public Collection<Task> getDependencies() {
        return dependencies;
    }
}
