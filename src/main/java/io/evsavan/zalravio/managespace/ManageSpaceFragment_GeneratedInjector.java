/*
 * Declares one method that takes a ManageSpaceFragment for injection.
 */
package io.evsavan.zalravio.managespace;

public interface ManageSpaceFragment_GeneratedInjector {
  void injectManageSpaceFragment(ManageSpaceFragment manageSpaceFragment);
}
