/*
 * Binds the auth share-link layout to an AuthSharingViewModel and keeps the archive and audio
 * switches in two-way sync with the model's boolean observables. It also picks the microphone-on
 * or microphone-off start icon for the audio switch. setModel and the observable callbacks only
 * mark bits in mDirtyFlags and ask for a rebind. executeBindings then snapshots and clears those
 * bits and updates only the matching views. The inverse listeners send user toggles back into the
 * model's fields, which in turn mark those fields dirty.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import io.evsavan.videos.R;

/**
 * Concrete binding for the auth share-link fragment; the superclass holds the views and mModel,
 * and this class supplies the change tracking and the view updates.
 */
public class FragmentAuthShareLinkBindingImpl extends FragmentAuthShareLinkBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views found by id are listed, in slots 3 to 8. Slots 0 to 2 (the root
        // ConstraintLayout and the two switches) are located by layout tag instead, and the
        // constructor clears those tags.
        sViewsWithIds.put(R.id.header_title, 3);
        sViewsWithIds.put(R.id.header_subtitle, 4);
        sViewsWithIds.put(R.id.link, 5);
        sViewsWithIds.put(R.id.error, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.btnContinue, 8);
    }

    public FragmentAuthShareLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9-slot array covers indices 0 to 8, matching the highest index registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentAuthShareLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots are reserved: archive as local id 0 and audio as local id 1. The
        // root at slot 0 is handed to the superclass as constraintContainer.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.Switch) bindings[1]
            , (android.widget.Switch) bindings[2]
            );
        // The root is reached through the constraintContainer field, since it was passed up as a
        // view handle rather than kept here.
        this.constraintContainer.setTag(null);
        this.shareArchiveSwitch.setTag(null);
        this.shareSoundSwitch.setTag(null);
        setRootTag(root);
        // Flag 0x8 forces the first bind through every branch, including listener installation.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with 0x8, which still passes every mask in
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit counts, including one set before the scheduled rebind has executed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the only one this binding maps, to setModel; returning false for other
        // ids tells the caller it was not consumed.
        if (5 == variableId) {
            setModel((io.evsavan.videos.presentation.features.auth.sharing.viewmodel.AuthSharingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable io.evsavan.videos.presentation.features.auth.sharing.viewmodel.AuthSharingViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x4 is covered by both 0xd and 0xe, so swapping models re-reads and re-registers
            // both observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 0 is the archive observable and 1 is the
        // audio observable.
        switch (localFieldId) {
            case 0 :
                return onChangeModelArchive((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelAudio((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelArchive(androidx.databinding.ObservableField<java.lang.Boolean> ModelArchive, int fieldId) {
        // A field id of 0 is what ObservableField sends when its value changes; anything else
        // returns false and does not trigger a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAudio(androidx.databinding.ObservableField<java.lang.Boolean> ModelAudio, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock means a change arriving during the bind raises a new bit and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> modelArchive = null;
        androidx.databinding.ObservableField<java.lang.Boolean> modelAudio = null;
        io.evsavan.videos.presentation.features.auth.sharing.viewmodel.AuthSharingViewModel model = mModel;
        boolean modelArchiveGet = false;
        android.graphics.drawable.Drawable modelAudioGetDrawableModelAudioIcOnModelAudioGetDrawableModelAudioIcOffAppCompatResourcesGetDrawableShareSoundSwitchGetContextIcMicrophoneOnIcMicrophoneOff = null;
        boolean modelAudioGet = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: flags 0x1 (archive changed) give 0x1 & 0xd = 1, so this block runs, while
            // 0x1 & 0xe = 0 skips the audio block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (model != null) {
                        // read model.archive
                        modelArchive = model.getArchive();
                    }
                    // Moves listener slot 0 to the current archive field, or clears it with null
                    // when there is no model.
                    updateRegistration(0, modelArchive);


                    if (modelArchive != null) {
                        // read model.archive.get()
                        modelArchiveGet = androidx.databinding.ViewDataBinding.safeUnbox(modelArchive.get());
                    }
            }
            // Runs for a full refresh, a new model or an audio change (0x8 | 0x4 | 0x2).
            if ((dirtyFlags & 0xeL) != 0) {

                    if (model != null) {
                        // read model.audio
                        modelAudio = model.getAudio();
                    }
                    updateRegistration(1, modelAudio);


                    if (modelAudio != null) {
                        // read model.audio.get()
                        modelAudioGet = androidx.databinding.ViewDataBinding.safeUnbox(modelAudio.get());
                    }
                // Marks the chosen icon branch in the local copy: 0x20 for audio on and 0x10 for
                // off.
                if((dirtyFlags & 0xeL) != 0) {
                    if(modelAudioGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read modelAudio.get() ? @drawable/ic_microphone_on : @drawable/ic_microphone_off
                    modelAudioGetDrawableModelAudioIcOnModelAudioGetDrawableModelAudioIcOffAppCompatResourcesGetDrawableShareSoundSwitchGetContextIcMicrophoneOnIcMicrophoneOff = modelAudioGet ? AppCompatResources.getDrawable(shareSoundSwitch.getContext(), R.drawable.ic_microphone_on) : AppCompatResources.getDrawable(shareSoundSwitch.getContext(), R.drawable.ic_microphone_off);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The adapter skips setChecked when the state already matches, which stops a
            // write-back loop with the inverse listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.shareArchiveSwitch, modelArchiveGet);
        }
        // Listeners are attached only on full invalidation; they look up mModel when fired, so a
        // model change needs no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {

            // The null argument leaves no plain change listener; only the inverse listener reacts
            // to toggles.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.shareArchiveSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, shareArchiveSwitchandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.shareSoundSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, shareSoundSwitchandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.shareSoundSwitch, modelAudioGet);
            // Example: audio true shows ic_microphone_on, and false or null shows
            // ic_microphone_off.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.shareSoundSwitch, modelAudioGetDrawableModelAudioIcOnModelAudioGetDrawableModelAudioIcOffAppCompatResourcesGetDrawableShareSoundSwitchGetContextIcMicrophoneOnIcMicrophoneOff);
        }
    }
    /**
     * Writes the archive switch state into model.archive. The resulting notification sets 0x1, and
     * the rebind then confirms the same value on the switch.
     */
    private androidx.databinding.InverseBindingListener shareArchiveSwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.archive.get()
            // is model.archive.set((java.lang.Boolean) callbackArg_0)
            io.evsavan.videos.presentation.features.auth.sharing.viewmodel.AuthSharingViewModel modelInstance = mModel;
            // modelInstance.archive != null
            boolean modelArchiveJavaLangObjectNull = false;
            // modelInstance
            boolean modelJavaLangObjectNull = false;
            // callbackArg_0
            boolean callbackArg0 = false;
            // modelInstance.archive
            androidx.databinding.ObservableField<java.lang.Boolean> modelArchive = null;


            // Nothing is stored when the model or its archive field is null, so the switch keeps
            // its state until a later rebind resets it.
            callbackArg0 = shareArchiveSwitch.isChecked();
            // modelInstance != null
            modelJavaLangObjectNull = (modelInstance) != (null);
            if (modelJavaLangObjectNull) {


                modelArchive = modelInstance.getArchive();

                modelArchiveJavaLangObjectNull = (modelArchive) != (null);
                if (modelArchiveJavaLangObjectNull) {

                    // Boxes the boolean for the ObservableField without changing its value.
                    modelArchive.set(((callbackArg0) ? (true) : (false)));
                }
            }
        }
    };
    /**
     * Same pattern for audio. Setting model.audio leads to flag 0x2, which also updates the
     * microphone icon on the next bind.
     */
    private androidx.databinding.InverseBindingListener shareSoundSwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.audio.get()
            // is model.audio.set((java.lang.Boolean) callbackAudioArg_0)
            io.evsavan.videos.presentation.features.auth.sharing.viewmodel.AuthSharingViewModel modelInstance = mModel;
            // modelInstance.audio != null
            boolean modelAudioJavaLangObjectNull = false;
            // modelInstance.audio
            androidx.databinding.ObservableField<java.lang.Boolean> modelAudio = null;
            // modelInstance
            boolean modelJavaLangObjectNull = false;
            // callbackAudioArg_0
            boolean callbackAudioArg0 = false;


            callbackAudioArg0 = shareSoundSwitch.isChecked();
            // modelInstance != null
            modelJavaLangObjectNull = (modelInstance) != (null);
            if (modelJavaLangObjectNull) {


                modelAudio = modelInstance.getAudio();

                modelAudioJavaLangObjectNull = (modelAudio) != (null);
                if (modelAudioJavaLangObjectNull) {

                    modelAudio.set(((callbackAudioArg0) ? (true) : (false)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.archive
        flag 1 (0x2L): model.audio
        flag 2 (0x4L): model
        flag 3 (0x8L): null
        flag 4 (0x10L): AppCompatResources.getDrawable(shareSoundSwitch.context, safeUnbox(model.audio.get()) ? R.drawable.ic_microphone_on : R.drawable.ic_microphone_off)
        flag 5 (0x20L): AppCompatResources.getDrawable(shareSoundSwitch.context, safeUnbox(model.audio.get()) ? R.drawable.ic_microphone_on : R.drawable.ic_microphone_off)
    flag mapping end*/
}
