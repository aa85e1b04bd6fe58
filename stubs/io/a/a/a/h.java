// Stand-in for the Fabric SDK (io.a.a.a), which no registry serves: a kit's initialization task.
// It runs the kit's f() on the executor and hands the result to a(result); the kit's callback hears
// the outcome.
package io.a.a.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;

import io.a.a.a.a.c.l;

public class h<Result> {
    private final i<Result> kit;
    private final Collection<l> dependencies = new ArrayList<>();

    public h(i<Result> kit) {
        this.kit = kit;
    }

    public void a(ExecutorService executor, Void... params) {
        executor.execute(() -> {
            try {
                Result result = kit.f();
                kit.a(result);
                if (kit.h != null) {
                    kit.h.a(result);
                }
            } catch (Exception e) {
                if (kit.h != null) {
                    kit.h.a(e);
                }
            }
        });
    }

    public Collection<l> c() {
        return dependencies;
    }
}
