/*
 * Wraps a SwipeRefreshLayout so that several independent callers can share its spinner and its
 * enabled state. Each caller passes a string key, and the spinner stays on, or swiping stays off,
 * until every key that asked for it has released it. User pulls are re-emitted to subscribers of
 * observeRefresh, with this controller as the item.
 */
package com.jalnenix.common.base.swipe_to_refresh;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public class DefaultSwipeToRefreshController implements SwipeToRefreshController {
  public final SwipeRefreshLayout swipeRefreshLayout;
  public final PublishSubject<SwipeToRefreshController> refreshRequestSubject;
  public final Set<String> disableCallers = new HashSet<>();
  /**
   * Keys currently asking for the spinner; because this is a set, repeated show calls from one key
   * are undone by a single hide.
   */
  public final Set<String> showIndicatorCallers = new HashSet<>();

  public DefaultSwipeToRefreshController(@NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.swipeRefreshLayout = swipeRefreshLayout;
    refreshRequestSubject = PublishSubject.create();
    swipeRefreshLayout.setEnabled(true);
    swipeRefreshLayout.setRefreshing(false);
    swipeRefreshLayout.setOnRefreshListener(() -> {
      refreshRequestSubject.onNext(this);
    });
  }

  @Override
  public Observable<SwipeToRefreshController> observeRefresh() {
    return refreshRequestSubject;
  }

  @Override
  public void hideRefreshIndicator(String caller) {
    showIndicatorCallers.remove(caller);
    // The spinner turns off only once no key remains; after show("a") and show("b"), hide("a")
    // keeps it on and hide("b") stops it.
    if (swipeRefreshLayout.isRefreshing() && showIndicatorCallers.isEmpty()) {
      swipeRefreshLayout.setRefreshing(false);
    }
  }

  @Override
  public void showRefreshIndicator(String caller) {
    showIndicatorCallers.add(caller);
    swipeRefreshLayout.setRefreshing(true);
  }

  @Override
  public void disableSwipeToRefresh(String caller) {
    // Each disabling caller is recorded. Re-enabling below also requires disableCallers to be empty.
    disableCallers.add(caller);
    if (swipeRefreshLayout.isEnabled()) {
      swipeRefreshLayout.setEnabled(false);
    }
  }

  @Override
  public void enableSwipeToRefresh(String caller) {
    disableCallers.remove(caller);
    if (!swipeRefreshLayout.isEnabled() && disableCallers.isEmpty()) {
      swipeRefreshLayout.setEnabled(true);
    }
  }
}
