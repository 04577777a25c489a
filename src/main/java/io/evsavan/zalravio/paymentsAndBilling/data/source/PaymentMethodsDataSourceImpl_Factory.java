/*
 * Supplies new PaymentMethodsDataSourceImpl objects through one shared factory; get delegates to
 * newInstance, which calls the no-argument constructor each time.
 */
package io.evsavan.zalravio.paymentsAndBilling.data.source;

import dagger.internal.Factory;

public final class PaymentMethodsDataSourceImpl_Factory implements Factory<PaymentMethodsDataSourceImpl> {
  @Override
  public PaymentMethodsDataSourceImpl get() {
    return newInstance();
  }

  public static PaymentMethodsDataSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaymentMethodsDataSourceImpl newInstance() {
    return new PaymentMethodsDataSourceImpl();
  }

  /**
   * Lazy holder: the JVM builds INSTANCE once, thread-safely, on the first create call.
   */
  private static final class InstanceHolder {
    static final PaymentMethodsDataSourceImpl_Factory INSTANCE = new PaymentMethodsDataSourceImpl_Factory();
  }
}
