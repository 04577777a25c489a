/*
 * Checked exception that carries only a message, with no cause.
 */
package io.evsavan.videos.data.api.sharedpackages.exceptions;

public class SharingException extends Exception {

    public SharingException(String message) {
        super(message);
    }
}
