package io.evsavan.zalravio.presentation.mobile.downloads;

/**
 * A class to store the string constant of the {@link dagger.multibindings.LazyClassKey} annotation value.
 * This class is generated and should not be modified.
 */
public final class DownloadsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * This key will be used to lazily retrieve a binding from the map of multibinding dependencies.
   * No instances of this exist and this key is never used to actually inject a dependency.
   */
  static DownloadsViewModel keepFieldType;

  /**
   * The value for the {@link dagger.multibindings.LazyClassKey} annotation.
   * This is the class name in binary form, e.g. "package.name.OuterClass$InnerClass". This is
   * usually the same as Class#getName() but that is not guaranteed by the Java language spec.
   */
   public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.mobile.downloads.DownloadsViewModel";
}
