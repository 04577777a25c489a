/*
 * Process-wide registry that delivers preview images to timeline preview views. Views register
 * themselves and are held only through weak references, so the registry does not keep them alive.
 * post then scans the list, picks every live view whose date compares equal to the image's date,
 * and hands it the image. Cleared entries pile up until a registration pushes the list past 50,
 * which triggers a sweep.
 */
package io.evsavan.videos.presentation.ui.wigets.timeline;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PreviewNotificationCenter {
    private static PreviewNotificationCenter instance = null;
    private List<WeakRef<TimelinePreviewImageView>> previewImageViewsWeak = new ArrayList<>();

    public static synchronized PreviewNotificationCenter getInstance() {
        if (instance == null) {
            instance = new PreviewNotificationCenter();
        }
        return instance;
    }

    public void register(TimelinePreviewImageView previewImageView) {
        previewImageViewsWeak.add(new WeakRef<>(previewImageView));
        // Example: the 51st entry triggers a sweep; if all 51 views are still alive, nothing is
        // removed and every later registration sweeps again.
        if (previewImageViewsWeak.size() > 50) {
            cleanRefList();
        }
        Timber.d("Register new TimelinePreviewImageView. Count: %d", previewImageViewsWeak.size());
    }

    public void post(PreviewImage previewImage) {
        List<WeakRef<TimelinePreviewImageView>> timelineViews = getViewsByDateWeak(previewImage);
        for (WeakRef<TimelinePreviewImageView> viewWeak : timelineViews) {
            viewWeak.getValue().get().setImage(previewImage, false);
        }
    }

    private List<WeakRef<TimelinePreviewImageView>> getViewsByDateWeak(PreviewImage previewImage) {
        List<WeakRef<TimelinePreviewImageView>> views = new ArrayList<>();
        for (WeakRef<TimelinePreviewImageView> viewWeak : previewImageViewsWeak) {
            // Skips images without a date, views already collected and views without a date;
            // registering one view twice yields two matches.
            if ((previewImage.getDate() != null) && (viewWeak.getValue().get() != null)
                    && (viewWeak.getValue().get().getDate() != null)
                    && (viewWeak.getValue().get().getDate().compareTo(previewImage.getDate()) == 0)) {
                views.add(viewWeak);
            }
        }
        return views;
    }

    private void cleanRefList() {
        List<WeakRef<TimelinePreviewImageView>> refs = new ArrayList<>();
        for (WeakRef<TimelinePreviewImageView> viewWeak : previewImageViewsWeak) {
            if (viewWeak.getValue().get() == null) {
                refs.add(viewWeak);
            }
        }
        previewImageViewsWeak.removeAll(refs);
        Timber.d("TimelinePreviewImageView list cleaned. Count: %d", previewImageViewsWeak.size());
    }

    class WeakRef<T> {
        private WeakReference<T> value;

        public WeakRef(T value) {
            this.value = new WeakReference<>(value);
        }

        public WeakReference<T> getValue() {
            return value;
        }

    }
}
