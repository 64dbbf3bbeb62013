/*
 * Lets Moshi read and write a polymorphic base type by choosing a subtype adapter from a string
 * discriminator field. Base types are registered with withRuntimeType, and subtypes are added with
 * withSubtype. Registration should be finished before create first runs for a Moshi instance,
 * because the delegates are built and cached at that point. On read, the object is buffered into a
 * map and handed to the delegate for its discriminator. On write, the value's superclass chain
 * selects the subtype.
 */
package io.swagger.client.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import java.util.WeakHashMap

/**
 * Adapter factory that picks the delegate adapter of a registered base type
 * from the discriminator field of the JSON object.
 */
class RuntimeTypeAdapterFactory : JsonAdapter.Factory {
    private val runtimeTypesByType = mutableMapOf<Class<*>, RuntimeType<*>>()
    private val cacheDelegateAdapters = WeakHashMap<Moshi, HashMap<RuntimeType<*>, Map<String, JsonAdapter<Any>>>>()

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) {
            return null
        }

        // Only an exact registered base class matches, so the subtype adapters requested below
        // come from Moshi's other factories.
        var matchedType = runtimeTypesByType[Types.getRawType(type)] ?: return null
        // Delegates are built once per Moshi instance and registered runtime type and reused by later create calls.
        val delegateAdapters = synchronized(cacheDelegateAdapters) {
            // The weak map lets an unused Moshi instance be collected, and subtypes added after
            // the first create for that Moshi are not picked up.
            cacheDelegateAdapters.getOrPut(moshi) { hashMapOf() }.getOrPut(matchedType) {
                matchedType.subtypesByValue.mapValues { (_, type) ->
                    moshi.adapter<Any>(type, annotations, null)
                }
            }
        }

        return RuntimeTypeJsonAdapter(matchedType, delegateAdapters)
    }

    fun withRuntimeType(type: RuntimeType<*>): RuntimeTypeAdapterFactory {
        runtimeTypesByType[type.baseType] = type
        return this
    }

    data class RuntimeType<T : Any>(
        val baseType: Class<T>,
        val discriminatorKey: String
    ) {
        /**
         * This map sits outside the constructor, so it is not part of equals or hashCode, and the
         * cache key stays stable as subtypes are added.
         */
        val subtypesByValue: MutableMap<String, Class<*>> = mutableMapOf()

        fun withSubtype(
            subtype: Class<out T>,
            discriminatorValue: String
        ): RuntimeType<T> {
            subtypesByValue[discriminatorValue] = subtype
            return this
        }
    }

    class RuntimeTypeJsonAdapter(private val runtimeType: RuntimeType<*>, private val adaptersByType: Map<String, JsonAdapter<Any>>) : JsonAdapter<Any?>() {
        private val discriminatorKey: String = runtimeType.discriminatorKey
        private val subtypesByValue: Map<String, Class<*>> = runtimeType.subtypesByValue

        override fun fromJson(reader: JsonReader): Any? {
            // The object is buffered first because the discriminator may come after other fields,
            // and a JSON null yields null.
            var jsonMap = try {
                @Suppress("UNCHECKED_CAST")
                reader.readJsonValue() as Map<String, Any>?
            } catch (cce: ClassCastException) {
                throw JsonDataException("Value must be a JSON object")
            }

            return jsonMap?.let { map ->
                val discriminatorValue = map[discriminatorKey] ?: throw JsonDataException("Missing discriminator value for $discriminatorKey")
                // For example, {"kind": 3} with key kind fails here, since readJsonValue decodes
                // numbers as Double.
                if (discriminatorValue !is String) {
                    throw JsonDataException("Discriminator value ($discriminatorKey) must be a string but is ${discriminatorValue::class.java} ($discriminatorValue)")
                }

                val delegateAdapter = adaptersByType[discriminatorValue]
                    ?: throw JsonDataException("No adapter available for $discriminatorValue discriminator value")
                delegateAdapter.fromJsonValue(map)
            }
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            // Only the class chain of the value is matched, interfaces are not considered
            val foundValue = if (value == null) null else subtypesByValue.entries.find { (_, type) ->
                generateSequence<Class<*>>(value.javaClass) { it.superclass }.any { it == type }
            }

            // Null or unregistered values are written as JSON null instead of failing.
            if (foundValue == null) {
                writer.nullValue()
            } else {
                val (discriminatorValue, _) = foundValue
                val delegateAdapter = adaptersByType[discriminatorValue]
                delegateAdapter?.toJson(writer, value)
            }
        }
    }
}
