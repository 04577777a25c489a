/*
 * Carries a single public email field for a new-password request.
 */
package io.evsavan.videos.data.account.model;

public class RequestNewPassword {
    public String email;
}
