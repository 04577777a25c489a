/*
 * Binds a scroll-view dialog layout to a SharingLinkViewModel and keeps two switches in two-way
 * sync with the model's archive and audio boolean observables. It also swaps the audio switch's
 * start icon between the microphone-on and microphone-off drawables. Setters and observable
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and pushes only the affected values into the views. The two
 * inverse listeners carry changes the other way, writing each switch's checked state back into the
 * model, which marks that field dirty again.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import io.evsavan.videos.R;

/**
 * Concrete binding for the sharing-link dialog; the view references and mModel live in the
 * superclass, and this class adds the dirty-flag bookkeeping and the value flow.
 */
public class DialogSharingLinkBindingImpl extends DialogSharingLinkBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 3 to 11 of the bindings array. Slots 0 to 2 (the root and the two
        // switches) are not listed here, which is why the constructor clears the tags on exactly
        // those three views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_title, 3);
        sViewsWithIds.put(R.id.header_subtitle, 4);
        sViewsWithIds.put(R.id.link, 5);
        sViewsWithIds.put(R.id.error, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.delimiter, 8);
        sViewsWithIds.put(R.id.update_link, 9);
        sViewsWithIds.put(R.id.annotation, 10);
        sViewsWithIds.put(R.id.progressContainer, 11);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public DialogSharingLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 12-slot array (indices 0 to 11), and the
        // private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogSharingLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved: the archive and audio observables, registered as ids 0
        // and 1 by updateRegistration and dispatched by the same ids in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.Switch) bindings[1]
            , (android.widget.Switch) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        // The root ScrollView sits in slot 0 and has no id entry, so it is kept as a private field
        // rather than passed to the superclass.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.shareArchiveSwitch.setTag(null);
        this.shareSoundSwitch.setTag(null);
        setRootTag(root);
        // Setting flag 0x8 here makes the first executeBindings run every branch, including the
        // one-time listener setup on both switches.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value; 0x8 alone still
                // matches every mask used later (0xf, 0xd, 0xe and 0x8).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any bit, for example a model set by setModel before the scheduled rebind
            // has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 is accepted, and it is routed to setModel; any other id returns false so the
        // caller knows this binding did not take it.
        if (5 == variableId) {
            setModel((io.evsavan.videos.presentation.features.sharinglink.viewmodel.SharingLinkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable io.evsavan.videos.presentation.features.sharinglink.viewmodel.SharingLinkViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 falls inside both the 0xd and 0xe masks, so a new model refreshes both
            // switches and re-registers both observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is whatever archive observable executeBindings last registered,
                // and local field 1 is the audio one.
                return onChangeModelArchive((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelAudio((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelArchive(androidx.databinding.ObservableField<java.lang.Boolean> ModelArchive, int fieldId) {
        // ObservableField reports a new value with field id 0; any other id is ignored and returns
        // false, so no rebind is requested.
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
            // Snapshot and clear under the lock, so a change that lands mid-bind sets a fresh bit
            // and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> modelArchive = null;
        androidx.databinding.ObservableField<java.lang.Boolean> modelAudio = null;
        io.evsavan.videos.presentation.features.sharinglink.viewmodel.SharingLinkViewModel model = mModel;
        boolean modelArchiveGet = false;
        android.graphics.drawable.Drawable modelAudioGetDrawableModelAudioIcOnModelAudioGetDrawableModelAudioIcOffAppCompatResourcesGetDrawableShareSoundSwitchGetContextIcMicrophoneOnIcMicrophoneOff = null;
        boolean modelAudioGet = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8 | 0x4 | 0x1 (full refresh, new model or archive change). Example: an
            // audio-only change gives 0x2 & 0xd = 0, so this block is skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (model != null) {
                        // read model.archive
                        modelArchive = model.getArchive();
                    }
                    // Points listener slot 0 at the current model's archive field. With a null
                    // model it passes null, so an earlier model's field no longer drives this
                    // binding.
                    updateRegistration(0, modelArchive);


                    if (modelArchive != null) {
                        // read model.archive.get()
                        modelArchiveGet = androidx.databinding.ViewDataBinding.safeUnbox(modelArchive.get());
                    }
            }
            // 0xe is 0x8 | 0x4 | 0x2 (full refresh, new model or audio change).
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
                // Records in the local copy which icon branch applies: 0x20 when audio is on and
                // 0x10 when it is off.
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

            // The adapter calls setChecked only when the state differs, so writing back a value
            // the user just toggled does not fire the listeners again.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.shareArchiveSwitch, modelArchiveGet);
        }
        // Only a full invalidation sets 0x8, so setModel does not reinstall listeners. They read
        // mModel at callback time and need no rebinding.
        if ((dirtyFlags & 0x8L) != 0) {

            // A null plain listener plus the inverse listener, so each user toggle is reported
            // through onChange below.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.shareArchiveSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, shareArchiveSwitchandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.shareSoundSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, shareSoundSwitchandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.shareSoundSwitch, modelAudioGet);
            // Example: audio true gives ic_microphone_on as the start drawable, and false or null
            // gives ic_microphone_off.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.shareSoundSwitch, modelAudioGetDrawableModelAudioIcOnModelAudioGetDrawableModelAudioIcOffAppCompatResourcesGetDrawableShareSoundSwitchGetContextIcMicrophoneOnIcMicrophoneOff);
        }
    }
    /**
     * Copies the archive switch's state into model.archive. The set() call comes back as flag 0x1,
     * and the rebind writes the same value, which the adapter then ignores.
     */
    private androidx.databinding.InverseBindingListener shareArchiveSwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.archive.get()
            // is model.archive.set((java.lang.Boolean) callbackArg_0)
            io.evsavan.videos.presentation.features.sharinglink.viewmodel.SharingLinkViewModel modelInstance = mModel;
            // modelInstance.archive != null
            boolean modelArchiveJavaLangObjectNull = false;
            // modelInstance
            boolean modelJavaLangObjectNull = false;
            // callbackArg_0
            boolean callbackArg0 = false;
            // modelInstance.archive
            androidx.databinding.ObservableField<java.lang.Boolean> modelArchive = null;


            // The switch state is read first, but nothing is written when the model or its field
            // is null; the toggle then stays only in the view until the next rebind overwrites it.
            callbackArg0 = shareArchiveSwitch.isChecked();
            // modelInstance != null
            modelJavaLangObjectNull = (modelInstance) != (null);
            if (modelJavaLangObjectNull) {


                modelArchive = modelInstance.getArchive();

                modelArchiveJavaLangObjectNull = (modelArchive) != (null);
                if (modelArchiveJavaLangObjectNull) {

                    // Boxes the primitive into the Boolean the field holds, without changing its
                    // value.
                    modelArchive.set(((callbackArg0) ? (true) : (false)));
                }
            }
        }
    };
    /**
     * Mirrors the archive listener for the audio switch. Setting model.audio leads to flag 0x2,
     * which also refreshes the microphone icon.
     */
    private androidx.databinding.InverseBindingListener shareSoundSwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.audio.get()
            // is model.audio.set((java.lang.Boolean) callbackAudioArg_0)
            io.evsavan.videos.presentation.features.sharinglink.viewmodel.SharingLinkViewModel modelInstance = mModel;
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
