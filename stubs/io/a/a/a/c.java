// Stand-in for the Fabric SDK (io.a.a.a), which no registry serves: the Fabric instance and its
// executor.
package io.a.a.a;

import java.util.concurrent.ExecutorService;

public class c {
    private final ExecutorService executorService;

    public c(ExecutorService executorService) {
        this.executorService = executorService;
    }

    public ExecutorService e() {
        return executorService;
    }

    /** Starts a kit on this instance's executor. */
    public <R> void a(i<R> kit, android.content.Context context, f<R> callback, io.a.a.a.a.b.s idManager) {
        kit.a(context, this, callback, idManager);
        kit.p();
    }
}
