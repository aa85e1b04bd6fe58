// Stand-in for the Fabric SDK (io.a.a.a), which no registry serves: the initialization callback.
package io.a.a.a;

public interface f<T> {
    void a(T result);

    void a(Exception exception);
}
