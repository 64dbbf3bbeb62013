/*
 * Parses a ResponseBody with a lazily obtained Moshi adapter, skipping a leading UTF8_BOM so
 * parsing starts at the JSON.
 */
package com.jalnenix.chelsea.network

import com.squareup.moshi.JsonAdapter
import okhttp3.ResponseBody
import okio.ByteString
import retrofit2.Converter

internal class MoshiResponseBodyConverter<T>(adapterGetter: () -> JsonAdapter<T>) : Converter<ResponseBody, Any?> {

    private val adapter by lazy(adapterGetter)

    override fun convert(value: ResponseBody): Any? {
        // use closes the body after parsing, also when fromJson throws.
        value.use { value ->
            val bufferedSource = value.source()
            // rangeEquals only peeks; skip is what consumes the bytes.
            if (bufferedSource.rangeEquals(0, UTF8_BOM)) {
                bufferedSource.skip(UTF8_BOM.size().toLong())
            }

            return adapter.fromJson(bufferedSource)
        }
    }

    companion object {
        private val UTF8_BOM = ByteString.decodeHex("EFBBBF")
    }
}
