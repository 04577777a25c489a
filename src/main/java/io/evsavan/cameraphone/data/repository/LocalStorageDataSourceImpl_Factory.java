/*
 * Creates LocalStorageDataSourceImpl from a Context and a ZalravioCrashlyticsLogger. The factory
 * holds one provider for each, and get resolves both on every call and passes them to newInstance.
 * The static newInstance also serves callers that already hold the two objects.
 */
package io.evsavan.cameraphone.data.repository;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.common.log.ZalravioCrashlyticsLogger;

public final class LocalStorageDataSourceImpl_Factory implements Factory<LocalStorageDataSourceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ZalravioCrashlyticsLogger> crashlyticsLoggerProvider;

  private LocalStorageDataSourceImpl_Factory(Provider<Context> contextProvider,
      Provider<ZalravioCrashlyticsLogger> crashlyticsLoggerProvider) {
    this.contextProvider = contextProvider;
    this.crashlyticsLoggerProvider = crashlyticsLoggerProvider;
  }

  @Override
  public LocalStorageDataSourceImpl get() {
    // The Context is resolved before the logger, matching the constructor's parameter order, and
    // each call constructs a new data source.
    return newInstance(contextProvider.get(), crashlyticsLoggerProvider.get());
  }

  public static LocalStorageDataSourceImpl_Factory create(Provider<Context> contextProvider,
      Provider<ZalravioCrashlyticsLogger> crashlyticsLoggerProvider) {
    return new LocalStorageDataSourceImpl_Factory(contextProvider, crashlyticsLoggerProvider);
  }

  public static LocalStorageDataSourceImpl newInstance(Context context,
      ZalravioCrashlyticsLogger crashlyticsLogger) {
    return new LocalStorageDataSourceImpl(context, crashlyticsLogger);
  }
}
