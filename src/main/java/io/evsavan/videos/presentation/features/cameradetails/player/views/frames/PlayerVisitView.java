/*
 * Draws one person's marker: a red rounded outline positioned by a rect, with a small label under
 * it showing the person id. init() must run first, because it creates the outline and the label
 * that set() moves. After that, set() can be called repeatedly as the rect changes. The label is
 * shown only while this view is wider than 670 pixels.
 */
package io.evsavan.videos.presentation.features.cameradetails.player.views.frames;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.evsavan.videos.presentation.features.cameradetails.player.models.CGRect;
import io.evsavan.videos.presentation.features.cameradetails.player.models.CaptionVisit;
import io.evsavan.videos.presentation.ui.ViewUtils;

public class PlayerVisitView extends RelativeLayout {

    private FrameLayout frameLayout;
    private TextView label;
    private int color = Color.RED;
    private Integer personId;

    public PlayerVisitView(Context context) {
        super(context);
    }

    public PlayerVisitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerVisitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(CaptionVisit visit) {
        this.personId = visit.getPersonId();
        addFrame();
        addTextContainer();
        // A zero MeasureSpec is UNSPECIFIED, so this measures the view at its natural size with no
        // constraint from a parent.
        measure(0, 0);
    }

    private void addFrame() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        frameLayout = new FrameLayout(getContext());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(3f);
        drawable.setStroke(4, color);

        frameLayout.setBackground(drawable);
        frameLayout.setLayoutParams(params);
        // addView swaps these FrameLayout params for RelativeLayout params, which set() relies on
        // when it casts them.
        addView(frameLayout);
    }

    private void addTextContainer() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        label = new TextView(getContext());
        label.setLayoutParams(params);
        label.setMaxLines(1);
        label.setBackgroundColor(color);
        label.setTextColor(Color.WHITE);
        label.setTextSize(9f);
        label.setPadding(3, 1, 1, 3);
        // The text is set before label.measure, so the measured width used to centre the label
        // matches the id text.
        label.setText(personId != null ? String.valueOf(personId) : "");
        label.measure(0, 0);
        addView(label);
    }

    public void set(CGRect frame) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        // The rect's x, y, width and height become the outline's left margin, top margin and size,
        // truncated to whole pixels.
        layoutParams.leftMargin = frame.x.intValue();
        layoutParams.topMargin = frame.y.intValue();
        layoutParams.width = frame.width.intValue();
        layoutParams.height = frame.height.intValue();
        frameLayout.setLayoutParams(layoutParams);

        // getWidth() is 0 until this view has been laid out, so a set() before layout hides the
        // label.
        if (getWidth() > 670) {
            configureTextView(frame);
            ViewUtils.showView(label, true);
        } else {
            ViewUtils.showView(label, false);
        }
    }

    /**
     * Places the label 3 pixels below the rect and centres it horizontally with integer halves.
     * With x 100, width 60 and a label 20 wide, the left margin is 100 - (10 - 30) = 120. The
     * label then spans 120 to 140 around the rect's centre at 130.
     */
    private void configureTextView(CGRect rect) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) label.getLayoutParams();
        layoutParams.topMargin = rect.y.intValue() + rect.height.intValue() + 3;
        layoutParams.leftMargin = rect.x.intValue() - ((label.getMeasuredWidth() / 2) - (rect.width.intValue() / 2));
    }
}
