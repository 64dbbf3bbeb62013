/*
 * Converts java.sql.Timestamp values to and from RFC 3339 JSON strings through a wrapped
 * Rfc3339DateJsonAdapter. A JSON null reads back as null, and a null Timestamp is written as a
 * JSON null.
 */
package com.jalnenix.chelsea.ext

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter

import java.io.IOException
import java.sql.Timestamp

/**
 * Parsing and formatting go through dateAdapter (Iso8601Utils is not public in moshi-adapters).
 */
class Rfc3339TimestampJsonAdapter : JsonAdapter<Timestamp>() {
    private val dateAdapter = Rfc3339DateJsonAdapter()
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Timestamp? = if (reader.peek() == JsonReader.Token.NULL) {
        reader.nextNull()
    } else {
        // Every use of the shared dateAdapter is synchronized on it, and the parsed Date's
        // millisecond time becomes the Timestamp.
        val date = synchronized(dateAdapter) { dateAdapter.fromJson(reader) }
        date?.let { Timestamp(it.time) } ?: reader.nextNull()
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Timestamp?) {
        if (value == null) {
            writer.nullValue()
        } else {
            // Timestamp extends Date, so it is written as a Date.
            synchronized(dateAdapter) { dateAdapter.toJson(writer, value) }
        }
    }
}
