/*
 * Binds the OTP-entry layout to an EnterOtpViewModel in both directions. The view model's
 * codeString LiveData fills the code EditText, and text typed into the EditText is written back
 * into that same LiveData. mDirtyFlags records what changed: 0x1 is the LiveData value, 0x2 is the
 * view model reference and 0x4 is a full invalidation. Setters and change callbacks only set bits
 * and request a rebind. executeBindings later takes and clears the bits under the object's lock
 * and updates the views. The text watcher that feeds edits back is installed only on a
 * full-invalidation pass.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.evsavan.videos.R;

public class FragmentEnterOtpCodeBindingImpl extends FragmentEnterOtpCodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The values are slots in the bindings array that mapBindings fills, and the constructor
        // reads views from those slots. For example, slot 6 becomes btnContinue and slot 7 the
        // resend button. Slots 0 to 2 are not listed here; the constructor clears their tags after
        // mapping.
        sViewsWithIds.put(R.id.title_text_view, 3);
        sViewsWithIds.put(R.id.v_label, 4);
        sViewsWithIds.put(R.id.error_message_text_view, 5);
        sViewsWithIds.put(R.id.btnContinue, 6);
        sViewsWithIds.put(R.id.resendOtpButton, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Runs when the EditText's text changes. It reads the current text and stores it in
     * viewModel.codeString. If either the view model or its LiveData is null, it does nothing.
     */
    private androidx.databinding.InverseBindingListener codeEditTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.codeString.getValue()
            //         is viewModel.codeString.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(codeEditText);
            // localize variables for thread safety
            // viewModel
            io.evsavan.videos.presentation.features.auth.enterotp.EnterOtpViewModel viewModel = mEnterOtpViewModel;
            // viewModel.codeString
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCodeString = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model set yet, the edit is dropped and the text lives only in the view.
            if (viewModelJavaLangObjectNull) {
                // viewModel.codeString != null
                boolean viewModelCodeStringJavaLangObjectNull = false;
                // viewModel.codeString
                viewModelCodeString = viewModel.getCodeString();

                viewModelCodeStringJavaLangObjectNull = (viewModelCodeString) != (null);
                if (viewModelCodeStringJavaLangObjectNull) {
                    // setValue delivers synchronously, which LiveData allows only on the main
                    // thread, where text-change callbacks arrive. Observers, including
                    // onChangeEnterOtpViewModelCodeString, see the new value.
                    viewModelCodeString.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    // state tracking
    private long mDirtyFlags = -1L;
    public FragmentEnterOtpCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, slots 0 to 7, matching the highest slot (7) in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentEnterOtpCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Only field 0, the codeString LiveData, is
        // tracked and routed to onFieldChange. The view arguments must stay in the order the base
        // constructor declares.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.codeEditText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to set the initial text and install the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone passes both the 0x7 and the 0x4 checks in
                // executeBindings, so every binding runs.
                mDirtyFlags = 0x4L;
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
        // Only id 1 maps to the view model. Any other id returns false, so the caller learns the
        // variable was not accepted here.
        if (1 == variableId) {
            setEnterOtpViewModel((io.evsavan.videos.presentation.features.auth.enterotp.EnterOtpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnterOtpViewModel(@Nullable io.evsavan.videos.presentation.features.auth.enterotp.EnterOtpViewModel EnterOtpViewModel) {
        // The field is written before the flag, so the executeBindings pass triggered below reads
        // the new reference.
        this.mEnterOtpViewModel = EnterOtpViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData registered by updateLiveDataRegistration(0, ...)
                // in executeBindings.
                return onChangeEnterOtpViewModelCodeString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnterOtpViewModelCodeString(androidx.lifecycle.MutableLiveData<java.lang.String> EnterOtpViewModelCodeString, int fieldId) {
        // fieldId 0 means the observed value itself changed; other ids are ignored and return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. A change arriving while views are being updated
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        io.evsavan.videos.presentation.features.auth.enterotp.EnterOtpViewModel viewModel = mEnterOtpViewModel;
        // viewModel.codeString
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCodeString = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.codeString.getValue()
        java.lang.String viewModelCodeStringValue = null;

        // 0x7 matches any bit. After setEnterOtpViewModel the flags are 0x2: the LiveData is
        // re-registered and the text re-read, but the watcher is not reinstalled because 0x2 & 0x4
        // is 0.
        if ((dirtyFlags & 0x7L) != 0) {
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelCodeString = viewModel.getCodeString();
            }
            // This also runs when viewModelCodeString is null, so replacing or clearing the view
            // model stops observing the old LiveData.
            updateLiveDataRegistration(0, viewModelCodeString);

            if (viewModelCodeString != null) {
                // read viewModel.codeString.getValue()
                viewModelCodeStringValue = viewModelCodeString.getValue();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeEditText, viewModelCodeStringValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only on a full invalidation. Later passes keep the watcher already attached to the
            // view.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeEditTextAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): enterOtpViewModel.codeString
        flag 1 (0x2L): enterOtpViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
