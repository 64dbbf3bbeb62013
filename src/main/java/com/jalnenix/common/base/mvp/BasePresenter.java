/*
 * Holds the view through a weak reference and refuses a second attach while a view is still
 * reachable. It records the presenter class and attach time as Crashlytics keys, and on detach
 * drops the view and clears every subscription in disposables.
 */
package com.jalnenix.common.base.mvp;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<T> implements MvpPresenter<T> {

  public final CompositeDisposable disposables = new CompositeDisposable();

  public WeakReference<T> viewReference = new WeakReference<T>(null);

  @Override
  public void attachView(T view) {
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    // getCanonicalName is null for anonymous and local classes, so the presenter key then keeps
    // its previous value.
    String lastAttachedPresenter = getClass().getCanonicalName();
    if (lastAttachedPresenter != null) {
      crashlytics.setCustomKey("BasePresenter.lastAttachedPresenter", lastAttachedPresenter);
    }
    long currentTimeMillis = System.currentTimeMillis();
    crashlytics.setCustomKey("BasePresenter.lastAttachedTime", Long.toString(currentTimeMillis));
    if (getView() != null) {
      throw new IllegalStateException("View is already attached to the presenter: " + getView());
    }
    this.viewReference = new WeakReference<>(view);
  }

  @Override
  public void detachView(T view) {
    viewReference.clear();
    disposables.clear();
  }

  public T getView() {
    return viewReference.get();
  }
}
