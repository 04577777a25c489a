/*
 * Connects the router layout to its views and to the two layouts it includes, refresh_layout and
 * layout_error. The constructor maps five slots, hands them to ActivityRouterBinding, links both
 * included bindings as children and starts a full refresh. With no variables of its own, the
 * dirty-flag word only records a full refresh or a change in either child. executeBindings clears
 * it and runs the children in order: refresh first, then error.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityRouterBindingImpl extends ActivityRouterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 (refreshContainer) hosts the refresh binding in slot 3, and slot 2
        // (errorNotification) hosts the error binding in slot 4.
        sIncludes
                = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1
                , new String[] {"refresh_layout"}
        , new int[] {3}
                , new int[] {io.evsavan.videos.R.layout.refresh_layout});
        sIncludes.setIncludes(2
                , new String[] {"layout_error"}
        , new int[] {4}
                , new int[] {io.evsavan.videos.R.layout.layout_error});
        // Every exposed view is reached by tag or by include, so no id table is needed.
        sViewsWithIds = null;
    }

    public ActivityRouterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityRouterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow parameter order: 4 is the error binding, 2 its container, 3 the
        // refresh binding, 1 its container and 0 the root.
        super(bindingComponent, root, 2
            , (io.evsavan.videos.databinding.LayoutErrorBinding) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (io.evsavan.videos.databinding.RefreshLayoutBinding) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Links each included binding so its rebind requests go through this parent.
        setContainedBinding(this.error);
        this.errorNotification.setTag(null);
        setContainedBinding(this.refresh);
        this.refreshContainer.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh; onChangeRefresh sets 0x1 and onChangeError sets 0x2.
                mDirtyFlags = 0x4L;
        }
        refresh.invalidateAll();
        error.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending for the whole router screen.
        if (refresh.hasPendingBindings()) {
            return true;
        }
        if (error.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Declares no variables: nothing is stored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so both children use the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        refresh.setLifecycleOwner(lifecycleOwner);
        error.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the refresh binding and 1 the error binding; only fieldId 0 on either
        // one marks a bit.
        switch (localFieldId) {
            case 0 :
                return onChangeRefresh((io.evsavan.videos.databinding.RefreshLayoutBinding) object, fieldId);
            case 1 :
                return onChangeError((io.evsavan.videos.databinding.LayoutErrorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefresh(io.evsavan.videos.databinding.RefreshLayoutBinding Refresh, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeError(io.evsavan.videos.databinding.LayoutErrorBinding Error, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expression here reads the dirty bits, so they are cleared outright before the
            // children rebind.
            mDirtyFlags = 0;
        }
        executeBindingsOn(refresh);
        executeBindingsOn(error);
    }
    /**
     * All bits are set at first; invalidateAll in the constructor replaces this with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
