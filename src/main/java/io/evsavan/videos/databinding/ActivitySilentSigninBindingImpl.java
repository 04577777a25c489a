/*
 * Connects the silent sign-in layout to its views and to the included refresh_layout and
 * redirect_layout bindings. The constructor maps six slots, passes five to
 * ActivitySilentSigninBinding, keeps the root FrameLayout privately, links both children and
 * starts a full refresh. This binding has no variables. Its dirty-flag word only notes a full
 * refresh or a change in either child, and executeBindings clears it and runs refresh, then
 * redirect.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySilentSigninBindingImpl extends ActivitySilentSigninBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: slot 1 (refreshContainer) hosts the refresh binding in slot 4, and slot 2
        // (redirectContainer) hosts the redirect binding in slot 5.
        sIncludes
                = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1
                , new String[] {"refresh_layout"}
        , new int[] {4}
                , new int[] {io.evsavan.videos.R.layout.refresh_layout});
        sIncludes.setIncludes(2
                , new String[] {"redirect_layout"}
        , new int[] {5}
                , new int[] {io.evsavan.videos.R.layout.redirect_layout});
        sViewsWithIds = null;
    }
    /**
     * Root view from slot 0, held here because the base class has no field for it; only its tag is
     * touched.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivitySilentSigninBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySilentSigninBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the progress overlay; the count of 2 covers the refresh binding (field 0) and
        // the redirect binding (field 1).
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[3]
            , (io.evsavan.videos.databinding.RedirectLayoutBinding) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (io.evsavan.videos.databinding.RefreshLayoutBinding) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the lookup tags mapBindings relied on, now that every view is held in a field.
        this.mboundView0.setTag(null);
        this.progressBarNonTransparent.setTag(null);
        // Links the child so its rebind requests are routed through this binding.
        setContainedBinding(this.redirect);
        this.redirectContainer.setTag(null);
        setContainedBinding(this.refresh);
        this.refreshContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh; onChangeRefresh sets 0x1 and onChangeRedirect sets
                // 0x2.
                mDirtyFlags = 0x4L;
        }
        refresh.invalidateAll();
        redirect.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work makes the whole screen report pending bindings.
        if (refresh.hasPendingBindings()) {
            return true;
        }
        if (redirect.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are declared; nothing is stored and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both children use the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        refresh.setLifecycleOwner(lifecycleOwner);
        redirect.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: a whole-object change on the redirect binding arrives as localFieldId 1 with
        // fieldId 0, sets 0x2 and returns true; any other fieldId returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRefresh((io.evsavan.videos.databinding.RefreshLayoutBinding) object, fieldId);
            case 1 :
                return onChangeRedirect((io.evsavan.videos.databinding.RedirectLayoutBinding) object, fieldId);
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
    private boolean onChangeRedirect(io.evsavan.videos.databinding.RedirectLayoutBinding Redirect, int fieldId) {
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
        // Cleared without a snapshot because no expression here depends on the bits; the children
        // then apply their own pending work.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(refresh);
        executeBindingsOn(redirect);
    }
    /**
     * Initially all ones; the constructor's invalidateAll overwrites it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
