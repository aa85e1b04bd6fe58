// Stand-in for the Fabric SDK (io.fabric.sdk.android), which no registry serves: the kits a kit
// depends on.
package io.fabric.sdk.android.services.concurrency;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DependsOn {
    Class<?>[] value();
}
