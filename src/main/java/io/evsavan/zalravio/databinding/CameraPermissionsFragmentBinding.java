/*
 * Binds the camera_permissions_fragment layout, a ConstraintLayout root holding a heading title
 * and subtitle, a card, continue and settings buttons, and five icon-title-subtitle sets for
 * camera, micro, sd card, system settings and white list. That makes twenty stored children, each
 * exposed as a final field. Both inflate overloads pass the new tree to bind. bind searches the
 * ids in alphabetical order and either returns a binding with every field set or throws naming the
 * first id not found.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import io.evsavan.zalravio.R;

public final class CameraPermissionsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final TextView cameraSubTitle;

  @NonNull
  public final TextView cameraTitle;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final ImageView microIcon;

  @NonNull
  public final TextView microSubTitle;

  @NonNull
  public final TextView microTitle;

  @NonNull
  public final ImageView sdCardIcon;

  @NonNull
  public final TextView sdCardSubTitle;

  @NonNull
  public final TextView sdCardTitle;

  @NonNull
  public final MaterialButton settingsButton;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ImageView systemSettingsIcon;

  @NonNull
  public final TextView systemSettingsSubTitle;

  @NonNull
  public final TextView systemSettingsTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView whiteListIcon;

  @NonNull
  public final TextView whiteListSubTitle;

  @NonNull
  public final TextView whiteListTitle;

  /**
   * Private and called only from bind, after all twenty lookups have returned non-null views.
   */
  private CameraPermissionsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraIcon, @NonNull TextView cameraSubTitle,
      @NonNull TextView cameraTitle, @NonNull MaterialCardView card,
      @NonNull MaterialButton continueButton, @NonNull ImageView microIcon,
      @NonNull TextView microSubTitle, @NonNull TextView microTitle,
      @NonNull ImageView sdCardIcon, @NonNull TextView sdCardSubTitle,
      @NonNull TextView sdCardTitle, @NonNull MaterialButton settingsButton,
      @NonNull TextView subTitle, @NonNull ImageView systemSettingsIcon,
      @NonNull TextView systemSettingsSubTitle, @NonNull TextView systemSettingsTitle,
      @NonNull TextView title, @NonNull ImageView whiteListIcon,
      @NonNull TextView whiteListSubTitle, @NonNull TextView whiteListTitle) {
    this.rootView = rootView;
    this.cameraIcon = cameraIcon;
    this.cameraSubTitle = cameraSubTitle;
    this.cameraTitle = cameraTitle;
    this.card = card;
    this.continueButton = continueButton;
    this.microIcon = microIcon;
    this.microSubTitle = microSubTitle;
    this.microTitle = microTitle;
    this.sdCardIcon = sdCardIcon;
    this.sdCardSubTitle = sdCardSubTitle;
    this.sdCardTitle = sdCardTitle;
    this.settingsButton = settingsButton;
    this.subTitle = subTitle;
    this.systemSettingsIcon = systemSettingsIcon;
    this.systemSettingsSubTitle = systemSettingsSubTitle;
    this.systemSettingsTitle = systemSettingsTitle;
    this.title = title;
    this.whiteListIcon = whiteListIcon;
    this.whiteListSubTitle = whiteListSubTitle;
    this.whiteListTitle = whiteListTitle;
  }

  /**
   * Returns the narrower ConstraintLayout type, so callers get the root's layout class without a
   * cast; it is the same view bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPermissionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no LayoutParams and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPermissionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated root rather than the parent, while a
    // non-null parent still supplies LayoutParams. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.camera_permissions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPermissionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the failed id and later searches never
    // run. Because the order is alphabetical by id rather than by group, with both micro_title and
    // title missing the exception names micro_title, since it is checked six places earlier.
    missingId: {
      id = R.id.camera_icon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.camera_sub_title;
      TextView cameraSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraSubTitle == null) {
        break missingId;
      }

      id = R.id.camera_title;
      TextView cameraTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraTitle == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.micro_icon;
      ImageView microIcon = ViewBindings.findChildViewById(rootView, id);
      if (microIcon == null) {
        break missingId;
      }

      id = R.id.micro_sub_title;
      TextView microSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (microSubTitle == null) {
        break missingId;
      }

      id = R.id.micro_title;
      TextView microTitle = ViewBindings.findChildViewById(rootView, id);
      if (microTitle == null) {
        break missingId;
      }

      id = R.id.sd_card_icon;
      ImageView sdCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (sdCardIcon == null) {
        break missingId;
      }

      id = R.id.sd_card_sub_title;
      TextView sdCardSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (sdCardSubTitle == null) {
        break missingId;
      }

      id = R.id.sd_card_title;
      TextView sdCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (sdCardTitle == null) {
        break missingId;
      }

      id = R.id.settings_button;
      MaterialButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.system_settings_icon;
      ImageView systemSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (systemSettingsIcon == null) {
        break missingId;
      }

      id = R.id.system_settings_sub_title;
      TextView systemSettingsSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (systemSettingsSubTitle == null) {
        break missingId;
      }

      id = R.id.system_settings_title;
      TextView systemSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (systemSettingsTitle == null) {
        break missingId;
      }

      // title is a generic id, but findChildViewById searches only below rootView, so a title
      // elsewhere in the window is not picked up.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.white_list_icon;
      ImageView whiteListIcon = ViewBindings.findChildViewById(rootView, id);
      if (whiteListIcon == null) {
        break missingId;
      }

      id = R.id.white_list_sub_title;
      TextView whiteListSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (whiteListSubTitle == null) {
        break missingId;
      }

      id = R.id.white_list_title;
      TextView whiteListTitle = ViewBindings.findChildViewById(rootView, id);
      if (whiteListTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root class throws ClassCastException here
      // instead of the missing-view exception.
      return new CameraPermissionsFragmentBinding((ConstraintLayout) rootView, cameraIcon,
          cameraSubTitle, cameraTitle, card, continueButton, microIcon, microSubTitle, microTitle,
          sdCardIcon, sdCardSubTitle, sdCardTitle, settingsButton, subTitle, systemSettingsIcon,
          systemSettingsSubTitle, systemSettingsTitle, title, whiteListIcon, whiteListSubTitle,
          whiteListTitle);
    }
    // Built only after a break, from the id that failed. The string holds the full resource name,
    // so the failing view can be found in the layout without decoding an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
