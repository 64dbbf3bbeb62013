package io.swagger.client.model

import android.os.Parcelable

/**
 * The CREATOR field of a Parcelable class. @Parcelize adds that field when the class is compiled,
 * so Kotlin source cannot name it as T.CREATOR; this fetches it at run time.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> creatorOf(): Parcelable.Creator<T> =
        T::class.java.getField("CREATOR").get(null) as Parcelable.Creator<T>
