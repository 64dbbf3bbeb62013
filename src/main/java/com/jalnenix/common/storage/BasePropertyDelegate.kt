/*
 * Lets properties delegate to a string-keyed store that subclasses supply through the two abstract
 * accessors. Each property's key is keyPrefix plus its name. Plain delegation returns null when
 * nothing is stored. The default wrapper falls back to its default value and reports every set
 * through updateSubject as a Success or Failed status paired with the property.
 */
package com.jalnenix.common.storage

import io.reactivex.subjects.PublishSubject

import kotlin.reflect.KClass
import kotlin.reflect.KProperty

import timber.log.Timber

abstract class BasePropertyDelegate(var keyPrefix: String) {

    abstract fun <T : Any> getValue(key: String, type: KClass<T>): T?

    abstract fun <T> setValue(key: String, value: T?)
    /**
     * Only wrappers made by default publish here; the plain setValue operator does not.
     */
    val updateSubject = PublishSubject.create<Pair<KProperty<*>, Any>>()

    open class WithDefaultAndSetPrecondition<T : Any>(
        val base: BasePropertyDelegate,
        val default: T,
        val precondition: (T) -> Boolean,
        val errorMessage: String,
        val updateCallback: (Pair<KProperty<*>, Any>) -> Unit
    ) {

        /**
         * The stored value, or default while none is stored.
         */
        open operator fun getValue(thisRef: Any, property: KProperty<*>): T =
            base.getValue(base.key(property), default::class) ?: default

        // The value is stored only when the precondition passes. The callback receives a status
        // either way, so observers also see rejected sets.
        open operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            if (precondition(value)) {
                base.setValue(thisRef, property, value)
                updateCallback(property to PropertyUpdateStatus.Success())
                Timber.i("${property.name} successfully updated with new value $value")
            } else {
                updateCallback(property to PropertyUpdateStatus.Failed(errorMessage))
                Timber.w("${property.name} can't be updated with new value $value: $errorMessage")
            }
        }
    }

    sealed class PropertyUpdateStatus {
        class Success : PropertyUpdateStatus()
        class Failed(errorMessage: String) : PropertyUpdateStatus()
    }

    /**
     * Null when nothing is stored under the property's key.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any, property: KProperty<*>): T =
        getValue(key(property), property.returnType.classifier as KClass<Any>) as T

    operator fun <T> setValue(thisRef: Any, property: KProperty<*>, value: T?) {
        setValue(key(property), value)
    }

    /**
     * For example, keyPrefix "user." and property "name" give "user.name".
     */
    fun key(property: KProperty<*>): String = keyPrefix + property.name

    /**
     * The precondition always returns true, so wrappers built here only ever report Success.
     */
    infix fun <T : Any> default(value: T): WithDefaultAndSetPrecondition<T> {
        // Every value is accepted
        return WithDefaultAndSetPrecondition(
            this@BasePropertyDelegate, value, { true },
            "Can't update value because of precondition."
        ) {
            updateSubject.onNext(it)
        }
    }

}
