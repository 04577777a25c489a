/*
 * Drives the fullscreen preview. Setting the full preview URL marks a dirty bit and requests a
 * rebind, and executeBindings then loads that URL into the preview ImageView through
 * BindingAdapters.loadImage. A full refresh also applies a fixed 0.2 saturation to the same image.
 * There are no included layouts or observed fields, so all state lives in the URL field and the
 * single dirty-flag word.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityFullscreenVideoBindingImpl extends ActivityFullscreenVideoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActivityFullscreenVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: slot 0 is the enclosing FrameLayout and slot 1 the preview, so no include or
        // id tables are needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityFullscreenVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            );
        this.enclosingLayout.setTag(null);
        this.preview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; 0x1 is set only by setFullPreviewUrl.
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
        // Only variable id 4 is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (4 == variableId) {
            setFullPreviewUrl((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFullPreviewUrl(@Nullable String FullPreviewUrl) {
        this.mFullPreviewUrl = FullPreviewUrl;
        // The bit is set under the lock because executeBindings reads and clears the flags under
        // the same lock.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot, then clear: a URL set while this pass runs keeps its bit for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fullPreviewUrl = mFullPreviewUrl;
        // Example: after only setFullPreviewUrl the flags are 0x1, so the image reloads but
        // saturation is skipped; after invalidateAll the flags are 0x2 and both calls run.
        if ((dirtyFlags & 0x3L) != 0) {
            io.evsavan.videos.presentation.ui.binding.BindingAdapters.loadImage(this.preview, fullPreviewUrl);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            io.evsavan.videos.presentation.ui.binding.BindingAdapters.imageSaturation(this.preview, 0.2d);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
