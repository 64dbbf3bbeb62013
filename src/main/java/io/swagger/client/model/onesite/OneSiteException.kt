package io.swagger.client.model.onesite

import java.io.IOException

/**
 * Exception that is thrown from OneSite API endpoints.
 */
class OneSiteException : IOException {

    constructor() : this(null)

    constructor(msg: String?) : super(msg)

    /**
     * The message carries both the response code and its message text.
     */
    constructor(res: BaseOneSiteResponse) : this("OneSite error with code ${res.code}: ${res.message}")
}
