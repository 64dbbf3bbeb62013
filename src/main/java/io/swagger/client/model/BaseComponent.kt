package io.swagger.client.model

import android.os.Parcelable

/**
 * Common supertype for page components; type names which kind of component this is.
 */
interface BaseComponent : Parcelable {
    /**
    * Type of component
    * @return type
    */
    val type: String
}
