/*
 * Declares one hook through which a component fills CacheStatusFragment's injected fields.
 */
package io.evsavan.zalravio.nagibstream.presentation;

public interface CacheStatusFragment_GeneratedInjector {
  void injectCacheStatusFragment(CacheStatusFragment cacheStatusFragment);
}
