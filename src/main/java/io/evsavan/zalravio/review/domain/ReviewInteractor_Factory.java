/*
 * Constructs ReviewInteractor for Dagger. get fetches a shared preferences wrapper from the stored
 * provider and passes it to newInstance.
 */
package io.evsavan.zalravio.review.domain;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

import javax.inject.Provider;

public final class ReviewInteractor_Factory implements Factory<ReviewInteractor> {
  private final Provider<ISharedPrefWrapper> sharedPrefsProvider;

  public ReviewInteractor_Factory(Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public ReviewInteractor get() {
    // A fresh interactor is built on every call. Whether the wrapper is shared depends on the
    // scope of its binding.
    return newInstance(sharedPrefsProvider.get());
  }

  public static ReviewInteractor_Factory create(
      Provider<ISharedPrefWrapper> sharedPrefsProvider) {
    return new ReviewInteractor_Factory(sharedPrefsProvider);
  }

  public static ReviewInteractor newInstance(ISharedPrefWrapper sharedPrefs) {
    return new ReviewInteractor(sharedPrefs);
  }
}
