/*
 * Binds the auth screen layout, whose root CoordinatorLayout holds an included app-bar layout
 * bound as a child binding. Two dirty bits track pending work: invalidateAll sets 0x2, and a
 * change reported by the child sets 0x1. executeBindings clears both and then runs the child's
 * bindings. The screen declares no variables, so setVariable returns true for any id without
 * storing anything.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.evsavan.videos.BR;

public class ActivityAuthBindingImpl extends ActivityAuthBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Element 0 (the root view) includes the main_app_bar layout, whose binding lands in slot
        // 1 of a bindings array sized 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"main_app_bar"},
            new int[] {1},
            new int[] {io.evsavan.videos.R.layout.main_app_bar});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityAuthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityAuthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single observed child, which onFieldChange
        // handles as field 0.
        super(bindingComponent, root, 1
            , (io.evsavan.videos.databinding.MainAppBarBinding) bindings[1]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // this.root is the included app-bar binding handed to super from bindings[1], not the View
        // parameter. Registering it lets its changes reach onFieldChange.
        setContainedBinding(this.root);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well makes both layouts rebind together.
        root.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the child also counts as pending here.
        if (root.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        root.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRoot((io.evsavan.videos.databinding.MainAppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRoot(io.evsavan.videos.databinding.MainAppBarBinding Root, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all) marks the child dirty; changes to single
            // properties are ignored.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This screen has no expressions of its own, so executing bindings only drives the
        // included layout.
        executeBindingsOn(root);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): root
        flag 1 (0x2L): null
    flag mapping end*/
}
