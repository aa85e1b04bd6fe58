/*
 * Keeps, for the whole process, the catalogue apps that are missing from this device. initialize
 * stores the URL and starts an asynchronous fetch. Its callback replaces apps with the catalogue
 * minus the installed packages. The other members only read apps, so before the callback runs, or
 * when it carries no catalogue, isReadyForUse is false and getNumberOfNewItem is 0.
 */
package com.library.android.appwall.library

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.library.android.appwall.library.dependencies.ApiDependencies
import com.library.android.appwall.library.dependencies.LocalAppRepository
import com.library.android.appwall.library.model.App

/**
 * The app wall: the catalogue's apps that are not installed on this device.
 */
object AppWall {
    var url: String = ""
        private set
    var apps: List<App> = emptyList()
        private set

    @JvmStatic
    fun initialize(url: String, context: Context) {
        this.url = url
        // The application context is used, so the repository captured by the callback holds no
        // activity.
        val repository = LocalAppRepository(context.applicationContext)
        ApiDependencies().fetchData { _, _, result ->
            result.component1()?.let { catalogue -> apps = catalogue.filter { !repository.isAppInstall(it.packageId) } }
        }
    }

    @JvmStatic
    fun isReadyForUse(): Boolean = apps.isNotEmpty()

    @JvmStatic
    fun getNumberOfNewItem(): Int = apps.count { it.isNew }
}

/** Opens the app's page in the store. */
fun goStore(context: Context, packageId: String) {
    // The new-task flag lets a context that is not an activity, such as the application's, start
    // the store screen.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageId"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
