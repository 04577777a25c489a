/*
 * Builds ZalravioViewModelFactory instances for Dagger. create wraps a provider of the ViewModel
 * class-to-provider map, and each get call pulls the map from that provider and passes it through
 * newInstance to the factory's constructor.
 */
package io.evsavan.videos.presentation.common.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Dagger factory that builds a ZalravioViewModelFactory from the map of ViewModel classes to their
 * providers.
 */
public final class ZalravioViewModelFactory_Factory implements Factory<ZalravioViewModelFactory> {
  /**
   * Held as a provider so the map is resolved on each get call, not when this factory itself is
   * constructed.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public ZalravioViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ZalravioViewModelFactory get() {
    return newInstance(creatorsProvider.get());
  }

  public static ZalravioViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new ZalravioViewModelFactory_Factory(creatorsProvider);
  }

  public static ZalravioViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new ZalravioViewModelFactory(creators);
  }
}
