/*
 * Finds the recording indicator views in an inflated tree and passes them to the abstract binding.
 * The id table assigns slots 1 to 4 in the array that mapBindings fills, and slot 0 holds the
 * ConstraintLayout root. No variables or observed fields exist, so the only state is the flag
 * word, which invalidateAll sets and executeBindings clears.
 */
package io.evsavan.videos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public class RecordingViewBindingImpl extends RecordingViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the bindings array and must stay below the size of 5 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.record_indicator, 1);
        sViewsWithIds.put(R.id.recording_label, 2);
        sViewsWithIds.put(R.id.separator, 3);
        sViewsWithIds.put(R.id.arrow, 4);
    }

    public RecordingViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 holds the root plus the four listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RecordingViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parameter order: arrow was put at slot 4, so bindings[4] comes
        // first. bindings[0], the root, fills recordingLabelContainer.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[3]
            );
        // Clears the marker tag on the root through its field.
        this.recordingLabelContainer.setTag(null);
        // Stores this binding on the root view, so a later lookup from the view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit replaces the all-ones starting value. Any nonzero value means a rebind
                // is pending.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports any id as set and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields, no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The rebind only zeroes the flags, because no expressions update the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
