/*
 * Binds the history screen layout. A preview image is loaded from fullPreviewUrl and given a fixed
 * saturation, and an included layout_archive_is_not_available is held as the child binding
 * refresh. That child is observed as local field 0, and this binding forwards invalidation,
 * pending checks, the lifecycle owner and execution to it. mDirtyFlags bits are 0x1 for a child
 * change, 0x2 for a new URL and 0x4 for a full invalidation. executeBindings snapshots and clears
 * these bits, applies the image bindings, and runs the child's bindings last.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentHistoryBindingImpl extends FragmentHistoryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 13 slots in total, indices 0 to 12, matching the count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // Slot 2, the refreshContainer FrameLayout, includes layout_archive_is_not_available. Its
        // binding lands in slot 5, which the constructor casts to
        // LayoutArchiveIsNotAvailableBinding.
        sIncludes.setIncludes(2
            , new String[] {"layout_archive_is_not_available"}
            , new int[] {5}
            , new int[] {io.evsavan.videos.R.layout.layout_archive_is_not_available});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.evsavan.videos.R.id.arfl, 6);
        sViewsWithIds.put(io.evsavan.videos.R.id.player_holder, 7);
        sViewsWithIds.put(io.evsavan.videos.R.id.scrollView2, 8);
        sViewsWithIds.put(io.evsavan.videos.R.id.timeline_view, 9);
        sViewsWithIds.put(io.evsavan.videos.R.id.date_picker, 10);
        sViewsWithIds.put(io.evsavan.videos.R.id.export_view, 11);
        sViewsWithIds.put(io.evsavan.videos.R.id.camera_carousel, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // state tracking
    private long mDirtyFlags = -1L;
    public FragmentHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 counts the single observed local field, the refresh child binding.
        super(bindingComponent, root, 1
            , (com.google.android.exoplayer2.ui.AspectRatioFrameLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (io.evsavan.videos.presentation.ui.wigets.datepicker.TimelineDatePicker) bindings[10]
            , (android.widget.FrameLayout) bindings[4]
            , (io.evsavan.videos.presentation.ui.wigets.timeline.export.ExportVideoView) bindings[11]
            , (io.evsavan.videos.presentation.features.cameradetails.player.views.viewholders.PlayerHolderView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (io.evsavan.videos.databinding.LayoutArchiveIsNotAvailableBinding) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ScrollView) bindings[8]
            , (io.evsavan.videos.presentation.ui.wigets.timeline.TimelineView) bindings[9]
            );
        this.emptyView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.preview.setTag(null);
        this.progressBar.setTag(null);
        // Registers refresh as a contained binding, so its changes reach onFieldChange as local
        // field 0.
        setContainedBinding(this.refresh);
        this.refreshContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The child is reset too; otherwise its views would keep stale values after a full rebind.
        refresh.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work counts, because executeBindings runs it as part of this
        // binding.
        if (refresh.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 maps to fullPreviewUrl; any other id returns false.
        if (4 == variableId) {
            setFullPreviewUrl((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFullPreviewUrl(@Nullable java.lang.String FullPreviewUrl) {
        this.mFullPreviewUrl = FullPreviewUrl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner so any LiveData it observes follows the same lifecycle.
        this.refresh.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRefresh((io.evsavan.videos.databinding.LayoutArchiveIsNotAvailableBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefresh(io.evsavan.videos.databinding.LayoutArchiveIsNotAvailableBinding Refresh, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // No view binding depends on 0x1 alone. The bit only triggers a rebind, during
                    // which executeBindingsOn(refresh) runs.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // fullPreviewUrl
        java.lang.String fullPreviewUrl = mFullPreviewUrl;

        // 0x6 is a URL change or a full invalidation. Flags of 0x1 alone skip reloading the image.
        if ((dirtyFlags & 0x6L) != 0) {
            io.evsavan.videos.presentation.ui.binding.BindingAdapters.loadImage(this.preview, fullPreviewUrl);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Constant saturation, applied only on full invalidation, such as the first pass from
            // the constructor.
            io.evsavan.videos.presentation.ui.binding.BindingAdapters.imageSaturation(this.preview, 0.2);
        }
        // Runs on every pass; the child uses its own dirty state to decide what to update.
        executeBindingsOn(refresh);
    }
    /* flag mapping
        flag 0 (0x1L): refresh
        flag 1 (0x2L): fullPreviewUrl
        flag 2 (0x4L): null
    flag mapping end*/
}
