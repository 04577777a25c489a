/*
 * Maps the fragment_cameraphone_link_sharing layout to fields: a toolbar binding, a link TextView,
 * a QR image, and continue and share buttons under a LinearLayout root. Only the three-argument
 * inflate exists here, so callers always pass a parent, which may be null, and an attach flag.
 * bind checks the views in field order and throws on the first one absent.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evsavan.zalravio.R;

/**
 * Immutable view holder whose fields are set once in the private constructor and never reassigned.
 */
public final class FragmentCameraphoneLinkSharingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding appbar;

  @NonNull
  public final TextView link;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnShare;

  private FragmentCameraphoneLinkSharingBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding appbar, @NonNull TextView link, @NonNull ImageView qrCodeImage,
      @NonNull Button btnContinue, @NonNull Button btnShare) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.link = link;
    this.qrCodeImage = qrCodeImage;
    this.btnContinue = btnContinue;
    this.btnShare = btnShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraphoneLinkSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attachment happens through addView when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_cameraphone_link_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraphoneLinkSharingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      // The raw view and its binding get distinct locals, appbar and binding_appbar, and only the
      // binding is stored.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      ToolbarBinding binding_appbar = ToolbarBinding.bind(appbar);

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.qr_code_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      return new FragmentCameraphoneLinkSharingBinding((LinearLayout) rootView, binding_appbar,
          link, qrCodeImage, btnContinue, btnShare);
    }
    // For example, a layout lacking btn_share leaves id at R.id.btn_share, and the thrown message
    // ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
