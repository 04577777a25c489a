/*
 * Finds the player controls views in an inflated tree, hands them to the abstract binding and
 * keeps the dirty-flag word that the data binding runtime checks. The static table maps each view
 * id to a slot in the array that mapBindings fills. Slot 0 is the root ConstraintLayout, and slots
 * 1 to 7 follow the table. The layout has no variables and no observed fields, so a rebind only
 * clears the flags.
 */
package io.evsavan.videos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public class LayoutPlayerControlsBindingImpl extends LayoutPlayerControlsBinding {

    /**
     * There are no included layouts, so mapBindings resolves nothing through includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The numbers are indexes into the bindings array. They must stay unique and below the
        // size of 8 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.custom_status_view, 1);
        sViewsWithIds.put(R.id.play_pause_button, 2);
        sViewsWithIds.put(R.id.volume_button, 3);
        sViewsWithIds.put(R.id.exo_fullscreen_icon, 4);
        sViewsWithIds.put(R.id.video_buffering_progress, 5);
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.battery_status, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutPlayerControlsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 holds the root in slot 0 plus the seven listed ids in slots 1 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutPlayerControlsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the super constructor's parameter order, not slot order: battery_status
        // was put at slot 7, so bindings[7] comes first. The 0 means no observable fields are
        // tracked.
        super(bindingComponent, root, 0
            , (eo.view.batterymeter.BatteryMeterView) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (io.evsavan.videos.presentation.features.cameradetails.player.views.status.DeviceChannelPlayerStatusView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.ImageButton) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the marker tag that let mapBindings find the root, which leaves the view's tag
        // free.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later lookup from the view finds it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing is tracked separately. It overwrites the
                // all-ones starting value of the flag field.
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the all-ones starting value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Handles no variable ids, but reports every call as set and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags. With no expressions to evaluate, the views keep whatever state
        // the app gives them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
