/*
 * Holds typed references to the progress bar and material button of the view_loading_image_button
 * layout, and offers static factories that inflate that layout or attach to an already inflated
 * view. Each overload without a component argument passes DataBindingUtil.getDefaultComponent() on
 * to its deprecated counterpart. That counterpart hands the layout id to ViewDataBinding, so every
 * route ends at the same layout resource. The concrete subclass built by the data binding
 * machinery supplies both views through the protected constructor.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import io.evsavan.videos.R;

/**
 * Data binding for ViewLoadingImageButton
 */
public abstract class ViewLoadingImageButtonBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton viewLoadingButton;

  protected ViewLoadingImageButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progress, MaterialButton viewLoadingButton) {
    // The base class gets the binding component, root view and count of observed local fields
    // before the two final view fields are assigned, once each, here.
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.viewLoadingButton = viewLoadingButton;
  }

  @NonNull
  public static ViewLoadingImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated view is added to root. With a null
    // root there is no parent to attach to or take layout params from.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_loading_image_button, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ViewLoadingImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewLoadingImageButtonBinding>inflateInternal(inflater, R.layout.view_loading_image_button, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLoadingImageButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.view_loading_image_button, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ViewLoadingImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view comes back detached and without parent layout
    // params, ready for the caller to add.
    return ViewDataBinding.<ViewLoadingImageButtonBinding>inflateInternal(inflater, R.layout.view_loading_image_button, null, false, component);
  }

  public static ViewLoadingImageButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ViewLoadingImageButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // bind from ViewDataBinding resolves a binding for the view and this layout id, and the result
    // is cast down to this class.
    return (ViewLoadingImageButtonBinding)bind(component, view, R.layout.view_loading_image_button);
  }
}
