/*
 * Supplies the key-set value true for AiAgentViewModel through one shared factory. get() boxes the
 * result of KeyModule.provide(), and create() always returns the same instance.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.viewmodel;

import dagger.internal.Factory;

public final class AiAgentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AiAgentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AiAgentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built once, when create() first touches this holder class.
   */
  private static final class InstanceHolder {
    static final AiAgentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AiAgentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
