/*
 * Keeps values in a Bundle that each subclass provides. Reads cast the raw entry. Writes pick a
 * Bundle put method by the value's runtime type, and a null removes the key. Every write,
 * including a removal, is then published on subject as a key and value pair.
 */
package com.jalnenix.common.storage

import android.os.Bundle
import android.os.Parcelable

import io.reactivex.subjects.PublishSubject

import java.io.Serializable
import java.lang.reflect.ParameterizedType

import kotlin.reflect.KClass

/**
 * Stores data in Bundle by keyPrefix(default absent) + property name pairs
 */
abstract class BundlePropertyDelegate(keyPrefix: String = "") : BasePropertyDelegate(keyPrefix) {

    abstract val bundle: Bundle

    /**
     * The type argument is not used, and the cast is unchecked. A stored value of a different type
     * therefore fails where it is used, not here.
     */
    override fun <T : Any> getValue(key: String, type: KClass<T>): T? {
        return bundle.get(key) as T?

    }

    override fun <T> setValue(key: String, value: T?) {
        val bundle = this.bundle
        value?.let {
            // The first matching branch wins. A value that is both Parcelable and Serializable is
            // stored as Parcelable, and a String, being Serializable, goes through putSerializable
            // rather than putCharSequence.
            when (value) {
                is Parcelable -> bundle.putParcelable(key, value)
                is Serializable -> bundle.putSerializable(key, value)
                is CharSequence -> bundle.putCharSequence(key, value)
                is ArrayList<*> -> {
                    // The element type is read from the first type argument of the list class's
                    // generic superclass. A type outside the listed cases throws.
                    val type =
                        ((it::class.java.genericSuperclass) as? ParameterizedType)?.actualTypeArguments?.first()
                    when (type) {
                        Parcelable::class.java -> {
                            bundle.putParcelableArrayList(
                                key,
                                value as ArrayList<Parcelable?>?
                            )
                        }
                        CharSequence::class.java -> {
                            bundle.putCharSequenceArrayList(key, value as ArrayList<CharSequence>)
                        }
                        Int::class.java -> bundle.putIntegerArrayList(key, value as ArrayList<Int>)
                        else -> throw UnsupportedOperationException("Class ${it::class.java.simpleName} is unsupported")
                    }
                }
                else -> throw UnsupportedOperationException("Class ${it::class.java.simpleName} is unsupported")
            }
        } ?: bundle.remove(key)
        // This runs after removals too, emitting the key with a null value.
        subject.onNext(Pair(key, value))
    }

    val subject = PublishSubject.create<Pair<String, Any?>>()
}
