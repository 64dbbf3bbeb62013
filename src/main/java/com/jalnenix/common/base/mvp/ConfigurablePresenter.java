/*
 * Presenter base that stores a configuration object passed at construction and returns it through
 * getConfiguration.
 */
package com.jalnenix.common.base.mvp;

public abstract class ConfigurablePresenter<V, T> extends BasePresenter<V> implements Configurable<T> {

  public T configuration;

  public ConfigurablePresenter(T configuration) {
    this.configuration = configuration;
  }

  @Override
  public T getConfiguration() {
    return configuration;
  }
}
