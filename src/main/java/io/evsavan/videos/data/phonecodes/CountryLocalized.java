/*
 * Creates one process-wide instance lazily with double-checked locking. The volatile field lets
 * other threads see the instance only once it is fully built.
 */
package io.evsavan.videos.data.phonecodes;

import android.util.SparseArray;

public class CountryLocalized {

    private static final boolean DBG = false;

    private static volatile CountryLocalized instance;

    private String currentLanguage = "";
    private SparseArray<String> localizedStrings = new SparseArray<>(0);

    private CountryLocalized() {
    }

    public static CountryLocalized getInstance() {
        if (instance == null) {
            synchronized (CountryLocalized.class) {
                if (instance == null) {
                    instance = new CountryLocalized();
                }
            }
        }
        return instance;
    }
}
