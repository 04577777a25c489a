/*
 * Navigation-component helpers for fragments. setNavResult writes into the SavedStateHandle of a
 * back-stack entry below the current one. handleNavResult, called by that destination, observes
 * the same key on its own current entry, so both sides must use the same key string. The lifecycle
 * helpers need the fragment's view to exist when they are called.
 */
package io.evsavan.zalravio.application.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs [block] in the view lifecycle scope each time the view is started; cancelled on stop. */
fun Fragment.repeatOnStartedInViewLifecycleScope(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block) }

/** Runs [block] in the view lifecycle scope each time the view is resumed; cancelled on pause. */
fun Fragment.repeatOnResumedInViewLifecycleScope(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED, block) }

/** Pops the back stack; when there is nothing left to pop, finishes the activity. */
fun Fragment.forcePopBackStack() {
    // popBackStack returns false when nothing was popped, as on the start destination, and only
    // then does the activity finish.
    if (!findNavController().popBackStack()) requireActivity().finish()
}

/**
 * Hands [result] under [key] to the destination [popUpDestinationId] (the previous one when null),
 * which reads it with [handleNavResult].
 */
fun <T> setNavResult(fragment: Fragment, key: String, result: T, popUpDestinationId: Int? = null) {
    val navController = fragment.findNavController()
    // getBackStackEntry throws IllegalArgumentException when popUpDestinationId is not on the back
    // stack. previousBackStackEntry is null at the root, and then nothing is stored.
    val entry = if (popUpDestinationId != null) navController.getBackStackEntry(popUpDestinationId)
    else navController.previousBackStackEntry
    entry?.savedStateHandle?.set(key, result)
}

fun <T> Fragment.setNavResult(key: String, result: T) = setNavResult(this, key, result)

/** Delivers a result set with [setNavResult] under [key] once, then removes it. */
fun <T> Fragment.handleNavResult(key: String, onResult: (T) -> Unit) {
    val handle = findNavController().currentBackStackEntry?.savedStateHandle ?: return
    handle.getLiveData<T>(key).observe(viewLifecycleOwner) { result ->
        if (handle.contains(key)) {
            handle.remove<T>(key)
            onResult(result)
        }
    }
}

fun navOptionsPopUpTo(destinationId: Int, inclusive: Boolean): NavOptions =
    NavOptions.Builder().setPopUpTo(destinationId, inclusive).build()
