/*
 * Gives each ExtendedViewModel one lazily created coroutine scope, stored as a tag under a fixed
 * key so that repeated calls share it.
 */
package com.library.android.appwall.library.coroutines;

import kotlin.jvm.internal.Intrinsics;

import com.library.android.appwall.library.viewmodel.ExtendedViewModel;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class ViewModelScopeKt {
  private static final String JOB_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY";

  public static final CoroutineScope getViewModelScope(ExtendedViewModel viewModel) {
    Intrinsics.checkParameterIsNotNull(viewModel, "$this$viewModelScope");
    // The first call finds no scope and builds one; every later call returns the stored scope.
    CoroutineScope scope = viewModel.getTag$app_wall_release(JOB_KEY);
    // SupervisorJob keeps one failing child from cancelling its siblings, and
    // Dispatchers.getMain() runs the scope's work on the main thread by default.
    return scope != null ? scope : viewModel.setTagIfAbsent$app_wall_release(JOB_KEY, new CloseableCoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain())));
  }
}
