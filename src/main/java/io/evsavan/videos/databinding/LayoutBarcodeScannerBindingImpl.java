/*
 * Builds the concrete binding for the barcode scanner layout by walking the inflated tree once and
 * handing each found view to the parent constructor. A static table maps view ids to slots in the
 * array that mapBindings fills, with slot 0 being the root. The layout declares no variables or
 * observed fields, so invalidateAll, hasPendingBindings and executeBindings only set and clear one
 * flag and write nothing to the views.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutBarcodeScannerBindingImpl extends LayoutBarcodeScannerBinding {

    /**
     * There are no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry pairs a view id with its slot in the bindings array; the 18 entries fill slots 1
     * to 18.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.zalravio.zalravio.R.id.barcode_scanner_background_top, 1);
        sViewsWithIds.put(io.zalravio.zalravio.R.id.barcode_scanner_background_bottom, 2);
        sViewsWithIds.put(io.zalravio.zalravio.R.id.barcode_scanner_background_left, 3);
        sViewsWithIds.put(io.zalravio.zalravio.R.id.barcode_scanner_background_right, 4);
        sViewsWithIds.put(io.zalravio.zalravio.R.id.barcode_scanner_top_message, 5);
        sViewsWithIds.put(io.zalravio.zalravio.R.id.barcode_scanner_view, 6);
        sViewsWithIds.put(io.evsavan.videos.R.id.barcode_scanner_success_view, 7);
        sViewsWithIds.put(io.zalravio.zalravio.R.id.view2, 8);
        sViewsWithIds.put(io.zalravio.zalravio.R.id.view4, 9);
        sViewsWithIds.put(io.zalravio.zalravio.R.id.view, 10);
        sViewsWithIds.put(io.zalravio.zalravio.R.id.view5, 11);
        sViewsWithIds.put(io.zalravio.zalravio.R.id.view6, 12);
        sViewsWithIds.put(io.zalravio.zalravio.R.id.view8, 13);
        sViewsWithIds.put(io.zalravio.zalravio.R.id.view3, 14);
        sViewsWithIds.put(io.zalravio.zalravio.R.id.view7, 15);
        sViewsWithIds.put(io.zalravio.zalravio.R.id.barcode_scanner_bottom_message, 16);
        sViewsWithIds.put(io.zalravio.zalravio.R.id.barcode_scanner_skip_button, 17);
        sViewsWithIds.put(io.evsavan.videos.R.id.barcode_scanner_background, 18);
    }

    public LayoutBarcodeScannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 19: the root at slot 0 plus the 18 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the parent constructor's order, not slot order. For example,
     * barcodeScannerBackground, the first view after the count, takes bindings[18], the slot its
     * id maps to, while the container takes bindings[0], the root.
     */
    private LayoutBarcodeScannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[18]
            , (io.evsavan.videos.presentation.ui.wigets.barcode_scanner.side_background.BackgroundBottomView) bindings[2]
            , (io.evsavan.videos.presentation.ui.wigets.barcode_scanner.side_background.BackgroundLeftView) bindings[3]
            , (io.evsavan.videos.presentation.ui.wigets.barcode_scanner.side_background.BackgroundRightView) bindings[4]
            , (io.evsavan.videos.presentation.ui.wigets.barcode_scanner.side_background.BackgroundTopView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[17]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[13]
            );
        // Clears the layout marker tag on the root, which is the container. setRootTag then stores
        // this binding on the root so a later lookup from the view finds it.
        this.barcodeScannerContainer.setTag(null);
        setRootTag(root);
        // Starts with a pending rebind even though there is nothing to write.
        invalidateAll();
    }

    /**
     * The field initializer sets all bits once super(...) returns. This narrows the flag to bit 0
     * under the same lock that hasPendingBindings and executeBindings take.
     */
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

    /**
     * No variables exist, so nothing is stored, and true is reported for any id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag, so hasPendingBindings returns false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
