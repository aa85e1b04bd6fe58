// Stand-in for Realm (io.realm), an in-memory object store: the change set a collection listener gets.
package io.realm;

public class OrderedCollectionChangeSet {
    private final int oldSize;
    private final int newSize;

    OrderedCollectionChangeSet(int oldSize, int newSize) {
        this.oldSize = oldSize;
        this.newSize = newSize;
    }

    public int getOldSize() {
        return oldSize;
    }

    public int getNewSize() {
        return newSize;
    }
}
