/*
 * Concrete binding for the camera phone settings dialog. It finds the fourteen views that have
 * ids, plus the root FrameLayout, in one pass and hands them to the abstract parent. The static id
 * table gives each view id a slot in a 15-element array, which mapBindings fills from the view
 * tree. The private constructor then casts those slots into the parent's parameter order. With no
 * variables or observed fields, the dirty-flag methods only record whether a rebind is pending,
 * and executeBindings just clears that record.
 */
package io.evsavan.videos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.evsavan.videos.R;

public class DialogCameraPhoneSettingsBindingImpl extends DialogCameraPhoneSettingsBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is kept for the root, so ids start at slot 1. A new id needs the next free slot, and
   * the size passed to mapBindings (15) must grow to match.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.progress, 2);
    sViewsWithIds.put(R.id.qualitySwitchContainer, 3);
    sViewsWithIds.put(io.zalravio.zalravio.R.id.qualityRadioGroup, 4);
    sViewsWithIds.put(io.zalravio.zalravio.R.id.qualitySd, 5);
    sViewsWithIds.put(io.zalravio.zalravio.R.id.qualityHd, 6);
    sViewsWithIds.put(R.id.quality_description, 7);
    sViewsWithIds.put(R.id.switchRecordAudio, 8);
    sViewsWithIds.put(R.id.switchFlashlight, 9);
    sViewsWithIds.put(R.id.switchMotionDetection, 10);
    sViewsWithIds.put(R.id.motion_detection_description, 11);
    sViewsWithIds.put(R.id.switchWifiOnly, 12);
    sViewsWithIds.put(R.id.wifi_only_description, 13);
    sViewsWithIds.put(R.id.error_message_text_view, 14);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public DialogCameraPhoneSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private DialogCameraPhoneSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order. For example, container is
    // slot 1, but errorMessageTextView, the second argument, comes from slot 14.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[11]
        , (android.widget.ProgressBar) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.widget.RadioButton) bindings[6]
        , (android.widget.RadioGroup) bindings[4]
        , (android.widget.RadioButton) bindings[5]
        , (android.widget.LinearLayout) bindings[3]
        , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[9]
        , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[10]
        , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[8]
        , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[12]
        , (android.widget.TextView) bindings[13]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the root's tag after mapping. setRootTag then records this binding on the root so
    // that a later bind(view) finds it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value means work is pending. hasPendingBindings reports true until
        // executeBindings resets the value to zero, and all access is under the instance lock.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Nothing is stored, and true is returned for any id.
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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
