// Stand-in for the Fabric SDK (io.a.a.a), which no registry serves: the device id manager.
package io.a.a.a.a.b;

import java.util.UUID;

public class s {
    private final String installationId = UUID.randomUUID().toString();

    public String a() {
        return installationId;
    }
}
