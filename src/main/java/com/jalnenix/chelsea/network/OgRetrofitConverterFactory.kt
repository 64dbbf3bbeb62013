/*
 * Turns a List<String> bound to a @Path parameter into one comma-separated segment; other
 * parameters fall through to the base Converter.Factory.
 */
package com.jalnenix.chelsea.network

import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.http.Path

class OgRetrofitConverterFactory : Converter.Factory() {
    override fun stringConverter(type: Type?, annotations: Array<out Annotation>?, retrofit: Retrofit?): Converter<*, String>? {
        // Type matching compares the type's string form, ignoring case.
        val isListFlag = annotations?.filter { it is Path && type?.toString().equals("java.util.List<java.lang.String>", true) }.orEmpty().isNotEmpty()
        return when {
            isListFlag -> StringListPathConverter()
            else -> super.stringConverter(type!!, annotations!!, retrofit)
        }
    }

    class StringListPathConverter : Converter<Any?, String> {
        override fun convert(value: Any?): String {
            // Example: listOf("a", "b") becomes "a,b"; null or empty becomes an empty string.
            return (value as List<*>?).orEmpty().joinToString(",")
        }
    }
}
