package co.ix.chelsea.repository.base

/**
 * Both fields may be null, and then the response carries nothing.
 */
data class Response<T>(
        val data: T?,
        val error: Throwable? = null
)
