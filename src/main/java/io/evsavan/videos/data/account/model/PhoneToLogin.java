/*
 * Bean for a sign-in phone number split into a country code and the local part; getFullNumber
 * joins the two for sending.
 */
package io.evsavan.videos.data.account.model;

/**
 * Phone number the user signs in with: country code (e.g. "+7") and the number after it.
 */
public class PhoneToLogin {
    private String code;
    private String phone;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** Code and number joined, as the registration request sends it. */
    public String getFullNumber() {
        // Each null part is left out, so code "+7" with a null number gives "+7"; no separator is
        // put between the parts.
        return (code == null ? "" : code) + (phone == null ? "" : phone);
    }
}
