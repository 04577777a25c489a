/*
 * Being abstract, it is only ever created through a subclass, and any callback that subclass does
 * not override stays a no-op that ignores the change.
 */
package io.evsavan.videos.presentation.utils.textwatchers;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher with empty callbacks, so a subclass overrides only the ones it needs.
 */
public abstract class BaseTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
