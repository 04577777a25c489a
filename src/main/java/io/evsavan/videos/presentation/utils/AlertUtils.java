/*
 * Builds AlertDialogs without showing them, so callers must call show. The progress and message
 * dialogs take an optional Runnable. The rename and delete dialogs report through
 * AlertDialogListener, whose onShow and onDismiss are wired by withShowAndDismiss. A button press
 * also dismisses the dialog, so after a confirm onDismiss follows onPositiveResult.
 */
package io.evsavan.videos.presentation.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ProgressBar;

import io.evsavan.videos.R;

/**
 * The camera page's dialogs: export progress, a message, renaming and deleting the camera.
 */
public final class AlertUtils {

    /** What the rename and delete dialogs report back. */
    public interface AlertDialogListener {
        /**
         * The delete dialog passes an empty string; only rename passes real text.
         */
        void onPositiveResult(String textFromEditText);

        void onDismiss();

        void onShow();
    }

    /**
     * Not instantiable; every member is a static factory or helper.
     */
    private AlertUtils() {
    }

    /** A spinner with a title; Cancel runs cancelListener. */
    public static AlertDialog createProgressDialog(Context context, String title, Runnable cancelListener) {
        // Not cancelable, so Back and outside taps do nothing. Cancel is the only way out, and it
        // runs cancelListener and then closes the dialog.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(new ProgressBar(context))
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    if (cancelListener != null) cancelListener.run();
                })
                .create();
    }

    /** A message the user closes with Ok or Back; closing runs cancelListener. */
    public static AlertDialog createCancellableProgressDialog(Context context, String title, String message, Runnable cancelListener) {
        // Cancelable, so Ok, Back and an outside tap all close it.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    // Runs on every dismissal, including dismiss() from code, not only when the
                    // user closes the dialog.
                    if (cancelListener != null) cancelListener.run();
                })
                .create();
    }

    /** An edit field holding the current name; Ok hands the entered text over. */
    public static AlertDialog createRenameDialog(Context context, String currentName, AlertDialogListener listener) {
        EditText editText = new EditText(context);
        editText.setText(currentName);
        // The cursor goes to the end so typing appends to the current name.
        editText.setSelection(editText.getText().length());
        // The text is read when Ok is pressed, not when the dialog is built; Cancel reports
        // nothing but onDismiss.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(editText)
                .setPositiveButton(R.string.ok, (d, which) -> listener.onPositiveResult(editText.getText().toString()))
                .setNegativeButton(R.string.cancel, null)
                .create();
        return withShowAndDismiss(dialog, listener);
    }

    /** Asks the question in messageId; Delete confirms. */
    public static AlertDialog createDeleteDialog(Context context, int messageId, AlertDialogListener listener) {
        // Delete confirms with an empty string, since no text is entered.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(messageId)
                .setPositiveButton(R.string.delete, (d, which) -> listener.onPositiveResult(""))
                .setNegativeButton(R.string.cancel, null)
                .create();
        return withShowAndDismiss(dialog, listener);
    }

    private static AlertDialog withShowAndDismiss(AlertDialog dialog, AlertDialogListener listener) {
        // These replace any show or dismiss listener set on the dialog before.
        dialog.setOnShowListener(d -> listener.onShow());
        dialog.setOnDismissListener(d -> listener.onDismiss());
        return dialog;
    }
}
