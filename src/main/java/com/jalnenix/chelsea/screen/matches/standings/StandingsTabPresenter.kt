/*
 * Loads the standings table for whichever team config the subject currently holds. Each new config
 * shows loading and picks the cached feed for that config's default competition. The resulting
 * table is then turned into a header-plus-rows list for the view.
 */
package com.jalnenix.chelsea.screen.matches.standings

import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.repository.base.Response
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import com.jalnenix.chelsea.interactor.SportInteractor
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.swagger.client.model.StandingTable
import io.swagger.client.model.TeamConfig

class StandingsTabPresenter(
  private val interactor: SportInteractor,
  private val teamConfigSubject: BehaviorSubject<TeamConfig>
) : SingleFeedPresenter<StandingsTabContract.View, StandingTable, StandingTable>(), StandingsTabContract.Presenter {

  /**
   * Reassigned on every TeamConfig emission and read by switchMap, so it must not be read before
   * the first config arrives.
   */
  @Volatile
  override lateinit var feed: CachedFeed<StandingTable>

  override fun observeFeed(): Observable<Response<StandingTable>> {
    // A BehaviorSubject replays its latest value, so subscribing loads the table for the current
    // config at once.
    return teamConfigSubject
      .observeOn(AndroidSchedulers.mainThread())
      .doOnNext { chelseaTeamConfig ->
        view?.onLoading()

        val competitionId = chelseaTeamConfig.defaultCompetitionId
        // The feed key pairs the competition id with 0.
        feed = interactor.standings.get(competitionId to 0)

      }.switchMap {
        // switchMap drops the previous competition's feed when a new config arrives, so stale
        // tables never reach the view.
        feed.observe()
      }
  }


  override fun onData(data: StandingTable) {
    // Loading ends before either branch runs, so an empty table shows the no-data state rather
    // than a spinner.
    view?.onLoaded()
    if (data.standings.isNotEmpty()) {
      // The header is prepended, so 20 standings give a 21-item list with the header at index 0.
      val list = mutableListOf<Any>(StandingsTableHeader())
      list.addAll(data.standings)
      view?.setItems(list)
    } else {
      view?.onNoData()
    }
  }
}
