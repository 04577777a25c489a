/*
 * Hilt_AccountSettingsFragment casts its generated component to this type to inject the fragment's
 * fields.
 */
package io.evsavan.zalravio.accountsettings;

public interface AccountSettingsFragment_GeneratedInjector {
  void injectAccountSettingsFragment(AccountSettingsFragment accountSettingsFragment);
}
