// Stand-in for the Fabric SDK (io.a.a.a), which no registry serves: the device id manager.
package io.a.a.a.a.b;

public class s {
}
