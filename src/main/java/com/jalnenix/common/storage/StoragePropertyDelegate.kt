package com.jalnenix.common.storage

import kotlin.reflect.KClass

/**
 * Stores data in [storage] by keyPrefix(default absent) + property name pairs
 */
abstract class StoragePropertyDelegate(val storage: Storage, keyPrefix: String = "") :
    BasePropertyDelegate(keyPrefix) {

    /**
     * Reads and writes go straight to storage under the full key, with no update notification
     * added here.
     */
    override fun <T : Any> getValue(key: String, type: KClass<T>) = storage[key, type.java, null]

    override fun <T> setValue(key: String, value: T?) = storage.set(key, value)
}
