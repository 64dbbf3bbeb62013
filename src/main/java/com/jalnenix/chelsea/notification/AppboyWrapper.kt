/*
 * Sends custom user attributes to Braze only when they differ from the value last cached in
 * Storage, so a repeated value skips the call. The cache key includes the current user id, which
 * keeps each user's values apart.
 */
package com.jalnenix.chelsea.notification

import android.content.Context

import com.appboy.Appboy
import com.appboy.IAppboy
import com.jalnenix.common.storage.Storage

class AppboyWrapper(private val context: Context, private val storage: Storage) {
    /**
     * Resolved on first use, so constructing the wrapper does not touch the Braze instance.
     */
    private val appboy: IAppboy by lazy { Appboy.getInstance(this.context) }

    /**
     * Key and user id are joined with no separator: "tier" for user 42 gives
     * appboy_wrapper_tier42. With no current user the key ends in "null".
     */
    private val String.storageKey: String
            get() = "appboy_wrapper_$this${appboy.currentUser?.userId}"

    fun requestImmediateDataFlush() {
        appboy.requestImmediateDataFlush()
    }

    /**
     * Returns true only when Braze accepted a changed value; an unchanged cached value or a
     * missing current user gives false.
     */
    fun setCustomUserAttribute(key: String, value: String): Boolean {
        var changes = false
        if (value != storage.get(key.storageKey, String::class.java, null)){
            // The cache is written only after the send is accepted, so a value that was not sent
            // is tried again on the next call.
            changes = appboy.currentUser?.setCustomUserAttribute(key, value) ?: false
            if (changes) storage.set(key.storageKey, value)
        }
        return changes
    }

    /**
     * Follows the same rule as the String overload, reading the cache as a Boolean.
     */
    fun setCustomUserAttribute(key: String, value: Boolean): Boolean {
        var changes = false
        if (value != storage.get(key.storageKey, Boolean::class.java, null)){
            changes = appboy.currentUser?.setCustomUserAttribute(key, value) ?: false
            if (changes) storage.set(key.storageKey, value)
        }
        return changes
    }
}
