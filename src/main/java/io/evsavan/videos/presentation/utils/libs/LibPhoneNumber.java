/*
 * Provides one lazily created, process-wide PhoneNumberUtil. onAppInit must store a context first;
 * the first getInstance call then builds the util from it and reuses it afterwards.
 */
package io.evsavan.videos.presentation.utils.libs;

import android.content.Context;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public class LibPhoneNumber {
    /* Initialized by application context from the app. Must not hold activity context */
    private volatile Context mAppContext = null;
    private volatile PhoneNumberUtil mLibphonenumber;
    private static final LibPhoneNumber sInstance = new LibPhoneNumber();

    public static PhoneNumberUtil getInstance() {
        return sInstance.getLibphonenumberInstance();
    }

    public static void onAppInit(Context appContext) {
        // Keeping the application context rather than the passed one avoids holding an activity
        // alive.
        sInstance.mAppContext = appContext.getApplicationContext();
    }

    PhoneNumberUtil getLibphonenumberInstance() {
        if (mLibphonenumber == null) {
            // Double-checked locking: the volatile field publishes the built instance across
            // threads, and the inner recheck keeps two threads from both creating one.
            synchronized (PhoneNumberUtil.class) {
                if (mLibphonenumber == null) {
                    if (mAppContext == null) {
                        throw new IllegalStateException("Not initialized. getLibphonenumberInstance() called before onAppInit()");
                    }
                    mLibphonenumber = PhoneNumberUtil.createInstance(mAppContext);
                }
            }
        }
        return mLibphonenumber;
    }
}
