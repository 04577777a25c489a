/*
 * Wraps an inflated about screen layout and exposes six of its child views as typed fields; it
 * holds no bound data. The public constructor asks mapBindings to walk the view tree once and
 * collect views into a seven-slot array, using the id-to-slot table built in the static block. The
 * private constructor then hands those slots to the superclass in slot order. A single dirty-flag
 * word, guarded by the instance lock, records whether a binding pass is still owed, and
 * executeBindings only clears it.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Generated binding with no variables: views found by id, includes by their layout tag. */
public class FragmentAboutBindingImpl extends FragmentAboutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a slot index. Slot 0 is reserved for the root, so these six ids take
        // slots 1 through 6 and the array built below needs length 7.
        sViewsWithIds.put(io.evsavan.videos.R.id.amplitude_id_item, 1);
        sViewsWithIds.put(io.evsavan.videos.R.id.app_name, 2);
        sViewsWithIds.put(io.evsavan.videos.R.id.build_datetime, 3);
        sViewsWithIds.put(io.evsavan.videos.R.id.identificator_item, 4);
        sViewsWithIds.put(io.evsavan.videos.R.id.phone_item, 5);
        sViewsWithIds.put(io.evsavan.videos.R.id.server_item, 6);
    }

    public FragmentAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (io.evsavan.videos.presentation.features.about.view.AboutAppItemView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (io.evsavan.videos.presentation.features.about.view.AboutAppItemView) bindings[4]
            , (io.evsavan.videos.presentation.features.about.view.AboutAppItemView) bindings[5]
            , (io.evsavan.videos.presentation.features.about.view.AboutAppItemView) bindings[6]
            );
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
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
    /**
     * Starts as all ones. The constructor's invalidateAll runs after this initializer, so the word
     * holds 1 until the first executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
