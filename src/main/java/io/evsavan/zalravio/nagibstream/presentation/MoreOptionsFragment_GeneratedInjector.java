/*
 * Declares one hook through which a component fills MoreOptionsFragment's injected fields.
 */
package io.evsavan.zalravio.nagibstream.presentation;

public interface MoreOptionsFragment_GeneratedInjector {
  void injectMoreOptionsFragment(MoreOptionsFragment moreOptionsFragment);
}
