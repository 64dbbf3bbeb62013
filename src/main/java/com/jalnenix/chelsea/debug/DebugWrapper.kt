package com.jalnenix.chelsea.debug

/**
 * Returns [iface], possibly wrapped for debugging.
 */
interface DebugWrapper {
    /**
     * The result has the same type as iface, so callers can use it in place of the original.
     */
    fun <T : Any> wrap(iface: T, receiver: Any?): T
}
