/*
 * Contract for a pull-to-refresh control: an observable of refresh requests, plus show, hide,
 * disable and enable calls tagged with a caller key.
 */
package com.jalnenix.common.base.swipe_to_refresh;

import io.reactivex.Observable;

public interface SwipeToRefreshController {
  Observable<SwipeToRefreshController> observeRefresh();

  void hideRefreshIndicator(String caller);

  void showRefreshIndicator(String caller);

  void disableSwipeToRefresh(String caller);

  void enableSwipeToRefresh(String caller);
}
