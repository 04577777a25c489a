/*
 * Turns two variables into view state for the role tutorial layout. Type picks the title string
 * and the reminder image, and SharedViewModel's add-camera mode picks the label on the sign-out
 * button. Each setter stores its value, sets its dirty bit (0x1 for type, 0x2 for the view model),
 * notifies listeners and requests a rebind; invalidateAll sets 0x4. executeBindings takes a copy
 * of the bits and clears them under the lock, then recomputes only the outputs whose inputs
 * changed. The type path and the view-model path therefore run independently, and goButton is
 * mapped but never written to.
 */
package io.evsavan.videos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.features.auth.SharedViewModel;
import io.evsavan.videos.presentation.features.auth.roletutorial.Type;

public class FragmentCameraRoleTutorialBindingImpl extends FragmentCameraRoleTutorialBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // goButton has an id but no binding expression, so mapBindings finds it by id and puts it
        // in slot 4.
        sViewsWithIds.put(R.id.goButton, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;

    public FragmentCameraRoleTutorialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 slots are: 0 root, 1 reminder image, 2 title, 3 sign-out button, 4 go button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCameraRoleTutorialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: neither variable is observed for its own property
        // changes.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.btnSignOut.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.title.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone matches both masks used later (0x5 and 0x6), so every output is
                // recomputed from whatever mType and mSharedViewModel currently hold.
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
        // Ids 8 and 7 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false to tell the caller the variable was not taken. A null value passes the
        // cast and is stored as null.
        if (8 == variableId) {
            setType((Type) variable);
        }
        else if (7 == variableId) {
            setSharedViewModel((SharedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setType(@Nullable Type Type) {
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        // The rebind runs later, so several setter calls made before it runs merge into one pass
        // with all of their bits set.
        super.requestRebind();
    }
    public void setSharedViewModel(@Nullable SharedViewModel SharedViewModel) {
        this.mSharedViewModel = SharedViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets a
            // fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String signOutButtonText = null;
        boolean sharedViewModelIsAddCameraMode = false;
        io.evsavan.videos.presentation.features.auth.roletutorial.Type type = mType;
        io.evsavan.videos.presentation.features.auth.SharedViewModel sharedViewModel = mSharedViewModel;
        java.lang.String titleText = null;
        boolean typeIsCamera = false;
        android.graphics.drawable.Drawable reminderDrawable = null;
        // 0x5 covers the type bit and the invalidate bit. If only the view model changed
        // (dirtyFlags 0x2), this block is skipped and the title and image keep their current
        // values.
        if ((dirtyFlags & 0x5L) != 0) {

                // read type == Type.CAMERA
                typeIsCamera = io.evsavan.videos.presentation.features.auth.roletutorial.Type.CAMERA == type;
            // The branch bits 0x8 to 0x40 record which side of the CAMERA test was taken, and they
            // are set only in the local copy.
            if((dirtyFlags & 0x5L) != 0) {
                if(typeIsCamera) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

            // For CAMERA the monitor reminder is shown; for any other type, including null, the
            // camera reminder is shown. The drawable is resolved with the image view's context.
            if((dirtyFlags & 0x5L) != 0) {

                    // read typeIsCamera ? R.drawable.reminder_monitor_new : R.drawable.reminder_camera_new
                    reminderDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), typeIsCamera ? io.evsavan.videos.R.drawable.reminder_monitor_new : io.evsavan.videos.R.drawable.reminder_camera_new);
            }

            // The title follows the same choice: CAMERA gives reminder_monitor, and anything else,
            // including null, gives reminder_camera.
            if((dirtyFlags & 0x5L) != 0) {

                    // read typeIsCamera ? @string/reminder_monitor : @string/reminder_camera
                    titleText = ((typeIsCamera) ? (title.getResources().getString(R.string.reminder_monitor)) : (title.getResources().getString(R.string.reminder_camera)));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {


                // A null view model leaves isAddCameraMode at false, so the button shows
                // sign_out_button_title.
                if (sharedViewModel != null) {
                    // read sharedViewModel.isAddCameraMode()
                    sharedViewModelIsAddCameraMode = sharedViewModel.isAddCameraMode();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(sharedViewModelIsAddCameraMode) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                    // read sharedViewModel.isAddCameraMode() ? @string/cancel_button : @string/sign_out_button_title
                    signOutButtonText = ((sharedViewModelIsAddCameraMode) ? (btnSignOut.getResources().getString(R.string.cancel_button)) : (btnSignOut.getResources().getString(R.string.sign_out_button_title)));
        }
        // Each view is written under the same mask its value was computed under, so views whose
        // inputs did not change are left alone. For example, with dirtyFlags 0x2 only btnSignOut
        // is updated.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnSignOut, signOutButtonText);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            io.evsavan.videos.presentation.ui.binding.BindingAdapters.bindSrcImageView(this.mboundView1, reminderDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind; updates
        // arrive only through the setters and invalidateAll.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): type
        flag 1 (0x2L): sharedViewModel
        flag 2 (0x4L): null
        flags 3-6 (0x8L-0x40L): branches of type == Type.CAMERA
        flags 7-8 (0x80L-0x100L): branches of sharedViewModel.isAddCameraMode()
    */
}
