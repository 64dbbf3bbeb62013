/*
 * Declares a stream of country lists and a call that sets the user's country.
 */
package com.jalnenix.chelsea.screen.authorisation.delegates

import io.reactivex.Observable
import io.swagger.client.model.Country

interface AuthUserCountry {

    val countriesObservable: Observable<List<Country>>

    fun setUserCountry()
}
