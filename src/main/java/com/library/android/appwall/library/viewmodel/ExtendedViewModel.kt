/*
 * Holds a ViewModel's tagged objects in one map guarded by synchronizing on that map. clear() sets
 * the cleared flag, closes each Closeable value and then calls onCleared(). setTagIfAbsent keeps
 * the first value stored per key.
 */
package com.library.android.appwall.library.viewmodel

import android.arch.lifecycle.ViewModel
import java.io.Closeable
import java.io.IOException
import java.util.HashMap

open class ExtendedViewModel : ViewModel() {

    /**
     * Volatile so that setTagIfAbsent on another thread sees the flag set by clear().
     */
    @Volatile
    private var mCleared = false
    private val bagOfTags = HashMap<String, Any>()

    internal fun clear() {
        mCleared = true
        synchronized(bagOfTags) {
            for (value in bagOfTags.values) {
                closeWithRuntimeException(value)
            }
        }
        onCleared()
    }

    internal fun <T> setTagIfAbsent(key: String, newValue: T): T {
        var previous: T?
        synchronized(bagOfTags) {
            previous = bagOfTags[key] as T?
            if (previous == null) {
                bagOfTags[key] = newValue as Any
            }
        }
        // If the key was already present, the earlier value wins, and a second call's newValue is
        // neither stored nor returned.
        val result: T = if (previous == null) newValue else previous as T
        // Closes a tag added after clear() ran, since the loop in clear() never saw it.
        if (mCleared) {
            closeWithRuntimeException(result as Any)
        }
        return result
    }

    internal fun <T> getTag(key: String): T? {
        synchronized(bagOfTags) {
            return bagOfTags[key] as? T
        }
    }

    private fun closeWithRuntimeException(`object`: Any) {
        if (`object` is Closeable) {
            try {
                `object`.close()
            } catch (e: IOException) {
                // Wraps the checked IOException in an unchecked exception, which reaches the
                // caller of clear() or setTagIfAbsent.
                throw RuntimeException(e)
            }

        }
    }
}
