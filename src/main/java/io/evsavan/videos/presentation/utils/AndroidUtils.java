/*
 * Implements ContextUtils by reading from the injected Context. It returns strings with or without
 * format arguments, colours through ContextCompat, and the first locale of the current
 * configuration.
 */
package io.evsavan.videos.presentation.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import io.evsavan.videos.data.ContextUtils;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Resources and locale of the application context, for code outside the views.
 */
public class AndroidUtils implements ContextUtils {

    private final Context context;

    @Inject
    public AndroidUtils(Context context) {
        this.context = context;
    }

    @Override
    public Locale getLocale() {
        // Index 0 is the top of the configuration's locale list, the one resources are resolved
        // against first.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    @Override
    public String getResourceString(int id) {
        return context.getString(id);
    }

    @Override
    public String getResourceString(int id, Object... formatter) {
        return context.getString(id, formatter);
    }

    @Override
    public int getResourceColor(int id) {
        return ContextCompat.getColor(context, id);
    }
}
