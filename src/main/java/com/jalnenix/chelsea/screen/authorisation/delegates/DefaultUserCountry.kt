/*
 * Loads the country list and picks the user's country for the view. When the object is built, the
 * list is fetched on the IO scheduler and pushed into a BehaviorSubject. setUserCountry reads the
 * latest list, or waits for the first one, and matches it to a country name.
 */
package com.jalnenix.chelsea.screen.authorisation.delegates

import com.jalnenix.chelsea.interactor.StaticInteractor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.swagger.client.model.Country
import timber.log.Timber
import java.util.Locale

class DefaultUserCountry(
    staticInteractor: StaticInteractor,
    authFields: AuthPresenterFields,
    disposablesContainer: DisposablesContainer
) :
    AuthPresenterFields by authFields,
    DisposablesContainer by disposablesContainer,
    AuthUserCountry {

    private val countriesSubject: BehaviorSubject<List<Country>> = BehaviorSubject.create()

    init {
        staticInteractor.countries
            .get()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    countriesSubject.onNext(it)
                },
                {
                    // A failed load is only logged, so the subject never gets a list and
                    // setUserCountry never completes.
                    Timber.e(it)
                }
            )
            .addToLifecycle()
    }

    override val countriesObservable: Observable<List<Country>>
        get() = countriesSubject.hide()

    override fun setUserCountry() {
        countriesObservable
            .firstOrError()
            .subscribe(
                { countries ->
                    val userCountry = countries
                        .firstOrNull { it.value.equals(registrationData?.countryCode, ignoreCase = true) }
                        ?.name
                        ?: countries.find { it.value.equals(Locale.getDefault().country, ignoreCase = true) }?.name
                    // The registration country code is tried before the device locale, both
                    // case-insensitively. For example, with no code match and locale GB, a country
                    // with value "gb" is chosen. If nothing matches, null is passed.
                    authView?.setCountry(userCountry)
                },
                {
                    Timber.e(it)
                }
            )
            .addToLifecycle()
    }
}
