/*
 * Builds the feedback form binding by mapping the inflated tree once into a 14-slot array and
 * casting each slot into the parent constructor. The root is kept in a private field of its own.
 * No variables or observed fields exist, so invalidateAll, hasPendingBindings and executeBindings
 * only cycle a single dirty flag.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutFeedbackFormBindingImpl extends LayoutFeedbackFormBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen ids fill slots 1 to 13. The root needs no entry because it always takes slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.evsavan.videos.R.id.cardView, 1);
        sViewsWithIds.put(io.evsavan.videos.R.id.textView7, 2);
        sViewsWithIds.put(io.evsavan.videos.R.id.alertMessage, 3);
        sViewsWithIds.put(io.evsavan.videos.R.id.message, 4);
        sViewsWithIds.put(io.evsavan.videos.R.id.textView5, 5);
        sViewsWithIds.put(io.evsavan.videos.R.id.send, 6);
        sViewsWithIds.put(io.evsavan.videos.R.id.cardView2, 7);
        sViewsWithIds.put(io.evsavan.videos.R.id.textView8, 8);
        sViewsWithIds.put(io.evsavan.videos.R.id.email, 9);
        sViewsWithIds.put(io.evsavan.videos.R.id.alertEmail, 10);
        sViewsWithIds.put(io.evsavan.videos.R.id.dismiss, 11);
        sViewsWithIds.put(io.evsavan.videos.R.id.imageView4, 12);
        sViewsWithIds.put(io.evsavan.videos.R.id.progressBar, 13);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public LayoutFeedbackFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 14 slots: the root plus the 13 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutFeedbackFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent constructor. For example, alertEmail, the first view, takes
        // bindings[10] since its id maps to 10, and send takes bindings[6].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        // Slot 0 is the root, a NestedScrollView. The parent class has no field for it, so the
        // reference is kept here.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the root's layout marker tag before setRootTag stores this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a pending rebind; with nothing bound, executeBindings only clears the flag.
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

    /**
     * Nothing is stored, and true is returned for any id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false because no observable field is registered, so no change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flag under the same lock as invalidateAll, ending the pending state that
        // hasPendingBindings reports.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
