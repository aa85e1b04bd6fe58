/*
 * Base of an initializable component. injectParameters must run first: it sets the Fabric
 * instance, a FabricContext named by getIdentifier and getPath, the callback and the id manager.
 * initialize then runs the per-instance InitializationTask on Fabric's executor. Subclasses supply
 * doInBackground, getVersion and getIdentifier, and may override onPreExecute, onPostExecute and
 * onCancelled, which the task can reach since it is built with this instance. compareTo lets a
 * sort put dependencies ahead of their dependents.
 */
package io.fabric.sdk.android;

import android.content.Context;

import io.fabric.sdk.android.services.common.IdManager;
import io.fabric.sdk.android.services.concurrency.DependsOn;
import io.fabric.sdk.android.services.concurrency.Task;

import java.io.File;
import java.util.Collection;

public abstract class Kit<Result> implements Comparable {
    Context context;

    Fabric fabric;

    IdManager idManager;

    InitializationCallback<Result> initializationCallback;

    /**
     * Built once per instance and given this instance; getDependencies reads its dependency
     * collection.
     */
    InitializationTask<Result> initializationTask = new InitializationTask<>(this);

    final DependsOn dependsOnAnnotation;

    public Kit() {
        // Null when the class lacks the annotation; hasAnnotatedDependency() tests exactly this.
        this.dependsOnAnnotation = getClass().getAnnotation(DependsOn.class);
    }

    final void initialize() {
        // Valid only after injectParameters has set fabric.
        initializationTask.executeOnExecutor(fabric.getExecutorService(), (Void) null);
    }

    protected abstract Result doInBackground();

    protected boolean onPreExecute() {
        return true;
    }

    protected IdManager getIdManager() {
        return idManager;
    }

    public Context getContext() {
        return context;
    }

    public Fabric getFabric() {
        return fabric;
    }

    public String getPath() {
        // If getIdentifier() returns "x", this yields ".Fabric/x" where the separator is '/'.
        return ".Fabric" + File.separator + getIdentifier();
    }

    /**
     * Orders this instance after one it depends on, then orders instances carrying the
     * {@code DependsOn} annotation after those without it.
     *
     * @return an integer value indicating priority
     * @see Comparable#compareTo(Object)
     */
    public int compareTo(Kit kit) {
        // Example: if A carries DependsOn({B.class}) and B has no annotation, A.compareTo(B) is 1
        // and B.compareTo(A) is -1, so B sorts first. Two unannotated instances compare 0, and an
        // annotated one sorts after an unannotated one it does not depend on.
        if (this.containsAnnotatedDependency(kit)) {
            return 1;
        } else if (kit.containsAnnotatedDependency(this)) {
            return -1;
        } else if (this.hasAnnotatedDependency() && !kit.hasAnnotatedDependency()) {
            return 1;
        } else if (!this.hasAnnotatedDependency() && kit.hasAnnotatedDependency()) {
            return -1;
        }
        return 0;
    }

    /**
     * Only annotated instances can depend on another. Classes listed in the annotation match by
     * isAssignableFrom, so subclasses count.
     */
    boolean containsAnnotatedDependency(Kit kit) {
        if (this.hasAnnotatedDependency()) {
            // value() lists the classes this instance depends on; an empty array depends on
            // nothing.
            final Class[] dependencies = dependsOnAnnotation.value();
            for (Class dep : dependencies) {
                if (dep.isAssignableFrom(kit.getClass())) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean hasAnnotatedDependency() {
        return dependsOnAnnotation != null;
    }

    protected Collection<Task> getDependencies() {
        return initializationTask.getDependencies();
    }

    public abstract String getVersion();

    public abstract String getIdentifier();

    void injectParameters(Context context, Fabric fabric, InitializationCallback<Result> callback, IdManager idManager) {
        this.fabric = fabric;
        // Calls getIdentifier() and getPath(), so subclasses must answer getIdentifier() before the
        // other fields are set.
        this.context = new FabricContext(context, getIdentifier(), getPath());
        this.initializationCallback = callback;
        this.idManager = idManager;
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled(Result result) {
    }

    @Override
    public int compareTo(Object kit) {
        // A non-Kit argument throws ClassCastException.
        return compareTo((Kit) kit);
    }
}
