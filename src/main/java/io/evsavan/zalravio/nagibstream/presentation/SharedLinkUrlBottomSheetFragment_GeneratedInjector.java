/*
 * Declares one hook through which a component fills SharedLinkUrlBottomSheetFragment's injected
 * fields.
 */
package io.evsavan.zalravio.nagibstream.presentation;

public interface SharedLinkUrlBottomSheetFragment_GeneratedInjector {
  void injectSharedLinkUrlBottomSheetFragment(
      SharedLinkUrlBottomSheetFragment sharedLinkUrlBottomSheetFragment);
}
