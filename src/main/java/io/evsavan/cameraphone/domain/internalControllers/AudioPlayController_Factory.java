/*
 * Supplies AudioPlayController, which has no dependencies; each get() constructs a new controller
 * through newInstance.
 */
package io.evsavan.cameraphone.domain.internalControllers;

import dagger.internal.Factory;

public final class AudioPlayController_Factory implements Factory<AudioPlayController> {
  @Override
  public AudioPlayController get() {
    return newInstance();
  }

  public static AudioPlayController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AudioPlayController newInstance() {
    return new AudioPlayController();
  }

  /**
   * The holder class defers creating the shared factory until create() first runs, and JVM class
   * initialization makes that creation thread-safe without explicit locking.
   */
  private static final class InstanceHolder {
    static final AudioPlayController_Factory INSTANCE = new AudioPlayController_Factory();
  }
}
