/*
 * Supplies TestVM2 for injection: get calls newInstance, which builds a new object on every call,
 * while create returns one shared factory.
 */
package io.evsavan.zalravio.presentation.mobile.main.view.sandbox;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TestVM2_Factory implements Factory<TestVM2> {
  @Override
  public TestVM2 get() {
    return newInstance();
  }

  public static TestVM2_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TestVM2 newInstance() {
    return new TestVM2();
  }

  // Class-initialization holder, so the single factory is built only when create first runs.
  private static final class InstanceHolder {
    static final TestVM2_Factory INSTANCE = new TestVM2_Factory();
  }
}
