/*
 * Binds a fragment layout whose root ConstraintLayout contains the included
 * dialog_camera_phone_settings layout, which is reached through the inherited form binding. The
 * constructor maps the view tree, links form as a contained binding and marks everything dirty.
 * Invalidation, pending-binding checks, the lifecycle owner and binding execution are all passed
 * on to form. The layout has no variables of its own, so the only state kept here is mDirtyFlags,
 * read and written while synchronized on this.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.evsavan.videos.BR;

public class FragmentCameraDetailsSettingsBindingImpl extends FragmentCameraDetailsSettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are two slots: index 0 is the root view and index 1 is the included layout.
        // setIncludes on slot 0 records that the include sits inside the root and lands in binding
        // slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"dialog_camera_phone_settings"},
            new int[] {1},
            new int[] {io.evsavan.videos.R.layout.dialog_camera_phone_settings});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCameraDetailsSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root into a 2-slot array, which the private constructor then casts;
        // slot 1 becomes form.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentCameraDetailsSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (io.evsavan.videos.databinding.DialogCameraPhoneSettingsBinding) bindings[1]
            );
        // Links form to this binding, so form's rebind requests are routed through this one rather
        // than run on their own.
        setContainedBinding(this.form);

        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag drops the marker that mapBindings used to find this view.
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the null flag in the mapping below, meaning a full refresh with no change
                // to form itself; form is invalidated separately on the next line.
                mDirtyFlags = 0x2L;
        }
        form.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts as pending here, so callers that wait on
        // this see form's changes as well.
        if (form.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        form.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is form, the only observed field; any other id falls through and
                // returns false.
                return onChangeForm((io.evsavan.videos.databinding.DialogCameraPhoneSettingsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeForm(io.evsavan.videos.databinding.DialogCameraPhoneSettingsBinding Form, int fieldId) {
        // Only a whole-object change (BR._all) sets flag 0x1 and asks for a rebind; a change to a
        // single property of form returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read, because the only work left is rebinding
            // form.
            mDirtyFlags = 0;
        }
        executeBindingsOn(form);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted and ignored, and true is returned, since the flag mapping
        // lists no variables.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): form
        flag 1 (0x2L): null.null
    */
}
