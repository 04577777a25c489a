/*
 * Concrete binding for the premium bottom sheet that wires an included account-description layout
 * in as a child binding. The static tables put the include at slot 2, inside the FrameLayout at
 * slot 1, and four plain views at slots 3–6. The constructor casts these slots into the base
 * fields and registers the child. Invalidation, pending checks, the lifecycle owner and
 * executeBindings are all forwarded to accountInfoView. Changes that the child reports set dirty
 * bit 0x1 through onFieldChange. Since there are no layout variables, executeBindings only runs
 * the child's bindings.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.BR;
import io.evsavan.videos.R;

public class BottomSheetSwitchToPremiumBindingImpl extends BottomSheetSwitchToPremiumBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the root at 0, containerAccountInfo at 1, the include at 2 and four views
        // with ids at 3–6. setIncludes(1, …) records that the included layout sits inside the view
        // at slot 1 and that its binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"layout_common_account_description"},
            new int[] {2},
            new int[] {R.layout.layout_common_account_description});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.progressBarLayout, 5);
        sViewsWithIds.put(R.id.progressBar2, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BottomSheetSwitchToPremiumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BottomSheetSwitchToPremiumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one local field, number 0, is the included binding, which matches the single case in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (io.evsavan.videos.databinding.LayoutCommonAccountDescriptionBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Linking the child makes its change reports arrive here through onFieldChange with
        // localFieldId 0.
        setContainedBinding(this.accountInfoView);
        this.containerAccountInfo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks the whole binding. The child is invalidated separately because its
                // state lies outside these flags.
                mDirtyFlags = 0x2L;
        }
        accountInfoView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The sheet still counts as pending when only the child has work queued.
        if (accountInfoView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding makes the child observe with the same lifecycle as the sheet.
        accountInfoView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAccountInfoView((io.evsavan.videos.databinding.LayoutCommonAccountDescriptionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAccountInfoView(io.evsavan.videos.databinding.LayoutCommonAccountDescriptionBinding AccountInfoView, int fieldId) {
        switch (fieldId) {
            // Only a whole-child change (BR._all) sets bit 0x1 and returns true. Any other field
            // id returns false and triggers nothing here.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The child's bindings run in the same pass, after this binding's own flags have been
        // cleared.
        executeBindingsOn(accountInfoView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): accountInfoView
        flag 1 (0x2L): null
    flag mapping end*/
}
