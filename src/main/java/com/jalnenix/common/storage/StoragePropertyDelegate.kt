package com.jalnenix.common.storage

import com.gojuno.koptional.Optional
import io.reactivex.Observable
import kotlin.reflect.KClass
import kotlin.reflect.KProperty0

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

    override fun <T> setValue(key: String, value: T?) {
        storage.set(key, value)
    }
}

/**
 * The stored value of the property the lambda picks, now and after every change.
 */
@Suppress("UNCHECKED_CAST")
fun <S : StoragePropertyDelegate, T : Any> S.observeOptional(property: (S) -> KProperty0<T?>): Observable<Optional<T>> {
    val picked = property(this)
    return storage.observe(key(picked), (picked.returnType.classifier as KClass<T>).javaObjectType)
}
