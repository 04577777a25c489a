/*
 * Supplies CreatePreOrderUseCaseImpl through Dagger's Factory from the billing repository and a
 * Jackson ObjectMapper. create stores both providers; get resolves them on each call and passes
 * them to newInstance, which runs the constructor, and the factory keeps no other state.
 */
package io.evsavan.zalravio.billing.domain.usecases;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.billing.domain.repository.BillingRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class CreatePreOrderUseCaseImpl_Factory implements Factory<CreatePreOrderUseCaseImpl> {
  private final Provider<BillingRepository> billingRepositoryProvider;

  // The ObjectMapper is taken from the graph like any other dependency, so its modules and
  // settings are whatever the bound provider returns and are not configured here.
  private final Provider<ObjectMapper> objectMapperProvider;

  private CreatePreOrderUseCaseImpl_Factory(Provider<BillingRepository> billingRepositoryProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public CreatePreOrderUseCaseImpl get() {
    // Repository first, then mapper, in the same order as the newInstance parameters.
    return newInstance(billingRepositoryProvider.get(), objectMapperProvider.get());
  }

  public static CreatePreOrderUseCaseImpl_Factory create(
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new CreatePreOrderUseCaseImpl_Factory(billingRepositoryProvider, objectMapperProvider);
  }

  public static CreatePreOrderUseCaseImpl newInstance(BillingRepository billingRepository,
      ObjectMapper objectMapper) {
    return new CreatePreOrderUseCaseImpl(billingRepository, objectMapper);
  }
}
