/*
 * Hosts fragments inside Compose. A saveable view id keeps the container's identity across
 * recomposition and state restoration. The factory either reuses an existing fragment view found
 * under that id or creates a fresh container and runs the caller's transaction against it.
 */
@file:JvmName("FragmentContainerKt")

package io.evsavan.zalravio.application.utils.navigator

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

@Composable
fun FragmentContainer(
    fragmentManager: FragmentManager,
    modifier: Modifier = Modifier,
    containerId: Int? = null,
    commit: FragmentTransaction.(containerViewId: Int) -> Unit,
) {
  // Keyed on containerId, so passing a different explicit id resets the state, while a generated
  // id is restored with saved state.
  val idState = rememberSaveable(containerId) {
      mutableIntStateOf(containerId ?: View.generateViewId())
  }
  AndroidView(
      modifier = modifier,
      factory = { context ->
          // Reuse the view of an already attached fragment, detaching it from its old parent
          fragmentManager.findFragmentById(idState.intValue)?.view?.let { view ->
              (view.parent as? ViewGroup)?.removeView(view)
              // Returning here skips the transaction, so the caller's commit block does not run
              // again for an already attached fragment.
              return@AndroidView view
          }

          FragmentContainerView(context).apply {
              id = idState.intValue

              val transaction = fragmentManager.beginTransaction()
              transaction.commit(this.id)
              // Commits without throwing even if the fragment manager has already saved its state.
              transaction.commitAllowingStateLoss()
          }
      },
  )
}
