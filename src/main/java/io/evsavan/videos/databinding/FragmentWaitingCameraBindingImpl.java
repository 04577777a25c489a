/*
 * Gives typed access to two images, a label and three pulse status views of an inflated waiting
 * layout, binding no data. The static table assigns each id a slot, mapBindings fills a seven-slot
 * array in one tree walk, and the private constructor forwards slots 1 to 6 to the superclass. The
 * instance lock guards the dirty flag that invalidateAll sets, executeBindings clears and
 * hasPendingBindings reads.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Generated binding with no variables: views found by id, includes by their layout tag. */
public class FragmentWaitingCameraBindingImpl extends FragmentWaitingCameraBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.evsavan.videos.R.id.cloud, 1);
        sViewsWithIds.put(io.evsavan.videos.R.id.image_view6, 2);
        sViewsWithIds.put(io.evsavan.videos.R.id.phone_name_label, 3);
        // The three pulse views take slots 4, 5 and 6 and share one cast type. Swapping two of
        // their slots would not fail the cast but would attach each field to a different view.
        sViewsWithIds.put(io.evsavan.videos.R.id.status_pulse_view1, 4);
        sViewsWithIds.put(io.evsavan.videos.R.id.status_pulse_view2, 5);
        sViewsWithIds.put(io.evsavan.videos.R.id.status_pulse_view3, 6);
    }

    public FragmentWaitingCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: six ids plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentWaitingCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (io.evsavan.videos.presentation.ui.wigets.labels.PulseStatusView) bindings[4]
            , (io.evsavan.videos.presentation.ui.wigets.labels.PulseStatusView) bindings[5]
            , (io.evsavan.videos.presentation.ui.wigets.labels.PulseStatusView) bindings[6]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs after the mDirtyFlags initializer, replacing its all-ones value with 1 and
        // scheduling the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Called outside the synchronized block, so the lock is not held while the pass is
        // scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones initial value if it were
            // ever read before invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
