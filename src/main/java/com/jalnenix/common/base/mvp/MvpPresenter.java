/*
 * Contract for presenters that bind to and release a view of type T.
 */
package com.jalnenix.common.base.mvp;

public interface MvpPresenter<T> {

  void attachView(T view);

  void detachView(T view);
}
