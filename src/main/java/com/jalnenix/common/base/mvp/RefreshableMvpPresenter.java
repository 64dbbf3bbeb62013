/*
 * Contract for presenters that can reload their data on request through refresh.
 */
package com.jalnenix.common.base.mvp;

public interface RefreshableMvpPresenter {

  void refresh();
}
