/*
 * Builds HttpToFileLoggerImpl objects for Dagger from a Context and a FileManager. create() wraps
 * the two providers in a factory. Each get() call pulls one value from each provider, context
 * first, and passes both to newInstance, which calls the constructor directly.
 */
package io.evsavan.common.log;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.common.file.FileManager;

public final class HttpToFileLoggerImpl_Factory implements Factory<HttpToFileLoggerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<FileManager> fileManagerProvider;

  private HttpToFileLoggerImpl_Factory(Provider<Context> contextProvider,
      Provider<FileManager> fileManagerProvider) {
    this.contextProvider = contextProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public HttpToFileLoggerImpl get() {
    // Each call yields a new logger. Whether the context and file manager are shared between
    // loggers depends on the providers.
    return newInstance(contextProvider.get(), fileManagerProvider.get());
  }

  public static HttpToFileLoggerImpl_Factory create(Provider<Context> contextProvider,
      Provider<FileManager> fileManagerProvider) {
    return new HttpToFileLoggerImpl_Factory(contextProvider, fileManagerProvider);
  }

  public static HttpToFileLoggerImpl newInstance(Context context, FileManager fileManager) {
    return new HttpToFileLoggerImpl(context, fileManager);
  }
}
