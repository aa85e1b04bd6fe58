// Stand-in for the Fabric SDK (io.a.a.a), which no registry serves: a task another waits on.
package io.a.a.a.a.c;

public interface l {
}
