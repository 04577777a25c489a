/*
 * Supplies the KeyModule string as a factory. get() and the static provide() both return
 * KeyModule.provide() after a null check. create() hands back one shared instance, held in a
 * nested holder class that is initialised on first use.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayersContainerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlayersContainerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PlayersContainerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PlayersContainerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayersContainerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
