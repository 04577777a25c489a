/*
 * Gathers the controls_fragment layout's nine child views into typed fields: five ImageButtons,
 * two TextViews and two FrameLayouts under a ConstraintLayout root. Callers inflate through
 * inflate or wrap an existing tree with bind. bind resolves each id in sequence and either returns
 * a fully populated binding or throws a NullPointerException naming the first missing view. The
 * fields are final, so a binding always refers to the one view tree it was built from.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.R;

public final class ControlsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton fullscreenButton;

  @NonNull
  public final FrameLayout fullscreenControls;

  @NonNull
  public final ImageButton fullscreenExitButton;

  @NonNull
  public final ImageButton muteButton;

  @NonNull
  public final ImageButton pauseButton;

  /**
   * This field is typed TextView rather than as a button, so callers get only TextView methods.
   * Click handling still works, since any View accepts an OnClickListener.
   */
  @NonNull
  public final TextView powerSaveModeButton;

  @NonNull
  public final TextView powerSaveModeDescription;

  /**
   * A FrameLayout, not a progress widget, so showing or hiding the indicator is done through View
   * visibility.
   */
  @NonNull
  public final FrameLayout progressIndicator;

  @NonNull
  public final ImageButton switchLensFacingButton;

  private ControlsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton fullscreenButton, @NonNull FrameLayout fullscreenControls,
      @NonNull ImageButton fullscreenExitButton, @NonNull ImageButton muteButton,
      @NonNull ImageButton pauseButton, @NonNull TextView powerSaveModeButton,
      @NonNull TextView powerSaveModeDescription, @NonNull FrameLayout progressIndicator,
      @NonNull ImageButton switchLensFacingButton) {
    this.rootView = rootView;
    this.fullscreenButton = fullscreenButton;
    this.fullscreenControls = fullscreenControls;
    this.fullscreenExitButton = fullscreenExitButton;
    this.muteButton = muteButton;
    this.pauseButton = pauseButton;
    this.powerSaveModeButton = powerSaveModeButton;
    this.powerSaveModeDescription = powerSaveModeDescription;
    this.progressIndicator = progressIndicator;
    this.switchLensFacingButton = switchLensFacingButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only on request. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.controls_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Nine lookups run in field order, and the first null stops the rest. For example, if
    // pause_button is absent, the four views before it were already found, id equals pause_button,
    // and the four after it are never searched.
    missingId: {
      id = R.id.fullscreen_button;
      ImageButton fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.fullscreen_controls;
      FrameLayout fullscreenControls = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenControls == null) {
        break missingId;
      }

      id = R.id.fullscreen_exit_button;
      ImageButton fullscreenExitButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenExitButton == null) {
        break missingId;
      }

      id = R.id.mute_button;
      ImageButton muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.pause_button;
      ImageButton pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.power_save_mode_button;
      TextView powerSaveModeButton = ViewBindings.findChildViewById(rootView, id);
      if (powerSaveModeButton == null) {
        break missingId;
      }

      id = R.id.power_save_mode_description;
      TextView powerSaveModeDescription = ViewBindings.findChildViewById(rootView, id);
      if (powerSaveModeDescription == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      FrameLayout progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.switch_lens_facing_button;
      ImageButton switchLensFacingButton = ViewBindings.findChildViewById(rootView, id);
      if (switchLensFacingButton == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Swapping two ImageButtons or the
      // two FrameLayouts would still compile but would bind the wrong views to the fields.
      return new ControlsFragmentBinding((ConstraintLayout) rootView, fullscreenButton,
          fullscreenControls, fullscreenExitButton, muteButton, pauseButton, powerSaveModeButton,
          powerSaveModeDescription, progressIndicator, switchLensFacingButton);
    }
    // The message ends with the resource name of the id that was being looked up when the block
    // was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
