/*
 * Supplies TestVM1 for injection: get calls newInstance, which builds a new object on every call,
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
public final class TestVM1_Factory implements Factory<TestVM1> {
  @Override
  public TestVM1 get() {
    return newInstance();
  }

  public static TestVM1_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TestVM1 newInstance() {
    return new TestVM1();
  }

  // Class-initialization holder, so the single factory is built only when create first runs.
  private static final class InstanceHolder {
    static final TestVM1_Factory INSTANCE = new TestVM1_Factory();
  }
}
