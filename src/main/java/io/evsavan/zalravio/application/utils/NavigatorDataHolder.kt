/*
 * Screen results and stack helpers for Voyager navigators. A new holder is made on every
 * getDataHolder call, but all holders store their data in one process-wide map keyed by navigator
 * key, so every holder for a navigator sees the same results. To read a result stored by
 * popWithResult, call getResult with the popped screen's key. popUntil and replaceUntil both find
 * the last matching screen with indexOfLast.
 */
package io.evsavan.zalravio.application.utils

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import cafe.adriel.voyager.core.annotation.InternalVoyagerApi
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator

/**
 * Results handed back between the screens of one navigator: a screen stores its result under its
 * own key before it is popped, and the screen below reads it by that key. Results are kept per
 * navigator key, so they outlive the screen that set them.
 */
class NavigatorDataHolder(private val navigator: Navigator) {

    /**
     * Looked up on every access, with getOrPut creating the navigator's map on first use, so every
     * holder reaches the same map.
     */
    @OptIn(InternalVoyagerApi::class)
    private val results: SnapshotStateMap<String, Any?>
        get() = store.getOrPut(navigator.key) { mutableStateMapOf() }

    fun setResult(key: String, value: Any?) {
        results[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getResult(key: String): State<T?> {
        val map = results
        // derivedStateOf reads map[key] inside a snapshot, so a composable holding this State
        // updates when setResult or clearResults later changes that key. The cast is unchecked, so
        // asking for the wrong T fails only where the value is used.
        return derivedStateOf { map[key] as T? }
    }

    fun clearResults() {
        results.clear()
    }

    /** Stores [result] under the top screen's key, then pops that screen. */
    fun popWithResult(result: Any?) {
        // With an empty stack nothing is stored, but pop is still called.
        navigator.lastItemOrNull?.let { setResult(it.key, result) }
        navigator.pop()
    }

    private companion object {
        /**
         * Entries live for the whole process. A navigator's results stay until clearResults is
         * called for it.
         */
        val store = mutableMapOf<String, SnapshotStateMap<String, Any?>>()
    }
}

fun Navigator.getDataHolder(): NavigatorDataHolder = NavigatorDataHolder(this)

@get:JvmName("dataHolderOf")
val Navigator.dataHolder: NavigatorDataHolder
    get() = getDataHolder()

@JvmName("getDataHolderOf")
fun getDataHolder(navigator: Navigator): NavigatorDataHolder = navigator.getDataHolder()

fun Navigator.popWithResult(result: Any?) = getDataHolder().popWithResult(result)

/**
 * Pops screens above the last one matching [predicate] (that one too when [inclusive]); pops
 * nothing when none matches.
 */
fun Navigator.popUntil(inclusive: Boolean = false, predicate: (Screen) -> Boolean) {
    val index = items.indexOfLast(predicate)
    if (index < 0) return
    // Example: stack [A, B, C, D] with B matching (index 1) keeps 2 screens and pops D and C. With
    // inclusive it keeps 1 and pops B as well.
    val keep = if (inclusive) index else index + 1
    repeat(items.size - keep) { pop() }
}

@JvmName("popUntilOf")
fun popUntil(navigator: Navigator, inclusive: Boolean = false, predicate: (Screen) -> Boolean) =
    navigator.popUntil(inclusive, predicate)

/**
 * Drops the screens above the last one matching [predicate] (that one too when [inclusive]) and
 * pushes [screens] in their place, as one stack change.
 */
fun Navigator.replaceUntil(predicate: (Screen) -> Boolean, inclusive: Boolean = false, vararg screens: Screen) {
    val index = items.indexOfLast(predicate)
    val keep = when {
        // Unlike popUntil, no match keeps the whole stack and pushes the new screens on top.
        index < 0 -> items.size
        inclusive -> index
        else -> index + 1
    }
    replaceAll(items.take(keep) + screens)
}

fun Navigator.replaceUntil(predicate: (Screen) -> Boolean, screen: Screen, inclusive: Boolean = false) =
    replaceUntil(predicate, inclusive, screen)

fun Navigator.replaceUntil(predicate: (Screen) -> Boolean, screens: List<Screen>, inclusive: Boolean = false) =
    replaceUntil(predicate, inclusive, *screens.toTypedArray())

/**
 * Matches the last screen whose type is T.
 */
inline fun <reified T : Screen> Navigator.replaceUntil(screens: List<Screen>, inclusive: Boolean = false) =
    replaceUntil({ it is T }, inclusive, *screens.toTypedArray())
