package com.library.android.appwall.library.coroutines;

import a.c.f;
import a.f.b.i;

import java.io.Closeable;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.aw;

/**
 * Closing hands this scope's whole context to aw.a; the scope holds no other state.
 */
public final class CloseableCoroutineScope implements Closeable, CoroutineScope {
  private final f coroutineContext;

  public CloseableCoroutineScope(f context) {
    i.b(context, "context");
    this.coroutineContext = context;
  }

  public f getCoroutineContext() {
    return this.coroutineContext;
  }

  public void close() {
    aw.a(getCoroutineContext(), null, 1, null);
  }
}
