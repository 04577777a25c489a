/*
 * Gives typed access to the about camera layout under a LinearLayout root. Included layouts, the
 * toolbar and the three two-line rows, are exposed as their own bindings, and the update status
 * views are exposed directly. inflate creates the view detached and then calls bind. bind looks up
 * each id in a fixed order, and the first id it cannot find stops binding with a
 * NullPointerException that names that id.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import io.evsavan.zalravio.R;

/**
 * Binds R.layout.about_camera_fragment.
 */
public final class AboutCameraFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by ToolbarBinding.bind from the view found under R.id.appbar.
   */
  @NonNull
  public final ToolbarBinding appbar;

  @NonNull
  public final MaterialButton btnMain;

  /**
   * Each of the three ItemTwoLinesBinding fields wraps its own included row, so a row's children
   * are reached through that row's binding.
   */
  @NonNull
  public final ItemTwoLinesBinding containerDeviceId;

  @NonNull
  public final ItemTwoLinesBinding containerDeviceModel;

  @NonNull
  public final ItemTwoLinesBinding containerSoftwareVersion;

  @NonNull
  public final ImageView imgUpdateStatus;

  @NonNull
  public final ProgressBar progressUpdate;

  @NonNull
  public final TextView subtitleUpdateStatus;

  @NonNull
  public final TextView titleUpdateStatus;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private AboutCameraFragmentBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appbar, @NonNull MaterialButton btnMain, @NonNull ItemTwoLinesBinding containerDeviceId, @NonNull ItemTwoLinesBinding containerDeviceModel, @NonNull ItemTwoLinesBinding containerSoftwareVersion, @NonNull ImageView imgUpdateStatus, @NonNull ProgressBar progressUpdate, @NonNull TextView subtitleUpdateStatus, @NonNull TextView titleUpdateStatus) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnMain = btnMain;
    this.containerDeviceId = containerDeviceId;
    this.containerDeviceModel = containerDeviceModel;
    this.containerSoftwareVersion = containerSoftwareVersion;
    this.imgUpdateStatus = imgUpdateStatus;
    this.progressUpdate = progressUpdate;
    this.subtitleUpdateStatus = subtitleUpdateStatus;
    this.titleUpdateStatus = titleUpdateStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout's root layout params are not resolved against any
   * container.
   */
  @NonNull
  public static AboutCameraFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view afterwards, so bind receives the
    // layout's own root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.about_camera_fragment, parent, false);
    // If attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that is already inflated. The final cast needs rootView to be a
   * LinearLayout.
   */
  @NonNull
  public static AboutCameraFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed, and the
    // error below reports that id.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // The include is first found as a plain view and only then bound, so a missing include is
      // reported under its own id.
      ToolbarBinding binding_appbar = ToolbarBinding.bind(appbar);

      id = R.id.btn_main;
      MaterialButton btnMain = ViewBindings.findChildViewById(rootView, id);
      if (btnMain == null) {
        break missingId;
      }

      id = R.id.container_device_id;
      View containerDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (containerDeviceId == null) {
        break missingId;
      }
      ItemTwoLinesBinding binding_containerDeviceId = ItemTwoLinesBinding.bind(containerDeviceId);

      id = R.id.container_device_model;
      View containerDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (containerDeviceModel == null) {
        break missingId;
      }
      ItemTwoLinesBinding binding_containerDeviceModel = ItemTwoLinesBinding.bind(containerDeviceModel);

      id = R.id.container_software_version;
      View containerSoftwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (containerSoftwareVersion == null) {
        break missingId;
      }
      ItemTwoLinesBinding binding_containerSoftwareVersion = ItemTwoLinesBinding.bind(containerSoftwareVersion);

      id = R.id.img_update_status;
      ImageView imgUpdateStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgUpdateStatus == null) {
        break missingId;
      }

      id = R.id.progress_update;
      ProgressBar progressUpdate = ViewBindings.findChildViewById(rootView, id);
      if (progressUpdate == null) {
        break missingId;
      }

      id = R.id.subtitle_update_status;
      TextView subtitleUpdateStatus = ViewBindings.findChildViewById(rootView, id);
      if (subtitleUpdateStatus == null) {
        break missingId;
      }

      id = R.id.title_update_status;
      TextView titleUpdateStatus = ViewBindings.findChildViewById(rootView, id);
      if (titleUpdateStatus == null) {
        break missingId;
      }

      // Reached only when all nine lookups have succeeded. The cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new AboutCameraFragmentBinding((LinearLayout) rootView, binding_appbar, btnMain, binding_containerDeviceId, binding_containerDeviceModel, binding_containerSoftwareVersion, imgUpdateStatus, progressUpdate, subtitleUpdateStatus, titleUpdateStatus);
    }
    // getResourceName returns the full name in package:type/name form, so a missing status title
    // is reported as ...:id/title_update_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
