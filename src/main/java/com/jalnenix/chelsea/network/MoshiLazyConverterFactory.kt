/*
 * Builds Retrofit converters whose Moshi adapter lookup is deferred. Each factory method returns a
 * converter holding a lambda, and that lambda runs only when the converter first converts a body.
 * The lambda keeps just the annotations that are themselves marked with JsonQualifier, then asks
 * moshi for an adapter of the given type with those qualifiers.
 */
package com.jalnenix.chelsea.network

import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import java.util.Collections
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Moshi JSON [converter][Converter.Factory] that creates JSON adapters lazily, only when they are first needed.
 */
class MoshiLazyConverterFactory(val moshi: Moshi) : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, Any?> {
        return MoshiResponseBodyConverter {
            // Stays null unless a qualifier is found, so calls without qualifiers get emptySet()
            // and allocate no set.
            var jsonAnnotations: MutableSet<Annotation>? = null
            for (annotation in annotations) {
                if (annotation.annotationClass.java.isAnnotationPresent(JsonQualifier::class.java)) {
                    if (jsonAnnotations == null) {
                        jsonAnnotations = mutableSetOf()
                    }
                    jsonAnnotations.add(annotation)
                }
            }
            // Example: one qualifier among three annotations yields a one-element unmodifiable
            // set.
            moshi.adapter<Any>(type, jsonAnnotations?.let { Collections.unmodifiableSet(it) } ?: emptySet())
        }
    }

    /**
     * Only parameter annotations select qualifiers here; methodAnnotations are not read.
     */
    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>,
                                      methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<Any?, RequestBody> {
        return MoshiRequestBodyConverter {
            var jsonAnnotations: MutableSet<Annotation>? = null
            for (annotation in parameterAnnotations) {
                if (annotation.annotationClass.java.isAnnotationPresent(JsonQualifier::class.java)) {
                    if (jsonAnnotations == null) {
                        jsonAnnotations = mutableSetOf()
                    }
                    jsonAnnotations.add(annotation)
                }
            }
            moshi.adapter<Any>(type, jsonAnnotations?.let { Collections.unmodifiableSet(it) } ?: emptySet())
        }
    }
}
