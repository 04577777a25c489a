/*
 * Draws one PlayerVisitView overlay per person in a CaptionVisitGroup on top of the video. Created
 * views are cached by person id, so later groups reuse and move them instead of creating new ones.
 * Each call to setVisitsGroup places visits' views from their rects, made relative to this view's
 * current width and height. It then removes overlays for people absent from the group and attaches
 * the new ones. A null group removes every overlay but leaves the cache as it is.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.frames;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import io.evsavan.videos.presentation.features.cameradetails.player.models.CaptionVisit;
import io.evsavan.videos.presentation.features.cameradetails.player.models.CaptionVisitGroup;

import java.util.ArrayList;
import java.util.List;

public class FramesPresenterView extends FrameLayout {

    /**
     * Entries are only ever put here, so a person's view outlives clear() and is reused when that
     * person reappears.
     */
    private SparseArray<PlayerVisitView> cache = new SparseArray<>();

    public FramesPresenterView(Context context) {
        super(context);
        clear();
    }

    public FramesPresenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear();
    }

    public FramesPresenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clear();
    }

    public void setVisitsGroup(CaptionVisitGroup visitsGroup) {
        if (visitsGroup != null) {
            present(visitsGroup);
        } else {
            clear();
        }
    }

    private void present(CaptionVisitGroup visitsGroup) {
        List<CaptionVisit> visits = visitsGroup.getVisits();
        List<View> newViews = new ArrayList<>();
        List<View> viewsToSkip = new ArrayList<>();
        for (CaptionVisit visit : visits) {
            // A cached view is shown whether or not the visit is correct; isCorrect() only filters
            // visits with no cached view yet.
            if (cache.get(visit.getPersonId()) != null) {
                PlayerVisitView view = cache.get(visit.getPersonId());
                view.set(visit.getRect().CGRectMakeRelative(getWidth(), getHeight()));
                // Views already attached go to the keep list, so the removal pass leaves them
                // alone and the add pass does not attach them twice.
                if (indexOfChild(view) != -1) {
                    viewsToSkip.add(view);
                } else {
                    newViews.add(view);
                }
            } else if (visit.isCorrect()) {
                PlayerVisitView view = new PlayerVisitView(getContext());
                view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                view.init(visit);
                view.set(visit.getRect().CGRectMakeRelative(getWidth(), getHeight()));
                cache.put(visit.getPersonId(), view);
                newViews.add(view);
            }
        }
        // Walks backwards because removeViewAt shifts later children down: with children A, B, C
        // where A and C are stale, removing C and then A never skips an index.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!newViews.contains(getChildAt(i)) && !viewsToSkip.contains(getChildAt(i))) {
                removeViewAt(i);
            }
        }
        for (View childView : newViews) {
            // Guards against attaching a view that already has a parent, which addView would
            // reject.
            if (null == childView.getParent()) {
                addView(childView);
            }
        }
    }

    public void clear() {
        removeAllViews();
    }
}
