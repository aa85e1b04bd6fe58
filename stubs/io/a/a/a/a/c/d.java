// Stand-in for the Fabric SDK (io.a.a.a), which no registry serves: the kits a kit depends on.
package io.a.a.a.a.c;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface d {
    Class<?>[] a();
}
