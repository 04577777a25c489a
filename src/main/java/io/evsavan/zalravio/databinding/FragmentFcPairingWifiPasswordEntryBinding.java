/*
 * Binds the fragment_fc_pairing_wifi_password_entry layout: a toolbar binding, a title, a text
 * field and a main button under a LinearLayout root. inflate builds the tree and bind resolves the
 * four references in order. Any missing view raises a NullPointerException that names its ID.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import io.evsavan.zalravio.R;

/**
 * Binds R.layout.fragment_fc_pairing_wifi_password_entry.
 */
public final class FragmentFcPairingWifiPasswordEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding appbar;

  @NonNull
  public final TextView title;

  /**
   * Only the edit text is bound here, not a surrounding TextInputLayout, so error and hint styling
   * are reached solely through this field.
   */
  @NonNull
  public final TextInputEditText textField;

  @NonNull
  public final Button btnMain;

  private FragmentFcPairingWifiPasswordEntryBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appbar, @NonNull TextView title, @NonNull TextInputEditText textField, @NonNull Button btnMain) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.title = title;
    this.textField = textField;
    this.btnMain = btnMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFcPairingWifiPasswordEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFcPairingWifiPasswordEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachment stays manual; a true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_fc_pairing_wifi_password_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFcPairingWifiPasswordEntryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id already set, so the error below always names the view
    // that was not found.
    missingId: {
      id = R.id.appbar;
      View appbarView = ViewBindings.findChildViewById(rootView, id);
      if (appbarView == null) {
        break missingId;
      }
      ToolbarBinding appbar = ToolbarBinding.bind(appbarView);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.text_field;
      TextInputEditText textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      id = R.id.btn_main;
      Button btnMain = ViewBindings.findChildViewById(rootView, id);
      if (btnMain == null) {
        break missingId;
      }

      return new FragmentFcPairingWifiPasswordEntryBinding((LinearLayout) rootView, appbar, title, textField, btnMain);
    }
    // The resource name replaces the bare integer in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
