/*
 * Finds the URL input in the inflated tree, wires it and the FrameLayout root into the abstract
 * binding, and accepts the action variable by id. Variable id 2 goes to setAction, which only
 * stores the Runnable. No dirty bit is raised, and executeBindings only clears flags, so the
 * stored action is not applied to any view here. The flag word starts with all bits set,
 * invalidateAll resets it to 0x2, and each rebind clears it.
 */
package io.evsavan.videos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public class MoreOptionsContainerBindingImpl extends MoreOptionsContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the input needs an entry. The root is slot 0 without one, which gives the array
        // size of 2.
        sViewsWithIds.put(R.id.baseUrl, 1);
    }

    public MoreOptionsContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MoreOptionsContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is the input and bindings[0] is the FrameLayout root.
        super(bindingComponent, root, 0
            , (io.evsavan.videos.presentation.ui.wigets.inputs.AppCompatAutoCompleteTextViewWithClearButton) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Removes the marker tag from the root, which is also the baseUrlContainer field.
        this.baseUrlContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // hasPendingBindings only tests for nonzero, so this single 0x2 bit still reads as
                // pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // binding variable id of "action"
        if (2 == variableId) {
            // The value is cast to Runnable, so any other non-null type throws ClassCastException
            // here.
            setAction((java.lang.Runnable) variable);
        }
        else {
            // An unknown id leaves the binding untouched and returns false, so the caller can tell
            // the variable was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAction(@Nullable java.lang.Runnable Action) {
        // Only assigns the field. It marks nothing dirty and notifies no observer.
        this.mAction = Action;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags without reading mAction, so a rebind changes no view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
