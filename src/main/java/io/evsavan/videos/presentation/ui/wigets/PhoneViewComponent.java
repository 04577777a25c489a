/*
 * Drives a phone-entry widget made of a country-code field and a number field found inside a given
 * root view. On construction it picks a starting country code, preferring a saved code, then the
 * device country, then the most popular one. From then on every code change goes through
 * onCountryCodeSelected. That method pushes the code to a BehaviorSubject, reconfigures the shared
 * PhoneNumberFormatter, clears the number, and saves and displays known codes. While the user
 * types, a watcher reformats the digits with the formatter's mask. The read methods strip
 * everything but digits, and validation either checks length or asks libphonenumber.
 */
package io.evsavan.videos.presentation.ui.wigets;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.evsavan.videos.R;
import io.evsavan.videos.data.phonecodes.CountryCode;
import io.evsavan.videos.data.phonecodes.CountryCodes;
import io.evsavan.videos.data.phonecodes.PhoneNumberFormatter;
import io.evsavan.videos.domain.exceptions.ValidationException;
import io.evsavan.videos.presentation.utils.LocationUtils;
import io.evsavan.videos.presentation.utils.libs.LibPhoneNumber;
import io.evsavan.videos.presentation.utils.textwatchers.BaseTextWatcher;
import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.reactivex.subjects.BehaviorSubject;

public class PhoneViewComponent {
    private final View rootView;
    private final PhoneNumberFormatter formatter;
    /**
     * Receives each selected country code in turn. As a BehaviorSubject, it replays the latest one
     * to new subscribers.
     */
    private final BehaviorSubject<CountryCode> countryCodeBehaviorSubject;

    private final CountryCodes countryCodes;
    private final SharedPreferences sharedPreferences;

    private TextInputLayout phoneNumberTextInputLayout;
    private TextInputEditText phoneNumberEditText;
    private EditText countryCodeEditText;

    @Nullable
    private Listener listener;

    public PhoneViewComponent(View rootView) {
        this.rootView = rootView;

        phoneNumberTextInputLayout = rootView.findViewById(R.id.phoneNumberTextInputLayout);
        phoneNumberEditText = rootView.findViewById(R.id.phoneNumber);
        countryCodeEditText = rootView.findViewById(R.id.phoneCode);
        formatter = new PhoneNumberFormatter();
        countryCodeBehaviorSubject = BehaviorSubject.create();
        countryCodes = CountryCodes.readCodes(rootView.getResources());

        // Private preferences file that stores the last chosen code under "saved_code".
        sharedPreferences = rootView.getContext().getSharedPreferences("ZalravioPrefs", Context.MODE_PRIVATE);

        // The watcher fields are initialised before the constructor body runs, so setupView gets
        // non-null listeners. The initial selection comes after setup, so its setText calls
        // already pass through them.
        setupView();
        onCountryCodeSelected(getInitialCountryCode());
    }

