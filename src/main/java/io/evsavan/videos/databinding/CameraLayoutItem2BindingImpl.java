/*
 * Two-way binds a Camera to a list item. executeBindings pushes the camera's title into cameraName
 * and its fullPreviewUrl into preview. A text listener sends edits of cameraName back through
 * camera.setTitle. setCamera, or setVariable with id 3, stores the camera, sets dirty bit 0x1 and
 * requests a rebind. invalidateAll sets 0x2, which rewrites the text and image and also installs
 * the listener and the saturation value. A null camera yields null text and a null url, and edits
 * are then dropped.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public class CameraLayoutItem2BindingImpl extends CameraLayoutItem2Binding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only holder_arfl and player_holder_view need id entries. The container, preview and
        // cameraName take slots 0–2, which the constructor reads directly.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.holder_arfl, 3);
        sViewsWithIds.put(R.id.player_holder_view, 4);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener cameraNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of camera.title
            //         is camera.setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cameraName);
            // localize variables for thread safety
            boolean cameraJavaLangObjectNull = CameraLayoutItem2BindingImpl.this.mCamera != null;
            // camera
            io.evsavan.videos.data.api.cameras.model.Camera camera = CameraLayoutItem2BindingImpl.this.mCamera;

            // With no camera set, the edited text is discarded.
            if (cameraJavaLangObjectNull) {
                camera.setTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public CameraLayoutItem2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CameraLayoutItem2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.exoplayer2.ui.AspectRatioFrameLayout) bindings[3]
            , (io.evsavan.videos.presentation.features.cameradetails.player.views.viewholders.PlayerHolderView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            );
        this.cameraName.setTag(null);
        this.container.setTag(null);
        this.preview.setTag(null);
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
        // camera.fullPreviewUrl
        java.lang.String cameraFullPreviewUrl = null;

        // 0x3 covers a camera change or a full refresh. Example: after setCamera only, dirtyFlags
        // is 0x1, so 0x1 & 0x3 is nonzero and text and image update, while 0x1 & 0x2 is 0 and the
        // listener block is skipped.
        if ((dirtyFlags & 0x3L) != 0) {

                if (camera != null) {
                    // read camera.title
                    cameraTitle = camera.getTitle();
                    // read camera.fullPreviewUrl
                    cameraFullPreviewUrl = camera.getFullPreviewUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // When the camera is null, both values stay null, so the title is cleared and
            // loadImage receives null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cameraName, cameraTitle);
            io.evsavan.videos.presentation.ui.binding.BindingAdapters.loadImage(this.preview, cameraFullPreviewUrl);
        }
        // Only a full refresh (bit 0x2) reaches this block, because the listener and the
        // saturation do not depend on the camera.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cameraName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cameraNameandroidTextAttrChanged);
            // The saturation is a fixed 0.2, applied again on each full refresh.
            io.evsavan.videos.presentation.ui.binding.BindingAdapters.imageSaturation(this.preview, 0.2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): camera
        flag 1 (0x2L): null
    flag mapping end*/
}
