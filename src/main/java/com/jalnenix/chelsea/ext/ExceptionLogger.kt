package com.jalnenix.chelsea.ext

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional

import io.reactivex.functions.Function

import timber.log.Timber

/**
 * Transparently logs all the exceptions coming from downstream
 * @property ignoreExceptionTypes types of exceptions that you don't want to log
 * @property timberKey how you'd like to see the log annotated. E.g. "Favorites grid failed with error"
 */
class ExceptionLogger(private val ignoreExceptionTypes: Set<Class<*>>, private val timberKey: String) :
        Function<Throwable, Optional<*>> {

    override fun apply(e: Throwable): Optional<*> {
        // Only the exact class is matched, so subclasses of an ignored type are still logged.
        if (!ignoreExceptionTypes.contains(e.javaClass)) {
            Timber.e(e, "$timberKey Observable failed with error")
        }
        // Every error, logged or not, is turned into None.
        return None
    }
}