    private void setupView() {
        countryCodeEditText.addTextChangedListener(countryCodeTextWatcher);
        phoneNumberEditText.addTextChangedListener(phoneNumberTextWatcher);
        phoneNumberEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the Done action is consumed, and it notifies the listener if one is set. Other
            // actions fall through to default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (listener != null) {
                    listener.onImeNextClicked();
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Saved code first, then the device's country, then the most popular one.
     */
    @SuppressWarnings("ConstantConditions")
    private CountryCode getInitialCountryCode() {
        String deviceCountryCode = LocationUtils.getDeviceCountryCode(getContext());
        CountryCode deviceCode = countryCodes.findByIsoCode(deviceCountryCode);
        String savedCode = sharedPreferences.getString("saved_code", null);
        CountryCode initialCode;
        if (savedCode == null) {
            if (deviceCode == CountryCodes.UNKNOWN) {
                initialCode = countryCodes.getMostPopular();
            } else {
                initialCode = deviceCode;
            }
        } else {
            // Once a code is saved, the device country is not consulted. The stored digits are
            // resolved with the same prefix lookup used for typed input.
            initialCode = countryCodes.findByPrefix(savedCode);
        }
        return initialCode;
    }

    private void onCountryCodeSelected(final CountryCode countryCode) {
        countryCodeBehaviorSubject.onNext(countryCode);
        formatter.set(countryCode.getCode(), countryCode.getFormat());
        // Changing the country discards any number typed for the previous one, because its mask no
        // longer applies.
        phoneNumberEditText.setText("");
        if (countryCode.isUnknown()) {
            // An unknown code gets no hint and is neither saved nor written back into the code
            // field, so the user's partial input stays as typed.
            phoneNumberEditText.setHint("");
        } else {
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("saved_code", countryCode.getCode());
            editor.apply();
            // The code watcher is detached while the code text is rewritten. Otherwise setText
            // would fire afterTextChanged and call this method again.
            countryCodeEditText.removeTextChangedListener(countryCodeTextWatcher);
            countryCodeEditText.setText(String.format("+%s", countryCode.getCode()));
            phoneNumberEditText.requestFocus();
            // The hint shows the formatter's mask for the new country, so it must come after
            // formatter.set.
            phoneNumberEditText.setHint(formatter.getMask());
            countryCodeEditText.addTextChangedListener(countryCodeTextWatcher);
        }
    }

    public void setListener(@Nullable final Listener listener) {
        this.listener = listener;
    }

    public boolean validate() {
        try {
            // Only the exception matters here. The parsed number is discarded.
            readPhoneNumber();
            return true;
        } catch (ValidationException exc) {
            phoneNumberTextInputLayout.setError(getResources().getString(R.string.error_invalid_phone_number_format));
            return false;
        }
    }

    public boolean simpleValidate() {
        final String input = readPhoneWithCode();
        // Counts digits of code plus number, with 4 to 15 inclusive accepted. For example, "+7"
        // and "123" give "7123", length 4, which passes.
        if (input.length() < 4 || input.length() > 15) {
            phoneNumberTextInputLayout.setError(getResources().getString(R.string.error_invalid_phone_number_format));
            return false;
        }
        return true;
    }

    public String readPhoneNumber() throws ValidationException {
        final String input = readPhoneWithCode();
        final PhoneNumberUtil libPhoneNumber = LibPhoneNumber.getInstance();
        try {
            // A "+" is prepended so libphonenumber reads the country code from the digits, which
            // is why no default region (null) is passed.
            if (libPhoneNumber.isValidNumber(libPhoneNumber.parse("+" + input, null))) {
                return input;
            } else {
                throw new ValidationException(R.string.error_invalid_phone_number_format);
            }
        } catch (final NumberParseException exc) {
            throw new ValidationException(R.string.error_invalid_phone_number_format, exc);
        }
    }

    public String readPhoneWithCode() {
        final String unmaskedPhone = phoneNumberEditText.getText().toString();
        final String phoneWithCode;
        // When the formatter reports a leading zero, the first character is dropped before digits
        // are extracted. For example, "0 12 345" becomes "12 345" after trim, then "12345".
        if (formatter.hasLeadingZero() && unmaskedPhone.length() > 0) {
            phoneWithCode = unmaskedPhone.substring(1).trim();
        } else {
            phoneWithCode = unmaskedPhone;
        }

        final String countryCode = countryCodeEditText.getText()
                .toString()
                .replaceAll("\\D", "");

        // Example: code field "+7" and number "(912) 345-67-89" give "7" + "9123456789" =
        // "79123456789".
        return countryCode + phoneWithCode.replaceAll("\\D", "");
    }

    public String readPhoneWithoutCode() {
        final String unmaskedPhone = phoneNumberEditText.getText().toString();
        final String phoneWithCode;
        if (formatter.hasLeadingZero() && unmaskedPhone.length() > 0) {
            phoneWithCode = unmaskedPhone.substring(1).trim();
        } else {
            phoneWithCode = unmaskedPhone;
        }

        // Uses the same leading-zero handling as readPhoneWithCode, but without the country
        // digits.
        return phoneWithCode.replaceAll("\\D", "");
    }

    public void setCountryCode(@NonNull final CountryCode countryCode) {
        onCountryCodeSelected(countryCode);
    }

    public void requestFocus() {
        phoneNumberEditText.requestFocus();
    }

    public void setVisibility(final int visibility) {
        rootView.setVisibility(visibility);
    }

    private Context getContext() {
        return rootView.getContext();
    }

    private Resources getResources() {
        return rootView.getResources();
    }

    private final TextWatcher countryCodeTextWatcher = new BaseTextWatcher() {
        public void afterTextChanged(final Editable s) {
            // The code field always starts with "+". Inserting into s fires the watcher again, and
            // on that pass the text already begins with "+".
            if (s.length() == 0 || s.charAt(0) != '+') {
                s.insert(0, "+");
            }
            // Every edit re-resolves the prefix and re-runs the whole selection, which also clears
            // the number field.
            final CountryCode countryCode = countryCodes.findByPrefix(s.toString());
            PhoneViewComponent.this.onCountryCodeSelected(countryCode);
        }
    };

    /**
     * Text of the number field after the last change. It is used to tell growth (typing or
     * pasting) from deletion.
     */
    private String prevInput = "";

    private final TextWatcher phoneNumberTextWatcher = new BaseTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            String phone = s.toString().replaceAll("\\D", "");
            // Only input that grew is reformatted. Deletions are left as typed, so the user can
            // erase past mask characters. For example, "912" growing to "9123" is re-masked from
            // its digits "9123".
            if (prevInput.length() < s.length()) {
                s = formatter.format(phone);
                // Detaching this watcher during setText stops the reformatted text from
                // re-entering onTextChanged. The cursor is moved to the end because setText would
                // otherwise reset it.
                phoneNumberEditText.removeTextChangedListener(this);
                phoneNumberEditText.setText(s);
                phoneNumberEditText.setSelection(phoneNumberEditText.length());
                phoneNumberEditText.addTextChangedListener(this);
            }
            prevInput = s.toString();
        }
    };

    public interface Listener {
        void onImeNextClicked();
    }
}
