/*
 * Dagger members injector for ZalravioExoPlayer: it holds a Provider of HlsStreamLiveManager and,
 * on injectMembers, asks that provider for an instance and writes it straight into the player's
 * hlsStreamLiveManager field. create and the constructor only store the provider, so nothing is
 * fetched until injection time.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.players;

import dagger.MembersInjector;

import io.evsavan.videos.presentation.features.cameradetails.player.HlsStreamLiveManager;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ZalravioExoPlayer_MembersInjector implements MembersInjector<ZalravioExoPlayer> {
  private final Provider<HlsStreamLiveManager> hlsStreamLiveManagerProvider;

  public ZalravioExoPlayer_MembersInjector(
      Provider<HlsStreamLiveManager> hlsStreamLiveManagerProvider) {
    this.hlsStreamLiveManagerProvider = hlsStreamLiveManagerProvider;
  }

  public static MembersInjector<ZalravioExoPlayer> create(
      Provider<HlsStreamLiveManager> hlsStreamLiveManagerProvider) {
    return new ZalravioExoPlayer_MembersInjector(hlsStreamLiveManagerProvider);
  }

  @Override
  public void injectMembers(ZalravioExoPlayer instance) {
    // Calls get() once per injection, so which instance each player receives depends on how the
    // provider is scoped.
    injectHlsStreamLiveManager(instance, hlsStreamLiveManagerProvider.get());
  }

  public static void injectHlsStreamLiveManager(ZalravioExoPlayer instance,
      HlsStreamLiveManager hlsStreamLiveManager) {
    instance.hlsStreamLiveManager = hlsStreamLiveManager;
  }
}
