/*
 * Holds direct references to the device-type selection screen's views: a LinearLayout root, the
 * included app bar, two cards and a continue button. Both inflate overloads end in bind, which
 * looks every view up once, wraps the app bar in a ToolbarBinding, and throws if any view is
 * absent.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import io.evsavan.zalravio.R;

/**
 * Binds R.layout.fragment_mobile_device_type_selection.
 */
public final class FragmentMobileDeviceTypeSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding appbar;

  @NonNull
  public final MaterialCardView cardCamera;

  @NonNull
  public final MaterialCardView cardMonitor;

  @NonNull
  public final Button btnContinue;

  private FragmentMobileDeviceTypeSelectionBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appbar, @NonNull MaterialCardView cardCamera, @NonNull MaterialCardView cardMonitor, @NonNull Button btnContinue) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cardCamera = cardCamera;
    this.cardMonitor = cardMonitor;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileDeviceTypeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileDeviceTypeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; attaching is
    // done below by hand and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mobile_device_type_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobileDeviceTypeSelectionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this labeled block leaves it naming the
    // first missing view.
    missingId: {
      id = R.id.appbar;
      View appbarView = ViewBindings.findChildViewById(rootView, id);
      if (appbarView == null) {
        break missingId;
      }
      // This nested bind can throw on its own, naming R.id.toolbar instead of R.id.appbar.
      ToolbarBinding appbar = ToolbarBinding.bind(appbarView);

      id = R.id.card_camera;
      MaterialCardView cardCamera = ViewBindings.findChildViewById(rootView, id);
      if (cardCamera == null) {
        break missingId;
      }

      id = R.id.card_monitor;
      MaterialCardView cardMonitor = ViewBindings.findChildViewById(rootView, id);
      if (cardMonitor == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentMobileDeviceTypeSelectionBinding((LinearLayout) rootView, appbar, cardCamera, cardMonitor, btnContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
