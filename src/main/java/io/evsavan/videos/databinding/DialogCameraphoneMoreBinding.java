/*
 * Holds typed references to the root and the four action buttons of the camera phone "more"
 * dialog: dashboard view, settings view, delete and cancel. Creation goes through three inflate
 * overloads and two bind overloads, all using R.layout.dialog_cameraphone_more. Each overload
 * without a component argument fills in DataBindingUtil.getDefaultComponent(). The constructor is
 * called by a subclass with the located views and stores each one in its final field.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public abstract class DialogCameraphoneMoreBinding extends ViewDataBinding {
  @NonNull
  public final Button actionCancel;

  @NonNull
  public final Button actionDashboardView;

  @NonNull
  public final Button actionDelete;

  @NonNull
  public final Button actionSettingsView;

  /**
   * Typed as ConstraintLayout; callers reach the layout's root view through this field.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  /**
   * _localFieldCount is passed to the base class unchanged, and each button is stored as given.
   */
  protected DialogCameraphoneMoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button actionCancel, Button actionDashboardView, Button actionDelete,
      Button actionSettingsView, ConstraintLayout linearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionCancel = actionCancel;
    this.actionDashboardView = actionDashboardView;
    this.actionDelete = actionDelete;
    this.actionSettingsView = actionSettingsView;
    this.linearLayout = linearLayout;
  }

  @NonNull
  public static DialogCameraphoneMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCameraphoneMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether root receives the inflated view or only lends it layout
    // parameters.
    return ViewDataBinding.<DialogCameraphoneMoreBinding>inflateInternal(inflater, R.layout.dialog_cameraphone_more, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCameraphoneMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCameraphoneMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, without a parent container, so the caller attaches the result.
    return ViewDataBinding.<DialogCameraphoneMoreBinding>inflateInternal(inflater, R.layout.dialog_cameraphone_more, null, false, component);
  }

  public static DialogCameraphoneMoreBinding bind(@NonNull View view) {
    // Binds an existing view of this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCameraphoneMoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCameraphoneMoreBinding)bind(component, view, R.layout.dialog_cameraphone_more);
  }
}
