/*
 * Shows a feedback form in a bottom sheet that cannot be swiped down, prefilled from a draft kept
 * by the feedback repository. Tapping send checks the message and then the email, switches to a
 * loading state and submits the report through the use case on the io scheduler, with results
 * handled on the ui scheduler. Success shows a thanks dialog, dismisses the sheet and clears the
 * draft. Failure brings back the send button. Every dismissal pushes the current field text to the
 * repository, and editing a field clears that field's error.
 */
package io.evsavan.videos.presentation.features.bottomfragments.feedback

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.evsavan.videos.R
import io.evsavan.videos.data.api.feedback.Report
import io.evsavan.videos.databinding.LayoutFeedbackFormBinding
import io.evsavan.videos.domain.repositories.FeedbackDataRepository
import io.evsavan.videos.domain.usecases.SendReportUseCase
import io.evsavan.videos.presentation.application.ZalravioApplication
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers
import io.evsavan.videos.presentation.features.bottomfragments.feedback.di.DaggerFeedbackComponent
import io.evsavan.videos.presentation.utils.RegExUtils
import io.evsavan.videos.presentation.utils.textwatchers.BaseTextWatcher
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

class FeedbackFormBottomFragment : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "FeedbackFormBottomFragment"

        fun newInstance() = FeedbackFormBottomFragment()
    }

    private lateinit var binding: LayoutFeedbackFormBinding

    @Inject
    lateinit var feedbackDataRepository: FeedbackDataRepository

    /**
     * Read only when the dialog is shown, and set to true by setFullScreenMode.
     */
    private var isFullScreen = false

    @Inject
    lateinit var rxSchedulers: RxSchedulers

    @Inject
    lateinit var sendReportUseCase: SendReportUseCase

    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before onCreateView, so the repository and use case are set before
        // onCreateView reads the saved draft.
        initDagger()
    }

    override fun onDestroy() {
        // Disposes any pending send subscription, so its callbacks do not run against a destroyed
        // fragment.
        disposable.clear()
        super.onDestroy()
    }

    override fun getTheme(): Int = R.style.FeedbackBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This solution locks the opportunity to swipe bottom sheet dialog down
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener {
            val d = it as BottomSheetDialog
            val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // With dragging off, the user cannot swipe the sheet down to close it. If the
                // sheet container is not found, this step is skipped.
                behavior.isDraggable = false
            }
            // The flag is checked at show time, so setFullScreenMode only takes effect if it is
            // called before the dialog appears.
            if (isFullScreen)
                setupFullHeight(d)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutFeedbackFormBinding.inflate(inflater, container, false)
        binding.send.setOnClickListener {
            val email = binding.email.text.toString()
            val message = binding.message.text.toString()
            // Because && short-circuits, the email is checked only after the message passes, so a
            // tap shows at most one of the two errors.
            if (validateMessage(message) && validateEmail(email)) {
                sendReport()
                showLoadingState()
            }
        }
        // Restores the text that onDismiss pushed when the sheet was last closed.
        val savedReport = feedbackDataRepository.getSavedReport()
        binding.email.setText(savedReport.email)
        binding.message.setText(savedReport.message)
        binding.dismiss.setOnClickListener {
            dismiss()
        }
        // The watchers are attached after the saved text is restored, so restoring the draft does
        // not fire them.
        binding.message.addTextChangedListener(FeedbackTextWatcher(FieldType.MESSAGE))
        binding.email.addTextChangedListener(FeedbackTextWatcher(FieldType.EMAIL))
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, including the dismiss button, and stores the fields' current
        // text as the report draft.
        feedbackDataRepository.pushReport(getReport())
        super.onDismiss(dialog)
    }

    //To make bottom sheet dialog opened to full screen
    fun setFullScreenMode() {
        isFullScreen = true
    }

    //To make dialog open to full screen
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // Unlike the null check in onCreateDialog, this throws if the sheet container is missing.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams

        val windowHeight = getWindowHeight()
        // Sets the sheet to the full display height in pixels, then expands it so that height is
        // shown at once.
        layoutParams?.height = windowHeight
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun getWindowHeight(): Int {
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above, real metrics come from the activity's display. If display is
            // null, the metrics are left unfilled.
            requireActivity().display?.getRealMetrics(displayMetrics)
        } else {
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        }
        return displayMetrics.heightPixels
    }

    private fun sendReport() {
        // The report is read from the fields at tap time, not when the request finishes.
        sendReportUseCase.execute(getReport())
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.ui)
            .subscribe({
                buildAlrightDialog().show()
                dismiss()
                feedbackDataRepository.clearReport()
            }, { error ->
                showWaitingState()
                Timber.e(error)
            }).run { disposable.add(this) }
    }

    /**
     * Argument order is message then email, matching the Report constructor.
     */
    private fun getReport(): Report =
        Report(
            binding.message.text.toString(),
            binding.email.text.toString()
        )

    private fun validateEmail(email: String): Boolean {
        val valid = RegExUtils.isEmailValid(email)
        if (!valid)
            showAlertMessage(FieldType.EMAIL, R.string.email_not_valid)
        return valid
    }

    private fun validateMessage(message: String): Boolean {
        var valid = true

        val trimmedMessage = message.trim()
        // Example: "   " trims to an empty string and shows the void error. " hi " trims to "hi",
        // which has length 2, fewer than 5, so it shows the short error.
        if (trimmedMessage.isBlank()) {
            valid = false
            showAlertMessage(FieldType.MESSAGE, R.string.message_is_void)
        } else if (trimmedMessage.length < 5) {
            valid = false
            showAlertMessage(FieldType.MESSAGE, R.string.message_is_short)
        }
        return valid
    }

    private fun showAlertMessage(fieldType: FieldType, @StringRes messageId: Int) {
        val message = resources.getString(messageId)
        showAlertMessage(fieldType, message)
    }

    private fun showAlertMessage(fieldType: FieldType, message: String) {
        // The when picks the error TextView for the field. It covers every FieldType value, so it
        // always yields a view.
        when (fieldType) {
            FieldType.MESSAGE -> binding.alertMessage
            FieldType.EMAIL -> binding.alertEmail
        }.setText(message)
    }

    private fun clearAlertMessage(fieldType: FieldType) {
        // Writing an empty string clears the field's error text.
        showAlertMessage(fieldType, "")
    }

    private fun showWaitingState() {
        // INVISIBLE keeps the views' layout space, so the button and progress bar swap places
        // without the form shifting.
        binding.progressBar.visibility = View.INVISIBLE
        binding.send.visibility = View.VISIBLE
    }

    private fun showLoadingState() {
        binding.progressBar.visibility = View.VISIBLE
        binding.send.visibility = View.INVISIBLE
    }

    private fun buildAlrightDialog(): AlertDialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.report_thanks))
            .setMessage(getString(R.string.report_we_will_respond))
            .setPositiveButton(R.string.ok, null)
            .create()
        // A tap outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    inner class FeedbackTextWatcher(private val fieldType: FieldType) :
        BaseTextWatcher() {

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Any edit to the field removes its error, even if the text is still invalid.
            clearAlertMessage(fieldType)
        }
    }

    private fun initDagger() {
        DaggerFeedbackComponent.builder()
            .appComponent(ZalravioApplication.getApplicationComponent(requireContext()))
            .build()
            .inject(this)
    }

    enum class FieldType {
        MESSAGE,
        EMAIL
    }
}
