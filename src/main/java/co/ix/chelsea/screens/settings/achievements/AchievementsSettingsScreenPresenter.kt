/*
 * Presenter that loads the account feed, pairs each account with the collectibles settings content
 * to build ScreenData, and sends it to the view. Attaching clears the cached account data. A
 * switch toggle saves the inverted turnOffAchievements flag to the user profile. It then
 * invalidates the account cache and calls refresh, so the mapping in onMapResponse runs again.
 */
package co.ix.chelsea.screens.settings.achievements

import co.ix.chelsea.auth.gigya.models.local.Account
import co.ix.chelsea.auth.gigya.models.local.toUserProfileParameter
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.common.ChelseaNotificationUserManager
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.interactors.UserInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.repository.base.Response
import co.ix.chelsea.screens.common.ext.asCharSequence
import co.ix.chelsea.screens.common.html.HtmlParser
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter

import io.reactivex.Observable

import timber.log.Timber

class AchievementsSettingsScreenPresenter(private val authInteractor: AuthInteractor,
                                          private val contentInteractor: ContentInteractor,
                                          private val htmlParser: HtmlParser,
                                          private val userInteractor: UserInteractor,
                                          private val notificationUserManager: ChelseaNotificationUserManager)
    : SingleFeedPresenter<AchievementsSettingsScreenContract.View, Account, AchievementsSettingsScreenContract.ScreenData>(),
        AchievementsSettingsScreenContract.Presenter {

    /**
     * Holds whatever authInteractor.accountInfo returned when the presenter was built. Clearing
     * cachedValue below acts on that object.
     */
    override val feed: CachedFeed<Account> = authInteractor.accountInfo

    override fun attachView(view: AchievementsSettingsScreenContract.View) {
        authInteractor.invalidateAccountCache()
        // Both caches are cleared before super.attachView, so any work the base presenter does on
        // attach sees no cached account.
        feed.cachedValue = null
        super.attachView(view)
    }

    override fun onCollectingItemsOptionChanged(isChecked: Boolean) {
        // Without a cached account there is nothing to copy, so the toggle is not saved.
        val account = feed.cached(false) ?: return
        // The stored flag is the inverse of the switch: checked means turnOffAchievements = false.
        // If account.data is null, data stays null.
        val user = account.copy(data = account.data?.copy(turnOffAchievements = !isChecked))

        val disposable = userInteractor.editUserProfile(user.toUserProfileParameter())
                .doAfterTerminate {
                    authInteractor.invalidateAccountCache()
                    refresh()
                }
                .subscribe({
                    // The notification attribute is only updated after the profile edit succeeds.
                    notificationUserManager.updateAchievementsEnabledAttribute(isChecked)
                }, {
                    Timber.e(it, "Failed to update achievements settings")
                })

        // Tracked in the base class's disposables instead of being left unowned.
        disposables.add(disposable)
    }

    override fun onMapResponse(feedObservable: Observable<Response<Account>>): Observable<Response<AchievementsSettingsScreenContract.ScreenData>> = feedObservable
            .switchMap { response ->
                val user = response.data

                if (user != null) {
                    contentInteractor.collectiblesSettings.observe().map {
                        val screen = it.data

                        if (screen != null) {
                            val data = AchievementsSettingsScreenContract.ScreenData(
                                    image = screen.image,
                                    description = screen.body.asCharSequence(htmlParser),
                                    isEnabled = user.data?.turnOffAchievements != true)
                            Response(data)
                        } else {
                            // Missing content gives an empty response that carries the content
                            // feed's error.
                            Response(null, it.error)
                        }
                    }
                } else {
                    // When there is no account, its error is passed on and the content is not
                    // queried.
                    Observable.just(Response<AchievementsSettingsScreenContract.ScreenData>(null, response.error))
                }
            }

    override fun onData(data: AchievementsSettingsScreenContract.ScreenData) {
        // onLoaded comes first so the fragment makes its content container visible before the
        // fields are filled.
        view?.onLoaded()
        view?.setData(image = data.image,
                description = data.description,
                isEnabled = data.isEnabled)
    }
}
