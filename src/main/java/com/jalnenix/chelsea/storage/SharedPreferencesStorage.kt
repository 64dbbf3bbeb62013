/*
 * Key-value storage over SharedPreferences that keeps every value as a JSON string written and
 * read with Moshi. Reads and writes go through getCommon and set, and observe rebuilds a value
 * each time its key changes. All observers share one preference-change listener held by
 * changesObservable.
 */
package com.jalnenix.chelsea.storage

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.jalnenix.common.storage.Storage
import com.squareup.moshi.Moshi
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.exceptions.Exceptions
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.lang.reflect.Type

class SharedPreferencesStorage(private val sharedPreferences: SharedPreferences,
                               private val moshi: Moshi) : Storage {
    /**
     * Registers a listener only while someone is subscribed; share() lets all observers reuse that
     * one listener, and the cancellable unregisters it once the last subscriber disposes.
     */
    private val changesObservable = Observable.create(ObservableOnSubscribe<String> { emitter ->
        val listener = OnSharedPreferenceChangeListener { _, key -> emitter.onNext(key) }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        emitter.setCancellable { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }).share()

    /**
     * Returns def when the key is absent, or when reading throws IOException or
     * ClassCastException, so callers get the default instead of an exception.
     */
    override operator fun <T> get(key: String, clazz: Class<T>, def: T?): T? {
        try {
            var value = getCommon(key, clazz, null)
            if (value == null) {
                value = def
            }
            return value
        } catch (ignored: IOException) {
        } catch (ignored: ClassCastException) {
        }
        return def
    }

    // Reads the stored JSON for the key and parses it by class, or by type when no class is given
    private fun <T> getCommon(key: String, clazz: Class<T>?, type: Type?): T? {
        val string = sharedPreferences.getString(key, null)
                ?: return null
        val value: T? = if (clazz != null) {
            moshi.adapter(clazz).fromJson(string)
        } else if (type != null) {
            moshi.adapter<T>(type)
                    .fromJson(string)
        } else {
            null
        }
        return value
    }

    override fun <T : Any> observe(key: String, clazz: Class<T>): Observable<Optional<T>> {
        // startWith(key) pushes one synthetic change for this key, so a subscriber gets the
        // current value at once and then one value per later change.
        return changesObservable.startWith(key)
                .filter { otherKey -> otherKey == key }
                .observeOn(Schedulers.io())
                .map { _ ->
                    try {
                        // A removed or missing key becomes an empty Optional, so the stream keeps
                        // going instead of failing on null.
                        return@map getCommon(key, clazz, null).toOptional()
                    } catch (e: IOException) {
                        // Wraps the checked IOException as an unchecked one, so bad JSON ends the
                        // observe stream with an error.
                        throw Exceptions.propagate(e)
                    }
                }
    }

    /**
     * A null value removes the key; commit() writes synchronously and returns whether the write
     * succeeded.
     */
    override operator fun <T> set(key: String, value: T?): Boolean {
        return if (value == null) {
            sharedPreferences.edit().remove(key).commit()
        } else {
            // The adapter comes from the value's runtime class, so a subclass instance is written
            // with that subclass's adapter.
            sharedPreferences.edit().putString(key, moshi.adapter(value.javaClass)
                .toJson(value)).commit()
        }
    }

}
