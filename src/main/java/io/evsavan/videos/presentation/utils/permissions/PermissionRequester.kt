/*
 * Requests the streaming permission set through the Activity Result API and handles the answer.
 * Call a register overload while the owner is being created, since registerForActivityResult must
 * run before it is started, then call attachUi, because the check methods and the result callback
 * force-unwrap activity. requestMissedPermissions launches a request only for permissions still
 * reported missing. The shared callback then runs the success lambda, shows the forever-denied
 * dialog, or shows an explanation dialog whose button asks again after 100 ms. The dialog tags
 * also serve as "already visible" checks through the fragment manager.
 */
package io.evsavan.videos.presentation.utils.permissions

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.evsavan.videos.presentation.features.auth.qrreader.view.dialogs.PermissionDetailedExplainationDialog
import io.evsavan.videos.presentation.features.cameraphone.common.PermissionsResultCallback
import io.evsavan.videos.presentation.features.cameraphone.common.REQUIRED_STREAMING_PERMISSIONS
import io.evsavan.videos.presentation.features.cameraphone.dialogs.PermissionForeverDeniedDialog
import io.evsavan.videos.presentation.utils.PermissionUtil
import io.evsavan.videos.presentation.utils.analytics.PermissionEventsLogger

class PermissionRequester(hasNegativeButton: Boolean) {

    /**
     * Set by attachUi; calling hasAllPermissionsGranted, requestMissedPermissions or receiving a
     * result before that throws on the force-unwrap.
     */
    internal var activity: FragmentActivity? = null
    /**
     * Stays null until register runs, and the safe call in requestMissedPermissions then makes
     * launching a no-op.
     */
    private var permissionsListener: ActivityResultLauncher<Array<String>>? = null
    /**
     * Built once, so both register overloads and setSuccessfulCallback share one callback object
     * and its onAllGrantedCallback.
     */
    private val permissionsCallback = createPermissionsCallback(hasNegativeButton)

    fun register(activity: FragmentActivity) {
        permissionsListener = activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(), permissionsCallback
        )
    }

    fun register(fragment: Fragment) {
        permissionsListener = fragment.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(), permissionsCallback
        )
    }

    fun attachUi(activity: FragmentActivity) {
        this.activity = activity
    }

    fun attachUi(fragment: Fragment) {
        this.activity = fragment.requireActivity()
    }

    /**
     * The lambda fires both when nothing is missing at request time and when a result grants every
     * entry.
     */
    fun setSuccessfulCallback(callback: () -> Unit) {
        permissionsCallback.onAllGrantedCallback = callback
    }

    fun hasAllPermissionsGranted(): Boolean {
        val missedPermissions = PermissionUtil.getMissedPermissions(activity!!, REQUIRED_STREAMING_PERMISSIONS)
        return missedPermissions.isEmpty()
    }

    /**
     * Logs every missing permission before deciding anything, so a request that is later skipped
     * because a dialog is showing is still logged.
     */
    fun requestMissedPermissions() {
        val missedPermissions = PermissionUtil.getMissedPermissions(activity!!, REQUIRED_STREAMING_PERMISSIONS)
        missedPermissions.forEach { permission ->
            PermissionEventsLogger.logPermissionRequest(permission)
        }
        if (missedPermissions.isEmpty()) {
            permissionsCallback.onAllGrantedCallback.invoke()
            return
        }
        // Skipping the launch while either dialog is present keeps a system prompt from appearing
        // over it.
        if (isPermissionDeniesDialogVisible() || isPermissionForeverDeniesDialogVisible()) {
            return
        }

        permissionsListener?.launch(missedPermissions)
    }

    internal fun showOnPermissionForeverDeniedDialog() {
        if (!isPermissionForeverDeniesDialogVisible()) {
            val dialog = PermissionForeverDeniedDialog()
            // Not cancelable, so the dialog can only be left through its own buttons.
            dialog.isCancelable = false
            showDialogFragment(dialog, "permission_rationale_dialog")
        }
    }

    private fun isPermissionDeniesDialogVisible() =
        isDialogFragmentVisible("PermissionDetailedExplainationDialog")

    private fun isPermissionForeverDeniesDialogVisible() =
        isDialogFragmentVisible("permission_rationale_dialog")

    /**
     * Only checks that a fragment with the tag is registered, not that its window is on screen.
     */
    private fun isDialogFragmentVisible(fragmentTag: String): Boolean {
        val dialog = activity?.supportFragmentManager?.findFragmentByTag(fragmentTag)
        return dialog != null
    }

    /**
     * Does nothing when no activity is attached.
     */
    internal fun showDialogFragment(fragment: DialogFragment, tag: String) {
        activity?.supportFragmentManager?.let {
            fragment.show(it, tag)
        }
    }

    /**
     * Each result entry maps a permission name to whether it was granted.
     */
    private fun createPermissionsCallback(hasNegativeButton: Boolean) = object : PermissionsResultCallback<Map<String, Boolean>>() {
        override fun onActivityResult(result: Map<String, Boolean>) {
            val activity = activity!!
            var doShowAskAgainDialog = false
            for (entry in result.entries) {
                val name = entry.key
                val granted = entry.value
                // The rationale flag is ORed across entries, so if one denied permission reports
                // true and another reports false, the explanation dialog is chosen over the
                // forever-denied one.
                doShowAskAgainDialog =
                    doShowAskAgainDialog or ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        name
                    )
                PermissionEventsLogger.logPermissionResult(name, granted)
            }
            // An empty result means the request was interrupted, so nothing is granted and no
            // further step is taken.
            if (result.isEmpty()) {
                return
            } else if (result.values.all { it }) {
                onAllGrantedCallback.invoke()
            } else if (!doShowAskAgainDialog) {
                showOnPermissionForeverDeniedDialog()
            } else {
                // Ask again shortly after the explanation dialog is dismissed
                val dialogListener = DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    // Posted 100 ms later on the main looper so the dismissed explanation dialog
                    // has time to leave the fragment manager; otherwise its tag would make
                    // requestMissedPermissions return early, and it recomputes which permissions
                    // are still missing.
                    Handler(Looper.getMainLooper()).postDelayed({
                        requestMissedPermissions()
                    }, 100)
                }
                val dialogFragment =
                    PermissionDetailedExplainationDialog(dialogListener, hasNegativeButton)
                dialogFragment.isCancelable = false
                showDialogFragment(
                    dialogFragment,
                    "PermissionDetailedExplainationDialog"
                )
            }
        }
    }
}
