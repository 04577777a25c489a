package io.evsavan.videos.data;

import java.util.Locale;

/**
 * Access to locale and application resources, kept behind an interface so data-layer classes need
 * no Android context.
 */
public interface ContextUtils {

    /**
     *
     * Returns locale of current application context
     */
    Locale getLocale();

    /**
     *
     * Returns string from application resources
     */
    String getResourceString(int id);

    /**
     *
     * Returns string with formatting from application resources
     */
    String getResourceString(int id, Object... formatter);

    int getResourceColor(int id);
}
