package io.a.a.a;

import android.content.Context;

import io.a.a.a.a.b.s;

import java.io.File;
import java.util.Collection;

public abstract class i<Result> implements Comparable {
    Context g;

    c e_3;

    s i_3;

    f<Result> h;

    h<Result> f = new h<>(this);

    final io.a.a.a.a.c.d j_3;

    public i() {
        // Null when the class lacks the annotation; u() tests exactly this.
        this.j_3 = getClass().getAnnotation(io.a.a.a.a.c.d.class);
    }

    final void p() {
        // Valid only after a(Context, c, f, s) has set e_3.
        f.a(e_3.e(), new Void[]{null});
    }

    protected abstract Result f();

    protected boolean b_() {
        return true;
    }

    protected s q() {
        return i_3;
    }

    public Context r() {
        return g;
    }

    public c s() {
        return e_3;
    }

    public String t() {
        // If b() returns "x", this yields ".Fabric/x" where the separator is '/'.
        return ".Fabric" + File.separator + b();
    }

    /**
     * Orders this instance after one it depends on, then orders instances carrying the
     * {@code io.a.a.a.a.c.d} annotation after those without it.
     *
     * @return an integer value indicating priority
     * @see Comparable#compareTo(Object)
     */
    public int a(i kit) {
        if (this.b(kit)) {
            return 1;
        } else if (kit.b(this)) {
            return -1;
        } else if (this.u() && !kit.u()) {
            return 1;
        } else if (!this.u() && kit.u()) {
            return -1;
        }
        return 0;
    }

    /**
     * Only annotated instances can depend on another. Classes listed in the annotation match by
     * isAssignableFrom, so subclasses count.
     */
    boolean b(i kit) {
        if (this.u()) {
            final Class[] dependencies = j_3.a();
            for (Class dep : dependencies) {
                if (dep.isAssignableFrom(kit.getClass())) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean u() {
        return j_3 != null;
    }

    protected Collection<io.a.a.a.a.c.l> v() {
        return f.c();
    }

    public abstract String a();

    public abstract String b();

    void a(Context context, c fabric, f<Result> callback, s idManager) {
        this.e_3 = fabric;
        // Calls b() and t(), so subclasses must answer b() before the other fields are set.
        this.g = new d(context, b(), t());
        this.h = callback;
        this.i_3 = idManager;
    }

    protected void a(Result result) {
    }

    protected void b(Result result) {
    }

    @Override
    public int compareTo(Object kit) {
        // A non-i argument throws ClassCastException.
        return a((i) kit);
    }
}
