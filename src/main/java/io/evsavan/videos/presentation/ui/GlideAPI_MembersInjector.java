/*
 * Sets the client field on a GlideAPI from a stored OkHttpClient provider. injectMembers reads the
 * provider once per call and passes the value to the static setter, which writes the field
 * directly.
 */
package io.evsavan.videos.presentation.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class GlideAPI_MembersInjector implements MembersInjector<GlideAPI> {
  private final Provider<OkHttpClient> clientProvider;

  public GlideAPI_MembersInjector(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  public static MembersInjector<GlideAPI> create(Provider<OkHttpClient> clientProvider) {
    return new GlideAPI_MembersInjector(clientProvider);
  }

  @Override
  public void injectMembers(GlideAPI instance) {
    injectClient(instance, clientProvider.get());
  }

  public static void injectClient(GlideAPI instance, OkHttpClient client) {
    // The client is assigned as given, including null.
    instance.client = client;
  }
}
