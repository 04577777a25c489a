/*
 * Concrete binding for fragment_camera2_video: it finds the layout's views once at construction
 * and hands them to FragmentCamera2VideoBinding. The layout binds no variables or expressions, so
 * the rebind cycle only clears a dirty flag. Construction runs mapBindings over the view tree,
 * passes the resulting array to the base constructor in that class's parameter order, clears the
 * root's marker tag and registers this binding on the root before scheduling the first rebind.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public class FragmentCamera2VideoBindingImpl extends FragmentCamera2VideoBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root view, so
     * ids use slots 1 to 19.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.camera_preview, 1);
        sViewsWithIds.put(R.id.status_panel, 2);
        sViewsWithIds.put(R.id.quality_status, 3);
        sViewsWithIds.put(R.id.battery_status, 4);
        sViewsWithIds.put(R.id.archive_status, 5);
        sViewsWithIds.put(R.id.sound_status, 6);
        sViewsWithIds.put(R.id.flashlight_status, 7);
        sViewsWithIds.put(R.id.network_status, 8);
        sViewsWithIds.put(R.id.wifi_status, 9);
        sViewsWithIds.put(R.id.viewers_status, 10);
        sViewsWithIds.put(R.id.motion_status, 11);
        sViewsWithIds.put(R.id.action_show_settings, 12);
        sViewsWithIds.put(R.id.action_panel, 13);
        sViewsWithIds.put(R.id.action_scan_qr_code, 14);
        sViewsWithIds.put(R.id.action_switch_camera, 15);
        sViewsWithIds.put(R.id.action_sharing_link, 16);
        sViewsWithIds.put(R.id.action_start_stream, 17);
        sViewsWithIds.put(R.id.cameraphone_barcode_scanner_view, 18);
        sViewsWithIds.put(R.id.preloader_frame, 19);
    }

    public FragmentCamera2VideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array by the slots above; the size 20
        // is one more than the highest slot, 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentCamera2VideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its view's declared type, so a layout change that alters a view's
        // class fails here with ClassCastException. Slot 0 goes to textureHolder, making that
        // field the root ConstraintLayout; the 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[12]
            , (io.evsavan.videos.presentation.ui.wigets.loadingbutton.LoadingImageButton) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (eo.view.batterymeter.BatteryMeterView) bindings[4]
            , (androidx.camera.view.PreviewView) bindings[1]
            , (io.evsavan.videos.presentation.ui.wigets.barcode_scanner.BarcodeScannerView) bindings[18]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            );
        // Removes the marker tag that inflation left on the root, now that mapBindings has read
        // it.
        this.textureHolder.setTag(null);
        // Stores this binding on the root view so that binding the same view again returns it
        // instead of mapping anew.
        setRootTag(root);
        // Sets the dirty flag and schedules executeBindings; with nothing to bind, that pass only
        // resets mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is written under the same lock that hasPendingBindings and executeBindings
        // use to read or clear it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it at once.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * The initializer runs after super() returns and before the constructor body, so invalidateAll
     * replaces these all-ones bits with 0x1 at once.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
