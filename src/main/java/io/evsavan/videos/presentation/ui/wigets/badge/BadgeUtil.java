/*
 * Puts a count badge into the layer of a LayerDrawable icon that has the ic_badge id. If that
 * layer already holds a BadgeDrawable, it is updated in place; otherwise a new one replaces it.
 */
package io.evsavan.videos.presentation.ui.wigets.badge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import io.evsavan.videos.R;

public class BadgeUtil {
    @SuppressWarnings("ConstantConditions")
    public static void setBadgeCount(final Context context, final LayerDrawable icon,
                                     final String count) {
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        final BadgeDrawable badge;
        if (reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }
        badge.setCount(count);
        // mutate gives this icon its own state, so replacing the layer does not affect other
        // drawables loaded from the same resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }
}
