/*
 * Builds the view-settings binding from an inflated view tree. mapBindings fills a seven-slot
 * array, and the private constructor hands the typed views to the parent and keeps the root
 * FrameLayout. No variables are bound, so the dirty-flag field only tracks whether the initial,
 * empty bind has run: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public class FragmentViewSettingsBindingImpl extends FragmentViewSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 6 come from these ids, and slot 0 is the root read back as mboundView0, which
        // gives the count of 7 used below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.btnContinue, 2);
        sViewsWithIds.put(R.id.modeSelectButtons, 3);
        sViewsWithIds.put(R.id.sharingMode, 4);
        sViewsWithIds.put(R.id.pairMode, 5);
        sViewsWithIds.put(R.id.container, 6);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentViewSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentViewSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (io.evsavan.videos.presentation.ui.wigets.radiogroup.modeselector.IndicatorRadioGroup) bindings[3]
            , (io.evsavan.videos.presentation.ui.wigets.radiogroup.modeselector.RadioIndicatorButton) bindings[5]
            , (io.evsavan.videos.presentation.ui.wigets.radiogroup.modeselector.RadioIndicatorButton) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the root's tag after mapBindings, followed by setRootTag, leaves the root
        // tagged with this binding object.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
