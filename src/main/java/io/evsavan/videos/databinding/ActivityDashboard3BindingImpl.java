/*
 * Connects the dashboard layout to its views. The constructor maps the inflated hierarchy into
 * nine slots, hands the typed views to ActivityDashboard3Binding, and links the two included
 * layouts (empty cameras and error) as child bindings. This binding has no variables or
 * expressions of its own. Its dirty-flag word only records whether the whole layout or one of the
 * two children needs a rebind, and executeBindings just clears it and runs the children.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each forward to both children so they
 * stay in step with this parent.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityDashboard3BindingImpl extends ActivityDashboard3Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots in total: slot 1 (emptyView) hosts the layout_empty_cameras binding in slot
        // 4, and slot 3 (errorNotification) hosts the layout_error binding in slot 5.
        sIncludes
                = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1
                , new String[] {"layout_empty_cameras"}
        , new int[] {4}
                , new int[] {io.evsavan.videos.R.layout.layout_empty_cameras});
        sIncludes.setIncludes(3
                , new String[] {"layout_error"}
        , new int[] {5}
                , new int[] {io.evsavan.videos.R.layout.layout_error});
        // Views located by id rather than by tag go to fixed slots 6 to 8, which the constructor
        // casts to Toolbar, TabLayout and ViewPager2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.evsavan.videos.R.id.toolbar, 6);
        sViewsWithIds.put(io.evsavan.videos.R.id.tabLayout, 7);
        sViewsWithIds.put(io.evsavan.videos.R.id.viewPager2, 8);
    }

    public ActivityDashboard3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityDashboard3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: index 0 is the empty binding and index 1
        // the error binding, the same order onFieldChange switches on.
        super(bindingComponent, root, 2
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (io.evsavan.videos.databinding.LayoutEmptyCamerasBinding) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (io.evsavan.videos.databinding.LayoutErrorBinding) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            );
        // Clears the lookup tags mapBindings relied on, now that the views are held in fields.
        this.coordinator.setTag(null);
        // Links the included binding so its rebind requests are routed through this one.
        setContainedBinding(this.empty);
        this.emptyView.setTag(null);
        setContainedBinding(this.error);
        this.errorNotification.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial dirty value with just the full-refresh bit and schedules
        // the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full refresh; 0x1 and 0x2 are set only by onChangeEmpty and
                // onChangeError.
                mDirtyFlags = 0x4L;
        }
        empty.invalidateAll();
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
        // Pending work in either child counts as pending here, so a caller checking this also sees
        // changes that exist only in a child.
        if (empty.hasPendingBindings()) {
            return true;
        }
        if (error.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are handled here; the method stores nothing and reports true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        empty.setLifecycleOwner(lifecycleOwner);
        error.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: a whole-object change on the error binding arrives as localFieldId 1 with
        // fieldId 0, sets bit 0x2 and returns true; any other combination returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeEmpty((io.evsavan.videos.databinding.LayoutEmptyCamerasBinding) object, fieldId);
            case 1 :
                return onChangeError((io.evsavan.videos.databinding.LayoutErrorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmpty(io.evsavan.videos.databinding.LayoutEmptyCamerasBinding Empty, int fieldId) {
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
            // No expression in this layout reads the dirty bits, so they are cleared without a
            // snapshot before the children run their own pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(empty);
        executeBindingsOn(error);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x4 before any
     * bind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
