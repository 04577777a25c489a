/*
 * Declares one hook through which a component fills SharedLinkFragment's injected fields.
 */
package io.evsavan.zalravio.nagibstream.presentation;

public interface SharedLinkFragment_GeneratedInjector {
  void injectSharedLinkFragment(SharedLinkFragment sharedLinkFragment);
}
