/*
 * Declares one method through which a component injects a given MainActivity's members.
 */
package io.evsavan.zalravio.presentation;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
