/*
 * Serializes a request object into a JSON RequestBody through a Moshi adapter that the supplied
 * getter creates on first use.
 */
package com.jalnenix.chelsea.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter

internal class MoshiRequestBodyConverter<T>(adapterGetter: () -> JsonAdapter<T>) : Converter<Any?, RequestBody> {
    /**
     * Caches the adapter after the first successful adapterGetter call.
     */
    private val adapter by lazy(adapterGetter)

    override fun convert(value: Any?): RequestBody {
        val buffer = Buffer()
        val writer = JsonWriter.of(buffer)
        @Suppress("UNCHECKED_CAST")
        adapter.toJson(writer, value as T)
        // Reading drains the whole buffer into the body.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString())
    }

    companion object {
        private val MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8")
    }
}
