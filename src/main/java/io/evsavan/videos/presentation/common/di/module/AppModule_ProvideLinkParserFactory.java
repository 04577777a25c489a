/*
 * Supplies LinkParser to Dagger through AppModule.provideLinkParser.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.parcers.LinkParser;

public final class AppModule_ProvideLinkParserFactory implements Factory<LinkParser> {
  private final AppModule module;

  public AppModule_ProvideLinkParserFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LinkParser get() {
    // Every get calls the module, and the module constructs a new LinkParserImpl each time, so
    // this factory alone never returns the same object twice.
    return provideLinkParser(module);
  }

  public static AppModule_ProvideLinkParserFactory create(AppModule module) {
    return new AppModule_ProvideLinkParserFactory(module);
  }

  public static LinkParser provideLinkParser(AppModule instance) {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideLinkParser(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
