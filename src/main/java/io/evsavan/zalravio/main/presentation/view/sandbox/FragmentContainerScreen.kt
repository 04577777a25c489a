/*
 * Embeds fragments in Compose through an AndroidView that holds a FragmentContainerView. Because
 * the container id is saved, a recreated view can find the fragment already committed under that
 * id and reuse its view. Otherwise a new container is built and the caller's commit lambda runs
 * with its id.
 */
package io.evsavan.zalravio.main.presentation.view.sandbox

import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit

@Composable
fun FragmentContainer(
    fragmentManager: FragmentManager,
    modifier: Modifier = Modifier,
    containerId: Int? = null,
    commit: FragmentTransaction.(Int) -> Unit
) {
    // Keyed by containerId, so passing a different explicit id gives new state. With null, the id
    // from generateViewId is saved and survives configuration changes.
    val containerIdImpl = rememberSaveable(containerId) {
        mutableIntStateOf(containerId ?: View.generateViewId())
    }

    AndroidView(
        modifier = modifier,

        factory = { context ->

            // Reuse the fragment's existing view, detaching it from its old parent
            fragmentManager.findFragmentById(containerIdImpl.intValue)?.view?.let { view ->
                (view.parent as? ViewGroup)?.removeView(view)
                return@AndroidView view
            }

            FragmentContainerView(context).apply {

                // Set before committing so that the transaction's target id matches this
                // container.
                id = containerIdImpl.intValue

                fragmentManager.commit(allowStateLoss = true) {
                    commit(id)
                }
            }
        }
    )
}
