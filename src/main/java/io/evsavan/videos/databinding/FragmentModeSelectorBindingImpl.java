/*
 * Concrete binding for the mode selector layout that only locates views. It keeps no variables,
 * observes no fields and applies no expressions, so its only state is one dirty bit. mapBindings
 * fills nine slots using sViewsWithIds, and the constructor passes slots 1 to 8 to the base class
 * in its declared argument order. setVariable, onFieldChange and executeBindings exist only to
 * satisfy ViewDataBinding and change no views.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.evsavan.videos.R;

public class FragmentModeSelectorBindingImpl extends FragmentModeSelectorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers map to constructor arguments. For example, slot 4 becomes camera and slot 5
        // monitor; slot 0 is the ConstraintLayout root.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.subtitle, 2);
        sViewsWithIds.put(R.id.indicatorRadioGroup, 3);
        sViewsWithIds.put(R.id.camera, 4);
        sViewsWithIds.put(R.id.monitor, 5);
        sViewsWithIds.put(R.id.btnContinue, 6);
        sViewsWithIds.put(R.id.testLink, 7);
        sViewsWithIds.put(R.id.guideline, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // state tracking
    private long mDirtyFlags = -1L;
    public FragmentModeSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots, indices 0 to 8, one more than the highest slot listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentModeSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Zero local fields, so onFieldChange is never given anything to dispatch.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (io.evsavan.videos.presentation.ui.wigets.radiogroup.modeselector.RadioIndicatorButton) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (io.evsavan.videos.presentation.ui.wigets.radiogroup.modeselector.IndicatorRadioGroup) bindings[3]
            , (io.evsavan.videos.presentation.ui.wigets.radiogroup.modeselector.RadioIndicatorButton) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only bit. It keeps hasPendingBindings true until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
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
          // Reports every id as set without storing the value; nothing in executeBindings reads a
          // variable.
          boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; there are no view updates to apply.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
