/*
 * Exposes the sign-out button, go button and title of fragment_camera_role_tutorial, plus two
 * bindable variables, a Type and a SharedViewModel. The setters are abstract, so a concrete
 * subclass decides how a new value reaches the views. The getters only return what was last
 * stored, which is null until a setter stores a value. The static inflate and bind methods build
 * an instance from the layout or from an already inflated view, using DataBindingUtil's default
 * component unless one is given.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.features.auth.SharedViewModel;
import io.evsavan.videos.presentation.features.auth.roletutorial.Type;

public abstract class FragmentCameraRoleTutorialBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnSignOut;

  @NonNull
  public final AppCompatButton goButton;

  @NonNull
  public final TextView title;

  /**
   * Written by the subclass's setType and read when bindings run; it decides the title text and
   * reminder image.
   */
  @Bindable
  protected Type mType;

  /**
   * Written by setSharedViewModel; its add-camera mode decides the sign-out button's label.
   */
  @Bindable
  protected SharedViewModel mSharedViewModel;

  protected FragmentCameraRoleTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnSignOut, AppCompatButton goButton, TextView title) {
    // The three view fields are final, so the subclass's constructor must pass them in already
    // cast from the mapped views.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSignOut = btnSignOut;
    this.goButton = goButton;
    this.title = title;
  }

  /**
   * Implementations must store the value in mType, or getType will return a stale value.
   */
  public abstract void setType(@Nullable Type type);

  @Nullable
  public Type getType() {
    // Returns null before any setType call, and also after setType(null).
    return mType;
  }

  public abstract void setSharedViewModel(@Nullable SharedViewModel sharedViewModel);

  @Nullable
  public SharedViewModel getSharedViewModel() {
    // Returns the last stored view model, or null if none has been set.
    return mSharedViewModel;
  }

  @NonNull
  public static FragmentCameraRoleTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCameraRoleTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_camera_role_tutorial, attaching it to root only if attachToRoot is true.
    return ViewDataBinding.<FragmentCameraRoleTutorialBinding>inflateInternal(inflater, R.layout.fragment_camera_role_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCameraRoleTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCameraRoleTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent, so the caller must attach it.
    return ViewDataBinding.<FragmentCameraRoleTutorialBinding>inflateInternal(inflater, R.layout.fragment_camera_role_tutorial, null, false, component);
  }

  public static FragmentCameraRoleTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCameraRoleTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_camera_role_tutorial for the cast to the binding type to
    // hold.
    return (FragmentCameraRoleTutorialBinding)bind(component, view, R.layout.fragment_camera_role_tutorial);
  }
}
