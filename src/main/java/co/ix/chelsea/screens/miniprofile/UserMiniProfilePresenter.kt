/*
 * Presents a user's mini profile: the host pushes MiniProfileData through setData into a
 * BehaviorSubject, and the attached view's subscriptions react to each non-empty value. Each such
 * value reloads that user's profile from the content feed on the IO scheduler, maps it to
 * view-ready ProfileData and hands the result or an error to the view on the main thread. The
 * first value after attach is also tracked as a "view mini profile" CTA event. Detaching pushes
 * None, and report actions go to an optional listener.
 */
package co.ix.chelsea.screens.miniprofile

import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.repository.model.ResponseData
import co.ix.chelsea.screens.common.Country
import co.ix.chelsea.screens.common.getCountryFlag
import co.ix.chelsea.screens.common.getDisplayName
import co.ix.chelsea.screens.common.configurations.FullProfileConfiguration
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.toOptional
import com.jalnenix.common.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.swagger.client.model.Image
import io.swagger.client.model.MiniUserProfile
import io.swagger.client.model.MultilangBootstrap
import timber.log.Timber

class UserMiniProfilePresenter(
    val contentInteractor: ContentInteractor,
    val bootstrap: MultilangBootstrap,
    val router: UriRouter,
    val userEngagementAnalytics: UserEngagementAnalytics
) : BasePresenter<UserMiniProfileContract.View>(), UserMiniProfileContract.Presenter {

    /**
     * Keeps the latest value so a view attached after setData still receives it; None means no
     * data and is filtered out by each subscriber.
     */
    val dataSubject = BehaviorSubject.create<Optional<MiniProfileData>>()
    var reportListener: UserMiniProfileContract.OnReportListener? = null

    override fun attachView(view: UserMiniProfileContract.View) {
        super.attachView(view)
        // Holds only the current profile load, so a new value cancels the previous request; it is
        // added to disposables so detaching cancels it too.
        val load = SerialDisposable().also { it.addTo(disposables) }

        // firstOrError takes a single element, so the view CTA is tracked once per attach even if
        // setData is called again.
        dataSubject.filter { it is Some }
            .map { it.toNullable()!! }
            .firstOrError()
            .subscribe({
                trackCTA(it.analyticsData, "view mini profile")
            }, {
                Timber.e(it)
            }).addTo(disposables)

        dataSubject.filter { it is Some }
            .map { it.toNullable()!! }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                load.get()?.dispose()
                // A failed cast is thrown inside onNext, which the lambda observer routes to the
                // error callback below, ending this subscription.
                val feed = contentInteractor.miniUserProfile.get(data.userId) as CachedFeed<ResponseData<MiniUserProfile>>
                // Force a fresh load instead of the cached profile
                feed.cachedValue = null
                feed.get()
                    .map {
                        if (it.data != null) {
                            val userData = it.data!!

                            // A missing background falls back to the bootstrap default, and
                            // hideFullProfile null counts as showable because null != true.
                            ResponseData(
                                UserMiniProfileContract.ProfileData(
                                    userData.backgroundImage ?: bootstrap.resources.userProfile.defaultBackgroundImage,
                                    userData.profileImage,
                                    userData.getDisplayName(),
                                    userData.country?.let {
                                        Country(
                                            it.name,
                                            bootstrap.resources.getCountryFlag(it.value)
                                        )
                                    },
                                    userData.memberSince,
                                    userData.hideFullProfile != true,
                                    userData.stats?.let {
                                        UserMiniProfileContract.UserStatistics(
                                            it.itemsCollected,
                                            it.position,
                                            it.checkInsCount
                                        )
                                    }
                                )
                            )
                        } else {
                            // Keeps the error response so the subscriber below can inspect its
                            // code.
                            ResponseData<UserMiniProfileContract.ProfileData>(null, it.errorResponse)
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        // Show and hide are paired; doFinally also runs when the load is disposed
                        // by a newer value or by detach.
                        getView()?.showProfileDataLoading(true)
                    }
                    .doFinally {
                        getView()?.showProfileDataLoading(false)
                    }
                    .subscribe({
                        if (it.data != null) {
                            getView()?.setProfileData(it.data!!)
                        } else {
                            // Only error code 403005 sets isHidden and supplies the default
                            // background; any other error response gives false and null.
                            val isHidden = it.errorResponse?.code == 403005
                            val defaultBackgroundImage: Image? = if (isHidden) {
                                bootstrap.resources.userProfile.defaultBackgroundImage
                            } else {
                                null
                            }
                            getView()?.onProfileLoadingError(isHidden, defaultBackgroundImage)
                        }
                    }, {
                        // Stream errors such as network exceptions are reported like a non-hidden
                        // error with no background.
                        getView()?.onProfileLoadingError(false, null)
                        Timber.e(it)
                    }).let { load.set(it) }

                // Runs right after the load starts, so the view gets the raw data before the
                // fetched profile arrives.
                getView()?.setData(data)
            }, {
                Timber.e(it)
            }).addTo(disposables)
    }

    override fun detachView(view: UserMiniProfileContract.View) {
        super.detachView(view)
        // Overwrites the cached value, so a later attach replays nothing and
        // onOpenFullProfileClicked finds no user.
        dataSubject.onNext(None)
    }

    override fun setData(data: MiniProfileData) {
        dataSubject.onNext(data.toOptional())
    }

    override fun setOnReportListener(listener: UserMiniProfileContract.OnReportListener) {
        reportListener = listener
    }

    override fun onReportMessage(data: MiniProfileData) {
        // With no listener set, report actions are dropped.
        reportListener?.onReportMessage(data)
    }

    override fun onReportUser(data: MiniProfileData) {
        reportListener?.onReportUser(data)
    }

    override fun onOpenFullProfileClicked() {
        // Without data, nothing is tracked or navigated, but the view is still closed.
        dataSubject.value?.toNullable()?.let {
            trackCTA(it.analyticsData, "view full profile")
            router.navigate(FullProfileConfiguration(it.userId))
        }
        getView()?.close()
    }

    /**
     * Section and action are always set; the three optional section levels are set only when
     * non-null.
     */
    fun trackCTA(
        data: AnalyticsData,
        action: String
    ) {
        val ctaClickEvent = CTAClickEvent.CTAClickEventBuilder()
            .section(data.section)
            .ctaName(action)
            .apply {
                data.sectionL1?.let { sectionL1(it) }
                data.sectionL2?.let { sectionL2(it) }
                data.sectionL3?.let { sectionL3(it) }
            }
            .build()

        userEngagementAnalytics.trackEvent(ctaClickEvent)
    }
}
