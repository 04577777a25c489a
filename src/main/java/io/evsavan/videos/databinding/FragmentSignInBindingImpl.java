/*
 * Connects the sign-in layout to a PhoneToLogin model in both directions. setPhoneToLogin stores
 * the model and marks bit 0x1 dirty, and executeBindings then copies its code and phone into the
 * two text fields. On the first pass (bit 0x2, set by invalidateAll), executeBindings also
 * installs text watchers whose listeners write edits back through setCode and setPhone. The dirty
 * flags are guarded by the instance lock, but the model field is read without it.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public class FragmentSignInBindingImpl extends FragmentSignInBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only slots 4 to 8 come from these ids. Slots 1 to 3 go to the phone code field, the
        // phone number field and the progress frame, whose tags the constructor clears, and slot 0
        // is the root, which makes the array size 9.
        sViewsWithIds.put(R.id.startContent, 4);
        sViewsWithIds.put(R.id.phoneCodeTextInputLayout, 5);
        sViewsWithIds.put(R.id.phoneNumberTextInputLayout, 6);
        sViewsWithIds.put(R.id.btnStart, 7);
        sViewsWithIds.put(R.id.server_looking_up, 8);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Runs when the code field's text changes once the watcher from executeBindings is installed.
     * It reads the current text and pushes it into whatever model is set at that moment, and does
     * nothing if no model is set.
     */
    private androidx.databinding.InverseBindingListener phoneCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of phoneToLogin.code
            //         is phoneToLogin.setCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneCode);
            // phoneToLogin
            io.evsavan.videos.data.account.model.PhoneToLogin phoneToLogin = mPhoneToLogin;
            // phoneToLogin != null
            boolean phoneToLoginJavaLangObjectNull = false;

            phoneToLoginJavaLangObjectNull = (phoneToLogin) != (null);
            if (phoneToLoginJavaLangObjectNull) {
                phoneToLogin.setCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Works like the code listener, but writes the number field's text through setPhone.
     */
    private androidx.databinding.InverseBindingListener phoneNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of phoneToLogin.phone
            //         is phoneToLogin.setPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneNumber);
            // phoneToLogin
            io.evsavan.videos.data.account.model.PhoneToLogin phoneToLogin = mPhoneToLogin;
            // phoneToLogin != null
            boolean phoneToLoginJavaLangObjectNull = false;

            phoneToLoginJavaLangObjectNull = (phoneToLogin) != (null);
            if (phoneToLoginJavaLangObjectNull) {
                phoneToLogin.setPhone(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public FragmentSignInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            );
        mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        mboundView0.setTag(null);
        phoneCode.setTag(null);
        phoneNumber.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the 0x2 bit, which executeBindings treats as the first pass. That bit
                // satisfies both the 0x3 text mask and the 0x2 watcher mask, so a full invalidate
                // rewrites both fields and reinstalls the watchers.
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
        // Variable id 6 is the only one accepted, and it is the same id passed to
        // notifyPropertyChanged in setPhoneToLogin. Any other id returns false and changes
        // nothing, and a value of the wrong type fails the cast.
        if (6 == variableId) {
            setPhoneToLogin((io.evsavan.videos.data.account.model.PhoneToLogin) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPhoneToLogin(@Nullable io.evsavan.videos.data.account.model.PhoneToLogin PhoneToLogin) {
        this.mPhoneToLogin = PhoneToLogin;
        synchronized(this) {
            // ORs in 0x1 so that a pending first-pass 0x2 bit is kept; the rebind that follows
            // refreshes both text fields from the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a change made while the views are
            // being updated marks the binding dirty again instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // phoneToLogin.getPhone()
        java.lang.String phoneToLoginPhone = null;
        // phoneToLogin.getCode()
        java.lang.String phoneToLoginCode = null;
        // phoneToLogin
        io.evsavan.videos.data.account.model.PhoneToLogin phoneToLogin = mPhoneToLogin;

        // Either bit 0x1 (new model) or bit 0x2 (first pass) triggers a reread. With a null model,
        // both strings stay null and both fields are given null text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (phoneToLogin != null) {
                    // read phoneToLogin.getPhone()
                    phoneToLoginPhone = phoneToLogin.getPhone();
                    // read phoneToLogin.getCode()
                    phoneToLoginCode = phoneToLogin.getCode();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneCode, phoneToLoginCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumber, phoneToLoginPhone);
        }
        // Watchers are attached only on the 0x2 pass, so a model set later reuses the same
        // listeners, which read the mPhoneToLogin field each time they fire.
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneNumberandroidTextAttrChanged);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
