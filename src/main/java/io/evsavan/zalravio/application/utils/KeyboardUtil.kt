/*
 * Shows or hides the soft keyboard. The View, Fragment and Context variants all pass the call to
 * the Activity versions, which use a WindowInsetsControllerCompat on the window to show or hide
 * the IME insets. A Fragment with no activity, or a context that is not an Activity, does nothing.
 * hideKeyboard instead uses InputMethodManager with the view's window token.
 */
package io.evsavan.zalravio.application.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

/**
 * A view whose context wraps the Activity instead of being it fails the cast, so nothing happens.
 */
fun View.showKbd() {
    (context as? Activity)?.showKbd()
}


fun View.hideKbd() {
    (context as? Activity)?.hideKbd()
}

fun Fragment.showKbd() {
    activity?.showKbd()
}


fun Fragment.hideKbd() {
    activity?.hideKbd()
}

fun Context.showKbd() {
    (this as? Activity)?.showKbd()
}


fun Context.hideKbd() {
    (this as? Activity)?.hideKbd()
}

fun Activity.showKbd() {
    with(WindowInsetsControllerCompat(window, window.decorView)) {
        show(WindowInsetsCompat.Type.ime())
    }
}

fun Activity.hideKbd() {
    with(WindowInsetsControllerCompat(window, window.decorView)) {
        hide(WindowInsetsCompat.Type.ime())
    }
}


@SuppressLint("UseKtx")
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}
