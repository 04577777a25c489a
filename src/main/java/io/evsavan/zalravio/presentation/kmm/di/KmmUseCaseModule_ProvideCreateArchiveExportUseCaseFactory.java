/*
 * Supplies the archive-export use case to Dagger through the Factory interface. It asks the single
 * KmmUseCaseModule instance for it and rejects a null result, and one shared factory object serves
 * every request.
 */
package io.evsavan.zalravio.presentation.kmm.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.zalravio.kmpdomain.usecases.archive.CreateArchiveExportUseCase;

public final class KmmUseCaseModule_ProvideCreateArchiveExportUseCaseFactory implements Factory<CreateArchiveExportUseCase> {
  @Override
  public CreateArchiveExportUseCase get() {
    return provideCreateArchiveExportUseCase();
  }

  public static KmmUseCaseModule_ProvideCreateArchiveExportUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CreateArchiveExportUseCase provideCreateArchiveExportUseCase() {
    // checkNotNullFromProvides throws if the module method returns null, so get() never hands back
    // null.
    return Preconditions.checkNotNullFromProvides(KmmUseCaseModule.INSTANCE.provideCreateArchiveExportUseCase());
  }

  /**
   * Holder class builds the shared factory only when create() first reads INSTANCE, and the JVM
   * runs that initialisation once.
   */
  private static final class InstanceHolder {
    static final KmmUseCaseModule_ProvideCreateArchiveExportUseCaseFactory INSTANCE = new KmmUseCaseModule_ProvideCreateArchiveExportUseCaseFactory();
  }
}
