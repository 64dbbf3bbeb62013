package com.jalnenix.common.data.adapter.delegate

/**
 * Exception thrown when a adapter delegate was not found within the adapter
 */
class AdapterDelegateNotFoundException(description: String) : IllegalStateException(description)
