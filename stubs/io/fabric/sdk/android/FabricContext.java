// Stand-in for the Fabric SDK (io.fabric.sdk.android), which no registry serves: a kit's own
// context.
package io.fabric.sdk.android;

import android.content.Context;
import android.content.ContextWrapper;

public class FabricContext extends ContextWrapper {
    public FabricContext(Context base, String componentName, String componentPath) {
        // Both names are ignored, so unlike Fabric's context, files aren't kept apart per kit.
        super(base);
    }
}
