/*
 * Converts a TargetingOptionsModel to and from bytes using Java object serialization. Bytes from
 * targetingOptionsModelToByteArray are the expected input of byteArrayToTargetingOptionsModel.
 */
package com.lorrovia.sdk.ubform.utils

import com.lorrovia.sdk.ubform.eventengine.TargetingOptionsModel

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.reflect.InvocationTargetException

object SerializableUtils {

    /**
     * Only InvalidClassException and InvocationTargetException become UnserializableException.
     * Other failures, such as a wrong object type or truncated data, propagate unchanged.
     */
    @Throws(UnserializableException::class)
    fun byteArrayToTargetingOptionsModel(byteArray: ByteArray): TargetingOptionsModel {
        try {
            ByteArrayInputStream(byteArray).use { bais ->
                ObjectInputStream(bais).use { ois -> return ois.readObject() as TargetingOptionsModel }
            }
        } catch (ex: InvalidClassException) {
            throw UnserializableException()
        } catch (ex: InvocationTargetException) {
            throw UnserializableException()
        }

    }

    fun targetingOptionsModelToByteArray(targetingOptions: TargetingOptionsModel): ByteArray {
        ByteArrayOutputStream().use { baos ->
            ObjectOutputStream(baos).use { oos ->
                oos.writeObject(targetingOptions)
                oos.flush()
            }
            // Read after the inner use has closed the object stream, so every written byte is
            // already in baos.
            return baos.toByteArray()
        }
    }
}
