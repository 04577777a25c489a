/*
 * Fills a TVActivity's cacheSignaturesHolder field from a Dagger provider. create wraps the
 * provider. Each injectMembers call fetches a value through that provider and hands it to the
 * static setter, which other injection code can also call directly.
 */
package io.evsavan.zalravio.presentation.tv;

import dagger.MembersInjector;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.glide.GlideCacheSignaturesHolder;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TVActivity_MembersInjector implements MembersInjector<TVActivity> {
  private final Provider<GlideCacheSignaturesHolder> cacheSignaturesHolderProvider;

  private TVActivity_MembersInjector(
      Provider<GlideCacheSignaturesHolder> cacheSignaturesHolderProvider) {
    this.cacheSignaturesHolderProvider = cacheSignaturesHolderProvider;
  }

  @Override
  public void injectMembers(TVActivity instance) {
    injectCacheSignaturesHolder(instance, cacheSignaturesHolderProvider.get());
  }

  public static MembersInjector<TVActivity> create(
      Provider<GlideCacheSignaturesHolder> cacheSignaturesHolderProvider) {
    return new TVActivity_MembersInjector(cacheSignaturesHolderProvider);
  }

  public static void injectCacheSignaturesHolder(TVActivity instance,
      GlideCacheSignaturesHolder cacheSignaturesHolder) {
    // Writes the field directly, so TVActivity must keep cacheSignaturesHolder non-private for
    // this assignment to compile.
    instance.cacheSignaturesHolder = cacheSignaturesHolder;
  }
}
