/*
 * Wraps a coroutine context as a scope that is also Closeable, so any owner that closes Closeable
 * values cancels the coroutines started in this scope as part of that cleanup.
 */
package com.library.android.appwall.library.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

/**
 * Closing hands this scope's whole context to JobKt.cancel; the scope holds no other state.
 */
public final class CloseableCoroutineScope implements Closeable, CoroutineScope {
  private final CoroutineContext coroutineContext;

  public CloseableCoroutineScope(CoroutineContext context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    this.coroutineContext = context;
  }

  public CoroutineContext getCoroutineContext() {
    return this.coroutineContext;
  }

  public void close() {
    // A null cause cancels without a specific exception; cancelling through the context reaches
    // only its Job element.
    JobKt.cancel(getCoroutineContext(), (java.util.concurrent.CancellationException) null);
  }
}
