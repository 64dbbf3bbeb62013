package com.jalnenix.common.data.adapter.delegate

/**
 * Exception thrown when an adapter is used before its delegates manager was set
 */
class AdapterDelegatesManagerNotSetException : IllegalStateException("AdapterDelegatesManager is not set")
