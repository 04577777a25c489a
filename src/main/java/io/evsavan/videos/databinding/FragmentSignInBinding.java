// Written from the calls of its Impl and callers (data binding generated class, not in the tree).
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;

/**
 * Abstract holder for the sign-in layout's views plus one PhoneToLogin variable. The views are
 * fixed at construction, while the variable changes through the subclass's setter. The layout
 * resource R.layout.fragment_sign_in ties inflate and bind to this type.
 */
public abstract class FragmentSignInBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatButton btnStart;

  @NonNull
  public final androidx.appcompat.widget.AppCompatAutoCompleteTextView phoneCode;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout phoneCodeTextInputLayout;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText phoneNumber;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout phoneNumberTextInputLayout;

  @NonNull
  public final android.widget.FrameLayout progressBar;

  @NonNull
  public final androidx.core.widget.ContentLoadingProgressBar serverLookingUp;

  @NonNull
  public final android.widget.LinearLayout startContent;

  /**
   * Backing value for the PhoneToLogin variable. This class never assigns it, so it reads as null
   * until the subclass stores one.
   */
  protected io.evsavan.videos.data.account.model.PhoneToLogin mPhoneToLogin;

  /**
   * The view arguments must follow the field order. The superclass receives only the component,
   * the root and the observable-field count.
   */
  protected FragmentSignInBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatButton btnStart, androidx.appcompat.widget.AppCompatAutoCompleteTextView phoneCode, com.google.android.material.textfield.TextInputLayout phoneCodeTextInputLayout, com.google.android.material.textfield.TextInputEditText phoneNumber, com.google.android.material.textfield.TextInputLayout phoneNumberTextInputLayout, android.widget.FrameLayout progressBar, androidx.core.widget.ContentLoadingProgressBar serverLookingUp, android.widget.LinearLayout startContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStart = btnStart;
    this.phoneCode = phoneCode;
    this.phoneCodeTextInputLayout = phoneCodeTextInputLayout;
    this.phoneNumber = phoneNumber;
    this.phoneNumberTextInputLayout = phoneNumberTextInputLayout;
    this.progressBar = progressBar;
    this.serverLookingUp = serverLookingUp;
    this.startContent = startContent;
  }

  /**
   * Implemented by the subclass. The annotation allows null, which the getter then returns.
   */
  public abstract void setPhoneToLogin(@Nullable io.evsavan.videos.data.account.model.PhoneToLogin phoneToLogin);

  @Nullable
  public io.evsavan.videos.data.account.model.PhoneToLogin getPhoneToLogin() {
    // Returns the last stored value without copying or validating it.
    return mPhoneToLogin;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout id and the default component pick the concrete subclass. With attachToRoot false,
    // root only supplies layout parameters.
    return ViewDataBinding.<FragmentSignInBinding>inflateInternal(inflater, R.layout.fragment_sign_in, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches the root view and the root gets no layout
    // parameters from a parent.
    return ViewDataBinding.<FragmentSignInBinding>inflateInternal(inflater, R.layout.fragment_sign_in, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSignInBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_sign_in. The result is cast to this type.
    return (FragmentSignInBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_sign_in);
  }
}
