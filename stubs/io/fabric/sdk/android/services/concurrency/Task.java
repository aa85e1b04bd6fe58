// Stand-in for the Fabric SDK (io.fabric.sdk.android), which no registry serves: a task another
// waits on.
package io.fabric.sdk.android.services.concurrency;

public interface Task {
}
