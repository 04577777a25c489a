/*
 * Concrete binding for fragment_camera_details. Views with ids are placed through sViewsWithIds,
 * while the root, preview and progress frame carry binding tags and are placed by those. Its one
 * expression applies imageSaturation(preview, 0.2) in executeBindings whenever dirty bit 0x1 is
 * set, which invalidateAll sets, so the constructor's call leads to the effect on the first
 * rebind.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public class FragmentCameraDetailsBindingImpl extends FragmentCameraDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other layouts.
        sIncludes = null;
        // Slots 3 to 10 come from ids; slots 0 to 2 are filled from the binding tags on the root,
        // preview and progress frame, so the array needs 11 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.arfl, 3);
        sViewsWithIds.put(R.id.nagibSurfaceView, 4);
        sViewsWithIds.put(R.id.player_holder, 5);
        sViewsWithIds.put(R.id.scrollView2, 6);
        sViewsWithIds.put(R.id.timeline_view, 7);
        sViewsWithIds.put(R.id.date_picker, 8);
        sViewsWithIds.put(R.id.export_view, 9);
        sViewsWithIds.put(R.id.camera_carousel, 10);
    }
    /**
     * The base class has no field for the root ConstraintLayout, so it is kept here for clearing
     * its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCameraDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentCameraDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.exoplayer2.ui.AspectRatioFrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (io.evsavan.videos.presentation.ui.wigets.datepicker.TimelineDatePicker) bindings[8]
            , (io.evsavan.videos.presentation.ui.wigets.timeline.export.ExportVideoView) bindings[9]
            , (android.view.SurfaceView) bindings[4]
            , (io.evsavan.videos.presentation.features.cameradetails.player.views.viewholders.PlayerHolderView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (io.evsavan.videos.presentation.ui.wigets.timeline.TimelineView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the marker tags on the three tag-mapped views after mapBindings has read them.
        this.mboundView0.setTag(null);
        this.preview.setTag(null);
        this.progressBar.setTag(null);
        // Stores this binding on the root so binding the same view again returns it.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, then the work runs from the copy, so an
        // invalidateAll arriving meanwhile sets a fresh bit and schedules another pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1 is the only flag, set by invalidateAll, so saturation 0.2 is reapplied after every
        // invalidateAll, starting with the constructor's.
        if ((dirtyFlags & 0x1L) != 0) {
            io.evsavan.videos.presentation.ui.binding.BindingAdapters.imageSaturation(this.preview, 0.2);
        }
    }
    /**
     * The initializer runs right after super(), then the constructor's invalidateAll narrows these
     * bits to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
