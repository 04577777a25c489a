/*
 * Supplies the Clock from ApplicationModule.provideClock. get() keeps no cached Clock, so each
 * call asks the module again, and a null from the module fails at once with a NullPointerException
 * from checkNotNullFromProvides.
 */
package io.evsavan.zalravio.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.time.Clock;

public final class ApplicationModule_ProvideClockFactory implements Factory<Clock> {
  private final ApplicationModule module;

  private ApplicationModule_ProvideClockFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Clock get() {
    return provideClock(module);
  }

  public static ApplicationModule_ProvideClockFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideClockFactory(module);
  }

  public static Clock provideClock(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideClock());
  }
}
