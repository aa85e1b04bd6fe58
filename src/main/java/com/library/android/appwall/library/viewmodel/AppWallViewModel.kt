/*
 * Runs a coroutine in the view model's scope that passes AppWall.apps to the consumer, reading it
 * when the coroutine runs; apps that arrive later are not pushed.
 */
package com.library.android.appwall.library.viewmodel

import com.library.android.appwall.library.AppWall
import com.library.android.appwall.library.coroutines.ViewModelScopeKt
import com.library.android.appwall.library.model.App
import java.util.function.Consumer
import kotlinx.coroutines.launch

/** Hands the app wall's apps to the screen in its own scope, closed when it is cleared. */
class AppWallViewModel : ExtendedViewModel() {
    fun load(show: Consumer<List<App>>) {
        ViewModelScopeKt.getViewModelScope(this).launch {
            show.accept(AppWall.apps)
        }
    }
}
