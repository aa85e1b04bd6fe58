// Stand-in for Realm (io.realm), an in-memory object store: Realm's AAR carries native code that cannot load here.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
