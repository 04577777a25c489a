/*
 * Holds typed references to the five views of the archive management dialog: the delete button and
 * four text views for storage title, size, duration and upload status. Three inflate overloads and
 * two bind overloads reach ViewDataBinding with R.layout.dialog_cameraphone_manage_archive. The
 * overloads without a component argument substitute DataBindingUtil.getDefaultComponent(). A
 * subclass must find the views and pass them to the constructor, which stores each one in its
 * final field.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public abstract class DialogCameraphoneManageArchiveBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton actionDeleteArchive;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView storageTitle;

  @NonNull
  public final TextView uploadingStatus;

  /**
   * _localFieldCount is forwarded to the base class as the number of observable fields to track.
   * The view arguments are kept exactly as given.
   */
  protected DialogCameraphoneManageArchiveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton actionDeleteArchive, TextView durationText,
      TextView sizeText, TextView storageTitle, TextView uploadingStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionDeleteArchive = actionDeleteArchive;
    this.durationText = durationText;
    this.sizeText = sizeText;
    this.storageTitle = storageTitle;
    this.uploadingStatus = uploadingStatus;
  }

  @NonNull
  public static DialogCameraphoneManageArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCameraphoneManageArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<DialogCameraphoneManageArchiveBinding>inflateInternal(inflater, R.layout.dialog_cameraphone_manage_archive, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCameraphoneManageArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCameraphoneManageArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the result is detached and the caller must add it to a container.
    return ViewDataBinding.<DialogCameraphoneManageArchiveBinding>inflateInternal(inflater, R.layout.dialog_cameraphone_manage_archive, null, false, component);
  }

  public static DialogCameraphoneManageArchiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCameraphoneManageArchiveBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding of an inflated view of this layout and casts it to this type.
    return (DialogCameraphoneManageArchiveBinding)bind(component, view, R.layout.dialog_cameraphone_manage_archive);
  }
}
