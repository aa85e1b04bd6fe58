// Stand-in for the Fabric SDK (io.fabric.sdk.android), which no registry serves: the device id
// manager.
package io.fabric.sdk.android.services.common;

/**
 * Holds no identifiers, unlike Fabric's.
 */
public class IdManager {
}
