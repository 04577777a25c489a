/*
 * Gives typed access to the views of fragment_camera_pair_success: a go button, two images, an
 * image container and two text views, each final and non-null after construction. The static
 * inflate overloads create a binding by inflating that layout, and bind wraps a view that was
 * already inflated from it. Overloads without a component pass DataBindingUtil's default
 * component. No bindable variables are exposed, so the class only holds view references.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public abstract class FragmentCameraPairSuccessBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton goButton;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final FrameLayout imgContainer;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  protected FragmentCameraPairSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton goButton, ImageView imageView3, ImageView imageView5, FrameLayout imgContainer,
      TextView textView3, TextView textView4) {
    // The base class keeps the root and component, and _localFieldCount sizes its table of
    // observed fields. The final view fields must each be assigned exactly once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.goButton = goButton;
    this.imageView3 = imageView3;
    this.imageView5 = imageView5;
    this.imgContainer = imgContainer;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @NonNull
  public static FragmentCameraPairSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCameraPairSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here, always with the fragment_camera_pair_success layout id.
    return ViewDataBinding.<FragmentCameraPairSuccessBinding>inflateInternal(inflater, R.layout.fragment_camera_pair_success, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCameraPairSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCameraPairSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller has to add the returned root view to a
    // parent itself.
    return ViewDataBinding.<FragmentCameraPairSuccessBinding>inflateInternal(inflater, R.layout.fragment_camera_pair_success, null, false, component);
  }

  public static FragmentCameraPairSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCameraPairSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_camera_pair_success, the layout id passed
    // to bind.
    return (FragmentCameraPairSuccessBinding)bind(component, view, R.layout.fragment_camera_pair_success);
  }
}
