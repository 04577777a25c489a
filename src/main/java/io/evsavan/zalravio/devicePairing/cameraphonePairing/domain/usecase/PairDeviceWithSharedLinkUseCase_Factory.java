/*
 * Supplies PairDeviceWithSharedLinkUseCase objects to Dagger. The use case takes no constructor
 * arguments, so the factory holds no providers and create() returns one shared factory, while each
 * get() builds a new use case.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.domain.usecase;

import dagger.internal.Factory;

public final class PairDeviceWithSharedLinkUseCase_Factory implements Factory<PairDeviceWithSharedLinkUseCase> {
  @Override
  public PairDeviceWithSharedLinkUseCase get() {
    return newInstance();
  }

  public static PairDeviceWithSharedLinkUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PairDeviceWithSharedLinkUseCase newInstance() {
    return new PairDeviceWithSharedLinkUseCase();
  }

  private static final class InstanceHolder {
    private static final PairDeviceWithSharedLinkUseCase_Factory INSTANCE = new PairDeviceWithSharedLinkUseCase_Factory();
  }
}
