/*
 * Loads finished fixtures for the current team and turns them into list rows. Each team config
 * emitted by the subject starts over: the loader shows, a new results feed is created, and
 * switchMap drops the previous feed's stream for the new one. That stream is polled at an interval
 * taken from a fixture. Responses are mapped into month headers, fixtures and an empty-state row,
 * and a 404 counts as no data rather than a failure.
 */
package com.jalnenix.chelsea.screen.matches.results

import co.ix.chelsea.repository.base.CachedLiveFeed
import co.ix.chelsea.repository.base.Response
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.fixtures.redesign.FixturesEmptyState
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.model.backend.FixturePageType
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.swagger.client.model.Fixture
import io.swagger.client.model.TeamConfig
import java.sql.Timestamp
import java.util.Calendar
import retrofit2.HttpException
import io.reactivex.subjects.BehaviorSubject
import com.jalnenix.chelsea.model.updateInterval
import com.jalnenix.chelsea.ext.toCalendar

class ResultsTabPresenter(
        private val router: UriRouter,
        private val interactor: SportInteractor,
        private val teamConfigSubject: BehaviorSubject<TeamConfig>): SingleFeedPresenter<ResultsTabContract.View, List<Fixture>, List<Any>>(), ResultsTabContract.Presenter {

    /**
     * This is replaced on every team config in doOnNext, and the switchMap lambda reads it right
     * after.
     */
    @Volatile override lateinit var feed: CachedLiveFeed<List<Fixture>>

    override fun attachView(view: ResultsTabContract.View) {
        super.attachView(view)
        // The empty-data text is set on each attach, before any data arrives.
        view.setNoDataText(R.string.results_no_data_text)
    }

    override fun observeFeed(): Observable<Response<List<Fixture>>> {
        return teamConfigSubject.observeOn(AndroidSchedulers.mainThread())
                .doOnNext { config ->
                    view?.onLoading()
                    feed = interactor.fixtures(FixturePageType.RESULTS, config.tagId, 0, 0)
                }.switchMap { _ ->
                    feed.observeLiveWithCustomInterval {
                        // The interval comes from the first fixture in the unsorted feed data;
                        // empty or null data makes the lambda return null.
                        it.data?.firstOrNull()?.let { fixture ->
                            updateInterval(fixture)
                        }
                    }
                }
    }

    override fun onData(data: List<Any>) {
        view?.onLoaded()
        view?.setItems(data)
    }

    override fun onError(error: Throwable) {
        if (error is HttpException && error.code() == 404) {
            // An empty list hides the loader and clears the rows instead of showing an error.
            onData(emptyList())
        } else {
            super.onError(error)
        }
    }

    override fun onMapResponse(feedObservable: Observable<Response<List<Fixture>>>): Observable<Response<List<Any>>> {
        return feedObservable.map { resultsResponse ->
            val result = mutableListOf<Any>()
            val resultsError = resultsResponse.error

            if (resultsError == null) {
                var previousDate: Timestamp? = null
                // Rows go newest first: fixtures on 20 May, 3 May and 28 Apr give a May header,
                // two fixtures, an April header and one fixture.
                for (fixture in resultsResponse.data.orEmpty().sortedByDescending { it.date }) {
                    val date = fixture.date
                    // A date header starts every new month of results
                    val sameMonth = previousDate?.let { previous ->
                        intArrayOf(Calendar.MONTH, Calendar.YEAR).all { field ->
                            date.toCalendar().get(field) == previous.toCalendar().get(field)
                        }
                    } ?: false
                    if (!sameMonth) {
                        // The header value is the Timestamp of that month's latest fixture.
                        result.add(fixture.date)
                    }
                    result.add(fixture)
                    previousDate = fixture.date
                }
            }

            // The empty-state row follows any rows, on a 404 or on data that is present but empty;
            // null data without an error adds nothing.
            if (resultsError is HttpException && resultsError.code() == 404
                    || resultsResponse.data?.isEmpty() == true) {
                result.add(FixturesEmptyState(R.string.results_no_data_text))
            }

            // An empty row list becomes null data, while the feed's error is passed through
            // unchanged.
            Response(if (result.none()) null else result, resultsError)
        }
    }

    override fun onResultClick(result: Fixture) {
        // Opens the match centre for this fixture's id, marked as coming from the results page.
        router.navigate(MatchCenterScreenContract.Configuration(result.id, FixturePageType.RESULTS))
    }
}
