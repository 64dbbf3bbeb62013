/*
 * Converts a configuration object to and from a Uri by reflecting over its class's primary
 * constructor, pairing each parameter with a same-named property. The first template in the
 * class's @Uris annotation drives both directions: a parameter whose {name} is a path segment, or
 * whose @Param sets isPath, fills that segment, and the rest travel as query parameters.
 * applyParams writes values as strings, with lists comma-joined, primitives and enums via
 * toString, and other objects as Gson JSON. deserialize reads them back through extractParam and
 * parseBy, then calls the constructor.
 */
package co.ix.chelsea.screens.common.navigation.base

import android.net.Uri
import com.google.gson.Gson
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.KType
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import timber.log.Timber

@Suppress("UNCHECKED_CAST")
class SmartUriSerializer<T : UriConfiguration>(val configClass: KClass<out T>): UriConfiguration.UriSerializer<T>() {

    /**
     * Resolved on first use, so a class without a primary constructor fails only then.
     */
    val constructor: KFunction<UriConfiguration> by lazy {
        configClass.primaryConstructor ?: error("${configClass.simpleName} must have primary constructor")
    }

    override fun applyParams(config: T, builder: Uri.Builder): Uri.Builder {
        // Without a template path, nothing is filled and the builder comes back unchanged.
        val path = uriFilters.first().path ?: return builder
        var pathResult = path
        constructor.parameters.forEach {
            val paramAnnotation = it.findAnnotation<Param>()
            val paramName =
                when {
                    // An empty @Param name, the default, falls back to the parameter's own name.
                    paramAnnotation?.name.isNullOrEmpty() -> it.name
                    else -> paramAnnotation!!.name!!
                }
            // The cast throws if no property shares the parameter's name, so every constructor
            // parameter needs a matching property.
            val property = configClass.memberProperties.find { property -> property.name == it.name } as KProperty1<UriConfiguration, Any?>
            property.isAccessible = true
            val  value =
                (property.get(config)?.let {
                    when {
                        it is List<*> -> it.joinToString(",")
                        it is String || it is Int || it is Boolean || it is Long || it is Float || it is Double || it.javaClass.isEnum -> it.toString()
                        else -> gson.toJson(it)
                    }
                })
            val paramSegments = pathResult.split('/')
            // Example: template /match/{id} with id = 7 gives /match/7, while a null value leaves
            // an empty segment.
            if ((paramAnnotation?.isPath ?: false) || paramSegments.contains("{$paramName}")) {
                pathResult = pathResult.replace("{$paramName}", Uri.encode(value ?: ""))
            } else {
                // Null values are left out of the query instead of being written as empty.
                if (value != null) {
                    builder.appendQueryParameter(paramName, value)
                }
            }
        }
        builder.path(pathResult)
        return builder
    }

    val gson: Gson = Gson()

    /**
     * Any failure, including a missing required value or a parse error, is logged and gives null.
     */
    override fun deserialize(uri: Uri?, deepUri: Uri?): T? {
        try {
            val params =
                constructor.parameters.map {
                    extractParam(uri, it, deepUri)
                }
            return constructor.call(*params.toTypedArray()) as T
        } catch (ex: Exception) {
            Timber.e(ex, "Can't deserialize Uri: $uri")
            return null
        }
    }

    fun extractParam(uri: Uri?, param: KParameter, deepUri: Uri?): Any? {
        val paramAnnotation = param.findAnnotation<Param>()
        val  name =
                when {
                    paramAnnotation?.name.isNullOrEmpty() -> param.name
                    else -> paramAnnotation!!.name!!
                }

        // Example: template segments [match, {id}] place id at index 1, so uri segments [match, 7]
        // yield "7".
        val paramSegments = (deepUri ?: uriFilters.first()).pathSegments
        var result: String? =
            if ((paramAnnotation?.isPath ?: false) || paramSegments.contains("{$name}")) {
                val indexInPath = paramSegments.indexOf("{$name}")
                // An isPath parameter with no matching placeholder gets null here and relies on
                // its default.
                if (indexInPath != -1) {
                    Uri.decode(uri?.pathSegments?.get(indexInPath))
                } else null
            } else {
                uri?.getQueryParameter(name)
            }

        if (result == null) {
            // An empty defaultValue is the annotation's "no default", so a nullable parameter stays null.
            result = paramAnnotation?.defaultValue?.takeUnless { it.isEmpty() && param.type.isMarkedNullable }
        }
        // A non-nullable parameter still without a value is an error, which deserialize turns into
        // null.
        if (result == null && !param.type.isMarkedNullable)  {
            error("Cannot found value for parameter ${param.name}$uri")
        }
        return result?.let{
            parseBy(it, param.type, true)
        }
    }

    fun parseBy(s: String, type: KType?, allowList: Boolean): Any? {
        // String values keep their whitespace; every other type is trimmed first.
        if (type?.classifier == String::class) return s
        // Only the classifier decides the branch. Enums match a constant by toString and throw if
        // none does.
        return when {
            type?.classifier == Int::class -> s.trim().toInt()
            type?.classifier == Boolean::class -> s.trim().toBoolean()
            type?.classifier == Long::class -> s.trim().toLong()
            type?.classifier == Float::class -> s.trim().toFloat()
            type?.classifier == Double::class -> s.trim().toDouble()
            // Items are parsed with allowList false, so a list nested inside a list is rejected.
            type?.classifier == List::class -> {
                if (!allowList) error("Cannot parse value for type $type")
                val itemType = type?.arguments?.getOrNull(0)?.type
                return s.trim().split(',').map { parseBy(it, itemType, false) }
            }
            (type?.classifier as? KClass<*>)?.java?.isEnum ?: false -> {
                (type?.classifier as KClass<*>).java.enumConstants?.first { it.toString() == s.trim()  }
            }
            // Any other class is read from JSON by Gson using its boxed Java type.
            type != null -> gson.fromJson(s.trim(), (type.classifier as KClass<*>).javaObjectType)
            else -> error("Cannot parse value for type $type")
        }
    }

    override val uriFilters: List<Uri> =
        configClass.findAnnotation<Uris>()?.uri?.map { Uri.parse(it) }
            ?: error("${configClass.simpleName} must have annotation @Uris")

    // Describes the URI template: path placeholders stay, other parameters become query placeholders
    override fun toString(): String {
        val tmpConstructor = constructor
        val _uriFilters = uriFilters

        val url = _uriFilters.first()
        val path = url.path

        val builder = url.buildUpon()

        tmpConstructor.parameters.forEachIndexed { _, param ->
            val paramAnnotation = param.findAnnotation<Param>()
            val paramName = when {
                paramAnnotation?.name.isNullOrEmpty() -> param.name
                else -> paramAnnotation!!.name!!
            }
            val paramNameAsValue = "{${param.name}}"
            val segments = path?.split('/')
            // Path parameters are skipped because the template path already shows them.
            if ((paramAnnotation?.isPath ?: false) || segments == null || segments.contains("{$paramName}")) return@forEachIndexed
            if (param.type.isMarkedNullable) {
                // Nullable parameters are bracketed as optional, for example [id={id}] once
                // decoded.
                builder.appendQueryParameter("[$paramName", "$paramNameAsValue]")
            } else {
                builder.appendQueryParameter(paramName, paramNameAsValue)
            }
        }

        // A template without a scheme gets cfcapp so the output is a full URI.
        if (url.scheme.isNullOrEmpty()) {
            builder.scheme("cfcapp")
        }
        // Decoding restores the braces and brackets that the builder percent-encoded.
        return Uri.decode(builder.toString())
    }
}
