/*
 * Holds the top controls bar's views: a ConstraintLayout root with a back button, a battery
 * widget, battery icons and percent text, several status icons, a speed icon and a viewer count
 * text. inflate always ends in bind, which resolves all twelve views once, in declaration order,
 * and throws naming the first one it cannot find.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.evsavan.zalravio.R;

/**
 * Binds R.layout.top_controls_fragment.
 */
public final class TopControlsFragmentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView battery;

  @NonNull
  public final ImageView batteryChargingIcon;

  @NonNull
  public final TextView batteryPercent;

  /**
   * batteryWidget is a nested ConstraintLayout; battery, batteryChargingIcon and batteryPercent
   * are looked up from the root, not from it, so they resolve wherever they sit beneath the root.
   */
  @NonNull
  public final ConstraintLayout batteryWidget;

  @NonNull
  public final ImageView cacheStatus;

  @NonNull
  public final ImageView connectionStatus;

  @NonNull
  public final ImageView motionDetect;

  @NonNull
  public final ImageView networkStatus;

  @NonNull
  public final ImageView notificationStatus;

  @NonNull
  public final ImageView speed;

  /**
   * The last view bind looks up, so it is reported missing only when all eleven before it were
   * found.
   */
  @NonNull
  public final TextView viewersCount;

  private TopControlsFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull ImageView battery, @NonNull ImageView batteryChargingIcon, @NonNull TextView batteryPercent, @NonNull ConstraintLayout batteryWidget, @NonNull ImageView cacheStatus, @NonNull ImageView connectionStatus, @NonNull ImageView motionDetect, @NonNull ImageView networkStatus, @NonNull ImageView notificationStatus, @NonNull ImageView speed, @NonNull TextView viewersCount) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.battery = battery;
    this.batteryChargingIcon = batteryChargingIcon;
    this.batteryPercent = batteryPercent;
    this.batteryWidget = batteryWidget;
    this.cacheStatus = cacheStatus;
    this.connectionStatus = connectionStatus;
    this.motionDetect = motionDetect;
    this.networkStatus = networkStatus;
    this.notificationStatus = notificationStatus;
    this.speed = speed;
    this.viewersCount = viewersCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopControlsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopControlsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params; attachToParent true
    // then adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.top_controls_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopControlsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so the break leaves it holding the first missing ID;
    // a layout lacking both speed and viewers_count reports only speed.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.battery;
      ImageView battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.battery_charging_icon;
      ImageView batteryChargingIcon = ViewBindings.findChildViewById(rootView, id);
      if (batteryChargingIcon == null) {
        break missingId;
      }

      id = R.id.battery_percent;
      TextView batteryPercent = ViewBindings.findChildViewById(rootView, id);
      if (batteryPercent == null) {
        break missingId;
      }

      id = R.id.battery_widget;
      // A view with this ID but of another type throws ClassCastException at this assignment,
      // since the generic lookup result is cast here.
      ConstraintLayout batteryWidget = ViewBindings.findChildViewById(rootView, id);
      if (batteryWidget == null) {
        break missingId;
      }

      id = R.id.cache_status;
      ImageView cacheStatus = ViewBindings.findChildViewById(rootView, id);
      if (cacheStatus == null) {
        break missingId;
      }

      id = R.id.connection_status;
      ImageView connectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatus == null) {
        break missingId;
      }

      id = R.id.motion_detect;
      ImageView motionDetect = ViewBindings.findChildViewById(rootView, id);
      if (motionDetect == null) {
        break missingId;
      }

      id = R.id.network_status;
      ImageView networkStatus = ViewBindings.findChildViewById(rootView, id);
      if (networkStatus == null) {
        break missingId;
      }

      id = R.id.notification_status;
      ImageView notificationStatus = ViewBindings.findChildViewById(rootView, id);
      if (notificationStatus == null) {
        break missingId;
      }

      id = R.id.speed;
      ImageView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.viewers_count;
      TextView viewersCount = ViewBindings.findChildViewById(rootView, id);
      if (viewersCount == null) {
        break missingId;
      }

      // Every view is non-null here; the root itself must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new TopControlsFragmentBinding((ConstraintLayout) rootView, backButton, battery, batteryChargingIcon, batteryPercent, batteryWidget, cacheStatus, connectionStatus, motionDetect, networkStatus, notificationStatus, speed, viewersCount);
    }
    // getResourceName turns the numeric ID into a package:type/name string, for example ending in
    // id/viewers_count when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
