/*
 * Wraps an optional list of strings so that toString joins the items with one fixed separator: a
 * comma in the base class, and a space, tab or pipe in the subclasses, which reuse the inherited
 * params.
 */
package io.swagger.client

class CollectionFormats {

    @Suppress("UNCHECKED_CAST")
    open class CSVParams(val params: kotlin.collections.List<kotlin.String>? = null) {

        constructor(vararg params: kotlin.String): this(params.asList())

        /**
         * A null list gives an empty string, and so does an empty list; listOf("a", "b") gives
         * "a,b".
         */
        override fun toString(): String = params?.joinToString(",") ?: ""
    }

    class SSVParams(params: kotlin.collections.List<kotlin.String>? = null) : CSVParams(params) {

        override fun toString(): String = params?.joinToString(" ") ?: ""
    }

    class TSVParams(params: kotlin.collections.List<kotlin.String>? = null) : CSVParams(params) {

        override fun toString(): String = params?.joinToString("\t") ?: ""
    }

    class PIPESParams(params: kotlin.collections.List<kotlin.String>? = null) : CSVParams(params) {

        override fun toString(): String = params?.joinToString("|") ?: ""
    }
}
