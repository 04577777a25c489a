/*
 * Adapts TimelineViewModel_Factory to the TimelineViewModel.Factory interface. Code holding that
 * interface creates view models by passing a camera id and init mode, which go straight to the
 * delegate's get.
 */
package io.evsavan.zalravio.timeline.presentation.viewmodel;

import dagger.internal.InstanceFactory;

import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode;

import javax.inject.Provider;

public final class TimelineViewModel_Factory_Impl implements TimelineViewModel.Factory {
  private final TimelineViewModel_Factory delegateFactory;

  TimelineViewModel_Factory_Impl(TimelineViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TimelineViewModel create(String cameraId, MonitorInitMode monitorInitMode) {
    return delegateFactory.get(cameraId, monitorInitMode);
  }

  public static Provider<TimelineViewModel.Factory> create(
      TimelineViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new TimelineViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same wrapper as create, but returned as the dagger.internal Provider type instead of
   * javax.inject.Provider. Each call makes a new wrapper over the given delegate.
   */
  public static dagger.internal.Provider<TimelineViewModel.Factory> createFactoryProvider(
      TimelineViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new TimelineViewModel_Factory_Impl(delegateFactory));
  }
}
