/*
 * Declares one hook through which a component fills PlayersContainerFragment's injected fields.
 */
package io.evsavan.zalravio.monitor.player.presentation.view;

public interface PlayersContainerFragment_GeneratedInjector {
  void injectPlayersContainerFragment(PlayersContainerFragment playersContainerFragment);
}
