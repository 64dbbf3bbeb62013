/*
 * Ignores the response it receives and pushes None into the owner's lastSocialAuthSubject, so
 * every later subscriber sees an empty value.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.repository.base.Response

import com.gojuno.koptional.None

import io.reactivex.functions.Consumer

internal class ClearLastSocialAuthConsumer(private val owner: AuthInteractor) : Consumer<Response<*>> {

    override fun accept(response: Response<*>) {
        owner.lastSocialAuthSubject.onNext(None)
    }

}
