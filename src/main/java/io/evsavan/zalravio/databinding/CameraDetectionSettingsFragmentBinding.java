/*
 * Binds the camera_detection_settings_fragment layout under a ConstraintLayout root. It covers a
 * card container, a local SurfaceView, a remote preview image, an AreaDrawingView, a points
 * counter, helper text, two sensitivity buttons with their toggle group and title, a divider,
 * clear and save controls, and a toolbar. The toolbar is the one child not stored as a view: bind
 * wraps it in its own ToolbarBinding, so callers reach its children through a second binding
 * object. Both inflate overloads end in bind, which checks fourteen ids in the order written and
 * throws at the first one that is absent.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.evsavan.zalravio.R;
import io.evsavan.zalravio.nagibstream.presentation.view.AreaDrawingView;

public final class CameraDetectionSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cameraViewContainer;

  @NonNull
  public final ShapeableImageView clearButton;

  @NonNull
  public final View dividerSensitivityFooter;

  /**
   * Typed as the app's AreaDrawingView. The generic lookup casts on assignment, so a view of
   * another class under drawing_view makes bind throw ClassCastException instead of treating it as
   * missing.
   */
  @NonNull
  public final AreaDrawingView drawingView;

  @NonNull
  public final MaterialButton heavySensitivityBtn;

  @NonNull
  public final TextView helper;

  @NonNull
  public final MaterialButton lightSensitivityBtn;

  @NonNull
  public final SurfaceView localCameraView;

  @NonNull
  public final TextView pointsCounter;

  @NonNull
  public final ShapeableImageView remoteCameraPreview;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialTextView titleSensitivity;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroupSensitivity;

  /**
   * A nested binding rather than a view; its root is the view bind found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private and called only at the end of bind, once all thirteen views and the toolbar binding
   * exist.
   */
  private CameraDetectionSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cameraViewContainer, @NonNull ShapeableImageView clearButton,
      @NonNull View dividerSensitivityFooter, @NonNull AreaDrawingView drawingView,
      @NonNull MaterialButton heavySensitivityBtn, @NonNull TextView helper,
      @NonNull MaterialButton lightSensitivityBtn, @NonNull SurfaceView localCameraView,
      @NonNull TextView pointsCounter, @NonNull ShapeableImageView remoteCameraPreview,
      @NonNull MaterialButton saveButton, @NonNull MaterialTextView titleSensitivity,
      @NonNull MaterialButtonToggleGroup toggleGroupSensitivity, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.cameraViewContainer = cameraViewContainer;
    this.clearButton = clearButton;
    this.dividerSensitivityFooter = dividerSensitivityFooter;
    this.drawingView = drawingView;
    this.heavySensitivityBtn = heavySensitivityBtn;
    this.helper = helper;
    this.lightSensitivityBtn = lightSensitivityBtn;
    this.localCameraView = localCameraView;
    this.pointsCounter = pointsCounter;
    this.remoteCameraPreview = remoteCameraPreview;
    this.saveButton = saveButton;
    this.titleSensitivity = titleSensitivity;
    this.toggleGroupSensitivity = toggleGroupSensitivity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDetectionSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root's layout_ attributes without LayoutParams until the
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDetectionSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root instead of the parent, and the
    // parent, if any, still shapes the LayoutParams. With attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.camera_detection_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDetectionSettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id pointing at the view that was missing
    // and skips every later lookup. If drawing_view were absent, the checks stop after
    // divider_sensitivity_footer passes, and the exception names drawing_view even if helper or
    // toolbar are also missing.
    missingId: {
      id = R.id.camera_view_container;
      CardView cameraViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewContainer == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ShapeableImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.divider_sensitivity_footer;
      View dividerSensitivityFooter = ViewBindings.findChildViewById(rootView, id);
      if (dividerSensitivityFooter == null) {
        break missingId;
      }

      id = R.id.drawing_view;
      AreaDrawingView drawingView = ViewBindings.findChildViewById(rootView, id);
      if (drawingView == null) {
        break missingId;
      }

      id = R.id.heavy_sensitivity_btn;
      MaterialButton heavySensitivityBtn = ViewBindings.findChildViewById(rootView, id);
      if (heavySensitivityBtn == null) {
        break missingId;
      }

      id = R.id.helper;
      TextView helper = ViewBindings.findChildViewById(rootView, id);
      if (helper == null) {
        break missingId;
      }

      id = R.id.light_sensitivity_btn;
      MaterialButton lightSensitivityBtn = ViewBindings.findChildViewById(rootView, id);
      if (lightSensitivityBtn == null) {
        break missingId;
      }

      id = R.id.local_camera_view;
      SurfaceView localCameraView = ViewBindings.findChildViewById(rootView, id);
      if (localCameraView == null) {
        break missingId;
      }

      id = R.id.points_counter;
      TextView pointsCounter = ViewBindings.findChildViewById(rootView, id);
      if (pointsCounter == null) {
        break missingId;
      }

      id = R.id.remote_camera_preview;
      ShapeableImageView remoteCameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (remoteCameraPreview == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.title_sensitivity;
      MaterialTextView titleSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (titleSensitivity == null) {
        break missingId;
      }

      id = R.id.toggle_group_sensitivity;
      MaterialButtonToggleGroup toggleGroupSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroupSensitivity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because only its existence is tested here; its own children are
      // resolved in the next step.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only once the toolbar root is known to exist. Nothing here catches an exception from
      // ToolbarBinding.bind, so any failure there leaves this method unchanged.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root must be a ConstraintLayout; another root class throws ClassCastException here.
      return new CameraDetectionSettingsFragmentBinding((ConstraintLayout) rootView,
          cameraViewContainer, clearButton, dividerSensitivityFooter, drawingView,
          heavySensitivityBtn, helper, lightSensitivityBtn, localCameraView, pointsCounter,
          remoteCameraPreview, saveButton, titleSensitivity, toggleGroupSensitivity,
          binding_toolbar);
    }
    // getResourceName turns the leftover int id into its full resource name, so the message shows
    // a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
