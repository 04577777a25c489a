/*
 * Supplies the "snapshot" OkHttpClient to the dependency graph: get takes the base client from its
 * provider on every call and passes it through the static helper to the companion's
 * provideSnapshotOkHttpClient. The static create and helper let component code build this factory
 * or call the provider method without an instance.
 */
package io.evsavan.zalravio.snapshot.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import okhttp3.OkHttpClient;

/**
 * Factory for the companion's provideSnapshotOkHttpClient, in the shape Dagger generates; the
 * "snapshot" client is built from the unqualified base client.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class SnapshotModule_Companion_ProvideSnapshotOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient> baseClientProvider;

  private SnapshotModule_Companion_ProvideSnapshotOkHttpClientFactory(
      Provider<OkHttpClient> baseClientProvider) {
    this.baseClientProvider = baseClientProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideSnapshotOkHttpClient(baseClientProvider.get());
  }

  public static SnapshotModule_Companion_ProvideSnapshotOkHttpClientFactory create(
      Provider<OkHttpClient> baseClientProvider) {
    return new SnapshotModule_Companion_ProvideSnapshotOkHttpClientFactory(baseClientProvider);
  }

  public static OkHttpClient provideSnapshotOkHttpClient(OkHttpClient baseClient) {
    // checkNotNullFromProvides throws a NullPointerException if the provider method returns null,
    // since this binding may not be null.
    return Preconditions.checkNotNullFromProvides(SnapshotModule.Companion.provideSnapshotOkHttpClient(baseClient));
  }
}
