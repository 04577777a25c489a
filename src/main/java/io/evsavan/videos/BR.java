// Written for the data binding compiler's BR class of the app: the ids of its bindable properties.
package io.evsavan.videos;

/**
 * Holds only the shared entry; no bindable property ids are declared.
 */
public class BR {
  /**
   * Id 0 is the one data binding uses to signal that every bindable property changed.
   */
  public static final int _all = 0;
}
