/*
 * Two-way binds a Camera's title to the resourceNameInside text of a list item. executeBindings
 * writes camera.getTitle() into the text, and a text listener writes edits back through
 * camera.setTitle. setCamera, or setVariable with id 3, stores the camera, sets dirty bit 0x1 and
 * requests a rebind. invalidateAll sets 0x2, which rewrites the title and also installs the
 * listener. A null camera clears the text, and edits made without a camera are dropped.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public class CameraLayoutItemBindingImpl extends CameraLayoutItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three views need id entries, at slots 2–4. The container at slot 0 and
        // resourceNameInside at slot 1 are read by the constructor without one.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.holder_arfl, 2);
        sViewsWithIds.put(R.id.player_holder_view, 3);
        sViewsWithIds.put(R.id.frame_to_click, 4);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener resourceNameInsideandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of camera.title
            //         is camera.setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(resourceNameInside);
            // localize variables for thread safety
            boolean cameraJavaLangObjectNull = CameraLayoutItemBindingImpl.this.mCamera != null;
            // camera
            io.evsavan.videos.data.api.cameras.model.Camera camera = CameraLayoutItemBindingImpl.this.mCamera;

            // With no camera set, the edited text is discarded.
            if (cameraJavaLangObjectNull) {
                camera.setTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public CameraLayoutItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CameraLayoutItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is frameToClick, slot 2 the aspect-ratio frame and slot 3 the player holder, cast
        // in the order the base constructor expects.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (com.google.android.exoplayer2.ui.AspectRatioFrameLayout) bindings[2]
            , (io.evsavan.videos.presentation.features.cameradetails.player.views.viewholders.PlayerHolderView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.container.setTag(null);
        this.resourceNameInside.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. Because the constructor calls this, the first pass
                // also installs the text listener.
                mDirtyFlags = 0x2L;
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
        // 3 is the camera variable's id. Any other id returns false so the caller knows it was not
        // taken.
        if (3 == variableId) {
            setCamera((io.evsavan.videos.data.api.cameras.model.Camera) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCamera(@Nullable io.evsavan.videos.data.api.cameras.model.Camera Camera) {
        // The camera is stored before the flag is set, so the pass that the flag triggers reads
        // the new camera.
        this.mCamera = Camera;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setCamera during the pass sets
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // camera
        io.evsavan.videos.data.api.cameras.model.Camera camera = mCamera;
        // camera.title
        java.lang.String cameraTitle = null;

        // 0x3 covers a camera change or a full refresh. Example: after invalidateAll, dirtyFlags
        // is 0x2, so 0x2 & 0x3 is nonzero, the title is written, and 0x2 & 0x2 also installs the
        // listener.
        if ((dirtyFlags & 0x3L) != 0) {

                if (camera != null) {
                    // read camera.title
                    cameraTitle = camera.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null camera leaves cameraTitle null, which clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resourceNameInside, cameraTitle);
        }
        // Only a full refresh reaches this block, because the listener does not depend on the
        // camera.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.resourceNameInside, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, resourceNameInsideandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): camera
        flag 1 (0x2L): null
    flag mapping end*/
}
