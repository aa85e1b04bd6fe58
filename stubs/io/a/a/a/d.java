// Stand-in for the Fabric SDK (io.a.a.a), which no registry serves: a kit's own context.
package io.a.a.a;

import android.content.Context;
import android.content.ContextWrapper;

public class d extends ContextWrapper {
    public d(Context base, String componentName, String componentPath) {
        super(base);
    }
}
