/*
 * Binds the fragment_cameraphone_pairing layout. Besides the toolbar, it exposes an information
 * TextView, a RecyclerView, a text field and its TextInputLayout, a progress bar and a submit
 * button, all under a LinearLayout root. The tree is inflated either on its own or into a parent,
 * and then bind resolves all seven references in a fixed order. If any view is missing, the
 * exception carries the resource name of the first failing ID, since later IDs are never tried.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import io.evsavan.zalravio.R;

/**
 * Binds R.layout.fragment_cameraphone_pairing.
 */
public final class FragmentCameraphonePairingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows ViewBinding's View return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ToolbarBinding appbar;
  @NonNull
  public final TextView cameraphonePairingInformation;
  @NonNull
  public final RecyclerView dialogRecycler;
  @NonNull
  public final TextInputEditText editText;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final Button submitButton;
  @NonNull
  public final TextInputLayout textInputLayout;
  private FragmentCameraphonePairingBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding appbar, @NonNull TextView cameraphonePairingInformation, @NonNull RecyclerView dialogRecycler, @NonNull TextInputEditText editText, @NonNull ProgressBar progressBar, @NonNull Button submitButton, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cameraphonePairingInformation = cameraphonePairingInformation;
    this.dialogRecycler = dialogRecycler;
    this.editText = editText;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment.
   */
  @NonNull
  public static FragmentCameraphonePairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraphonePairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false keeps control of attachment here;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_cameraphone_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraphonePairingBinding bind(@NonNull View rootView) {
    int id;
    // Example: if only progress_bar is missing, appbar through edit_text bind, id becomes
    // R.id.progress_bar, the null check breaks out, and submit_button and text_input_layout are
    // not looked up.
    missingId: {
      id = R.id.appbar;
      View appbarView = ViewBindings.findChildViewById(rootView, id);
      if (appbarView == null) {
        break missingId;
      }
      ToolbarBinding appbar = ToolbarBinding.bind(appbarView);

      id = R.id.cameraphone_pairing_information;
      TextView cameraphonePairingInformation = ViewBindings.findChildViewById(rootView, id);
      if (cameraphonePairingInformation == null) {
        break missingId;
      }

      id = R.id.dialog_recycler;
      RecyclerView dialogRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecycler == null) {
        break missingId;
      }

      id = R.id.edit_text;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      // Every lookup starts from rootView, so the order here need not follow the nesting in the
      // layout; the input layout is found after the edit text searched earlier.
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      return new FragmentCameraphonePairingBinding((LinearLayout) rootView, appbar, cameraphonePairingInformation, dialogRecycler, editText, progressBar, submitButton, textInputLayout);
    }
    // getResourceName turns the integer ID into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
