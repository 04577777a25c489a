/*
 * Records the full ServersViewModel class name as the string key for the key-module map entry.
 */
package io.evsavan.zalravio.presentation.tv.servers;

public final class ServersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ServersViewModel keepFieldType;

  public static String lazyClassKeyName = "io.evsavan.zalravio.presentation.tv.servers.ServersViewModel";
}
