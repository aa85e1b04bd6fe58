// Stand-in for Realm (io.realm), an in-memory object store: the change set a collection listener gets.
package io.realm;

/**
 * Carries no insertion, deletion or change ranges, unlike Realm's.
 */
public class OrderedCollectionChangeSet {
}
