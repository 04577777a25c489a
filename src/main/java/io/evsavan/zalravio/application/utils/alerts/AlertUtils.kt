/*
 * Builds AlertDialogs for the app: a single-choice picker that turns the tapped row into a
 * MotionNotificationsMute value handed to a callback on OK, and a plain title-and-message dialog
 * with one OK button. Both are returned from create() without being shown, so the caller must call
 * show().
 */
package io.evsavan.zalravio.application.utils.alerts

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import io.evsavan.zalravio.R
import io.evsavan.zalravio.main.presentation.view.MotionNotificationsMuteDialogVariant
import io.evsavan.zalravio.nagibstream.domain.models.motion.MotionNotificationsMute

object AlertUtils {
    fun createMuteNotificationsDialog(
        context: Context,
        positiveListener: ((MotionNotificationsMute?) -> Unit)? = null
    ): AlertDialog {
        // Row order here is the order shown in the list, so the index given to the choice callback
        // maps straight back into this array, and adding or reordering rows needs only this array
        // changed.
        val muteNotificationVariants = arrayOf(
            MotionNotificationsMuteDialogVariant(
                MotionNotificationsMute.Temporary(1),
                context.getString(R.string.mute_motion_notifications_1hour)
            ),
            MotionNotificationsMuteDialogVariant(
                MotionNotificationsMute.Temporary(8),
                context.getString(R.string.mute_motion_notifications_8hours)
            ),
            MotionNotificationsMuteDialogVariant(
                MotionNotificationsMute.Temporary(24),
                context.getString(R.string.mute_motion_notifications_24hours)
            ),
            MotionNotificationsMuteDialogVariant(
                MotionNotificationsMute.Permanent,
                context.getString(R.string.mute_motion_notifications_forever)
            )
        )

        // Captured by both click lambdas. It holds the value of the last tapped row, so tapping
        // the third row and then OK passes Temporary(24).
        var selectedMuteNotificatonsVariant: MotionNotificationsMute? = null

        // A checked index of -1 means no row starts selected.
        val builder = AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.mute_motion_notifications_menu_title))
            .setSingleChoiceItems(
                muteNotificationVariants.map { it.text }.toTypedArray(),
                -1
            ) { _, which ->
                selectedMuteNotificatonsVariant = muteNotificationVariants[which].value
            }
            .setPositiveButton(R.string.text_ok) { _: DialogInterface, _: Int ->
                // The listener is called even when no variant was picked
                positiveListener?.invoke(selectedMuteNotificatonsVariant)
            }
            .setNegativeButton(R.string.cancel_button) { _: DialogInterface, _: Int -> }
        // Each button press dismisses the dialog, so the empty Cancel listener still closes it
        // without reporting anything to the caller.
        return builder.create()
    }

    /**
     * The OK button only dismisses the dialog and reports nothing back to the caller.
     */
    fun createSimpleDialog(context: Context, title: String?, message: String?): AlertDialog {
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.text_ok) { _: DialogInterface, _: Int -> }
            .create()
    }
}
