package com.jalnenix.chelsea.ext

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional

import io.reactivex.functions.Function

/**
 * Maps any value type of Observable to Optional<T>
 */
object OptionalMapper : Function<Any, Optional<*>> {
    /**
     * The input is a non-null Any, so this always yields Some, never None.
     */
    override fun apply(it: Any): Optional<*> {
        return it.toOptional()
    }
}
