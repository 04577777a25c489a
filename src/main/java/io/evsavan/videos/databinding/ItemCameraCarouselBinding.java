/*
 * Gives typed access to the image, name label and shared-to-me icon of a camera carousel item. The
 * binding is created either by inflating item_camera_carousel or by attaching to a view already
 * inflated from it. Overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads, which call into ViewDataBinding with the layout id.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

public abstract class ItemCameraCarouselBinding extends ViewDataBinding {
  @NonNull
  public final ImageView carouselImage;

  @NonNull
  public final TextView carouselName;

  @NonNull
  public final ImageView sharedToMeIcon;

  /**
   * The three views arrive in this order and two of them are ImageViews. A subclass must keep
   * carouselImage before sharedToMeIcon, or the two would be swapped with no compile error.
   */
  protected ItemCameraCarouselBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView carouselImage, TextView carouselName, ImageView sharedToMeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carouselImage = carouselImage;
    this.carouselName = carouselName;
    this.sharedToMeIcon = sharedToMeIcon;
  }

  @NonNull
  public static ItemCameraCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, passing root and attachToRoot unchanged to
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_camera_carousel, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ItemCameraCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCameraCarouselBinding>inflateInternal(inflater, R.layout.item_camera_carousel, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCameraCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.item_camera_carousel, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ItemCameraCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false leaves the inflated item unattached.
    return ViewDataBinding.<ItemCameraCarouselBinding>inflateInternal(inflater, R.layout.item_camera_carousel, null, false, component);
  }

  @NonNull
  public static ItemCameraCarouselBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static ItemCameraCarouselBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base bind result to this type for a view inflated from
    // item_camera_carousel.
    return (ItemCameraCarouselBinding)bind(component, view, R.layout.item_camera_carousel);
  }
}
