package io.evsavan.zalravio.application.utils

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import cafe.adriel.voyager.navigator.Navigator
import java.util.WeakHashMap

/**
 * Results that screens hand back to the screens below them, kept per navigator and keyed by the
 * key of the screen that posts them.
 */
class NavigatorDataHolder(private val navigator: Navigator) {
    private val results = mutableMapOf<String, MutableState<Any?>>()

    private fun slot(key: String): MutableState<Any?> = results.getOrPut(key) { mutableStateOf(null) }

    @Suppress("UNCHECKED_CAST")
    fun <T> getResult(key: String): State<T?> = slot(key) as State<T?>

    fun setResult(key: String, value: Any?) {
        slot(key).value = value
    }

    /** Stores [result] under the key of the top screen, then pops it. */
    fun popWithResult(result: Any?) {
        setResult(navigator.lastItem.key, result)
        navigator.pop()
    }
}

private val dataHolders = WeakHashMap<Navigator, NavigatorDataHolder>()

fun Navigator.getDataHolder(): NavigatorDataHolder = synchronized(dataHolders) {
    dataHolders.getOrPut(this) { NavigatorDataHolder(this) }
}

@JvmName("dataHolderOf")
fun getDataHolder(navigator: Navigator): NavigatorDataHolder = navigator.getDataHolder()

fun Navigator.popWithResult(result: Any?) = getDataHolder().popWithResult(result)
