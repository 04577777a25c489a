/*
 * Binds the dialog_text_entry layout: a title, a text input field with a TextInputLayout, and a
 * main button, all under a ConstraintLayout root. The inflate overloads create the tree and pass
 * it to bind. bind finds the four children by id in the order btn_main, text_field, til, title,
 * and throws with the resource name of the first one that is missing. The root gets no public
 * field of its own and is reachable only through getRoot.
 */
package io.evsavan.zalravio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import io.evsavan.zalravio.R;

public final class DialogTextEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnMain;

  /**
   * textField and til are looked up independently by id, so bind does not check that the edit text
   * actually sits inside that TextInputLayout.
   */
  @NonNull
  public final TextInputEditText textField;

  @NonNull
  public final TextInputLayout til;

  @NonNull
  public final MaterialTextView title;

  private DialogTextEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnMain, @NonNull TextInputEditText textField,
      @NonNull TextInputLayout til, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.btnMain = btnMain;
    this.textField = textField;
    this.til = til;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_text_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextEntryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_main;
      MaterialButton btnMain = ViewBindings.findChildViewById(rootView, id);
      if (btnMain == null) {
        break missingId;
      }

      id = R.id.text_field;
      TextInputEditText textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      id = R.id.til;
      TextInputLayout til = ViewBindings.findChildViewById(rootView, id);
      if (til == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast last, after all four children are found; a non-ConstraintLayout root then
      // throws ClassCastException.
      return new DialogTextEntryBinding((ConstraintLayout) rootView, btnMain, textField, til,
          title);
    }
    // For example, if til and title are both absent, the button and field checks pass and the
    // message names only til.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
