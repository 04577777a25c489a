/*
 * Gives typed access to the OTP entry layout: continue and resend buttons, the code field, error
 * and title texts, a label and a progress container. It also holds one bindable EnterOtpViewModel.
 * setEnterOtpViewModel is left to a subclass, which must store the value in mEnterOtpViewModel for
 * getEnterOtpViewModel to see it; until then the getter returns null. Instances come from the
 * static inflate overloads, or from bind on a view inflated from fragment_enter_otp_code.
 * Overloads without a component use DataBindingUtil's default.
 */
package io.evsavan.videos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.evsavan.videos.R;
import io.evsavan.videos.presentation.features.auth.enterotp.EnterOtpViewModel;

public abstract class FragmentEnterOtpCodeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final EditText codeEditText;

  @NonNull
  public final TextView errorMessageTextView;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final AppCompatButton resendOtpButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView vLabel;

  /**
   * The bound view model; it stays null until setEnterOtpViewModel stores one.
   */
  @Bindable
  protected EnterOtpViewModel mEnterOtpViewModel;

  protected FragmentEnterOtpCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnContinue, EditText codeEditText, TextView errorMessageTextView,
      FrameLayout progressBar, AppCompatButton resendOtpButton, TextView titleTextView,
      TextView vLabel) {
    // The base class keeps the root and the observed-field count. Each of the seven final view
    // fields is then set once from the arguments, in declaration order.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.codeEditText = codeEditText;
    this.errorMessageTextView = errorMessageTextView;
    this.progressBar = progressBar;
    this.resendOtpButton = resendOtpButton;
    this.titleTextView = titleTextView;
    this.vLabel = vLabel;
  }

  /**
   * Implementations decide how a new model is pushed to the views; they must also keep
   * mEnterOtpViewModel in step.
   */
  public abstract void setEnterOtpViewModel(@Nullable EnterOtpViewModel enterOtpViewModel);

  @Nullable
  public EnterOtpViewModel getEnterOtpViewModel() {
    // Returns the stored model without any check, so callers must handle null.
    return mEnterOtpViewModel;
  }

  @NonNull
  public static FragmentEnterOtpCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default component; attachToRoot decides whether the view is added to root
    // or whether root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEnterOtpCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both parent-taking paths end here with the fragment_enter_otp_code layout id.
    return ViewDataBinding.<FragmentEnterOtpCodeBinding>inflateInternal(inflater, R.layout.fragment_enter_otp_code, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEnterOtpCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEnterOtpCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller adds the returned root view to the hierarchy.
    return ViewDataBinding.<FragmentEnterOtpCodeBinding>inflateInternal(inflater, R.layout.fragment_enter_otp_code, null, false, component);
  }

  public static FragmentEnterOtpCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEnterOtpCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from fragment_enter_otp_code for the cast to this binding
    // type to hold.
    return (FragmentEnterOtpCodeBinding)bind(component, view, R.layout.fragment_enter_otp_code);
  }
}
