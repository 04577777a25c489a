/*
 * Backs an invoice request form: contact, legal-entity and bank fields plus attached requisites
 * files live in one Orbit State, are validated there and are turned into a CreatePaymentRequest.
 * Text edits run through intents that replace one field and clear its error flag, and sendInvoice
 * either flags every invalid field and asks the view to scroll to the first one, or sends the
 * request with the assisted camera plans and amount. Picked files are filtered by extension and
 * size and capped in number. Each accepted file then uploads in its own job: copy to the cache,
 * fetch an upload target, post it and mark it Uploaded, or remove it on failure. Progress travels
 * through a shared flow to one collector, and uploadJobs, keyed by URI, lets removal and
 * cancelAllUploads stop running jobs.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import android.content.Context
import android.net.Uri
import android.util.Patterns
import androidx.compose.ui.text.input.TextFieldValue
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import com.google.i18n.phonenumbers.PhoneNumberUtil
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.common.log.logE
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.application.data.provider.UpcomingInvoicesProvider
import io.evsavan.zalravio.application.domain.provider.ProfileProvider
import io.evsavan.zalravio.application.domain.publisher.CrashlyticsPublisher
import io.evsavan.zalravio.application.utils.throttleFirst
import io.evsavan.zalravio.billing.data.model.BankAccount
import io.evsavan.zalravio.billing.data.model.CreateInvoiceItem
import io.evsavan.zalravio.billing.data.model.CreatePaymentRequest
import io.evsavan.zalravio.billing.data.model.LegalEntity
import io.evsavan.zalravio.billing.domain.repository.BillingRepository
import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

/**
 * Built through Factory; cameraPlans and selectedAmount are only read in sendInvoice,
 * profileProvider only once in onCreate, and context serves the cache directory and content
 * resolver used when copying picked files.
 */
class InvoiceFormViewModel @AssistedInject constructor(
    @ApplicationContext private val context: Context,
    profileProvider: ProfileProvider,
    internal val billingRepository: BillingRepository,
    private val upcomingInvoicesProvider: UpcomingInvoicesProvider,
    internal val crashlyticsPublisher: CrashlyticsPublisher,
    internal val analyticsSender: IAnalyticsSender,
    @Assisted private val cameraPlans: List<CreateInvoiceItem>,
    @Assisted private val selectedAmount: BigDecimal?,
) : ScreenModel, ContainerHost<InvoiceFormViewModel.State, InvoiceFormViewModel.Event> {

    /**
     * Each value names one form field; firstInvalidField picks one and the view receives it
     * through ScrollToInvalidField.
     */
    enum class InvalidField {
        EMAIL,
        PHONE,
        CEO,
        LEGAL_ENTITY_NAME,
        TIN,
        KPP,
        OGRN,
        ACCOUNT_NUMBER,
        BANK,
        BIC,
        CORRESPONDENT_ACCOUNT,
    }

    /**
     * One-shot effects sent with postSideEffect: GotoNext after a successful request, Error with
     * display text, the three file events from addFiles and failed uploads.
     */
    sealed interface Event {
        data object GotoNext : Event
        data class Error(val message: String) : Event
        data object InvalidFileFormat : Event
        data object FileTooLarge : Event
        data object FileUploadFailed : Event
        data class ScrollToInvalidField(val field: InvalidField) : Event
    }

    /**
     * Has no failure case, because a failed upload removes the file from the list instead of
     * changing its status.
     */
    sealed interface UploadStatus {
        data class Uploading(val progress: Float = 0f) : UploadStatus
        data class Uploaded(val fileUrl: String) : UploadStatus
    }

    enum class InvoiceFileType {
        PDF,
        WORD;

        companion object {
            /**
             * Decides the type by extension only, case-insensitively, without reading contents:
             * "Report.PDF" gives PDF and "a.docx" gives WORD. "scan", which has no dot, gives an
             * empty extension and null, which addFiles rejects as InvalidFileFormat.
             */
            fun fromFileName(fileName: String): InvoiceFileType? =
                when (fileName.substringAfterLast('.', "").lowercase()) {
                    "pdf" -> PDF
                    "doc", "docx" -> WORD
                    else -> null
                }
        }
    }

    /**
     * uri is the key that progress updates, upload results, removal and uploadJobs use to find
     * this entry; addFiles adds it as Uploading(0f).
     */
    data class UploadedInvoiceFile(
        val uri: Uri,
        val fileName: String,
        val type: InvoiceFileType,
        val uploadStatus: UploadStatus = UploadStatus.Uploading(),
    )

    /**
     * Raw picker input; sizeBytes is checked against MAX_FILE_SIZE_BYTES before any copy or
     * upload.
     */
    data class PickedInvoiceFile(
        val uri: Uri,
        val fileName: String,
        val sizeBytes: Long,
    )

    /**
     * Error flags are set only by withValidationErrors and each is cleared by its own update
     * method, so an error stays shown until that field is edited or sendInvoice runs again.
     */
    data class State(
        val isLoading: Boolean = false,
        val email: TextFieldValue? = null,
        val phone: TextFieldValue? = null,
        val ceo: TextFieldValue? = null,
        val legalEntityName: TextFieldValue? = null,
        val tin: TextFieldValue? = null,
        val kpp: TextFieldValue? = null,
        val ogrn: TextFieldValue? = null,
        val accountNumber: TextFieldValue? = null,
        val bank: TextFieldValue? = null,
        val bic: TextFieldValue? = null,
        val correspondentAccount: TextFieldValue? = null,
        val uploadedFiles: List<UploadedInvoiceFile> = emptyList(),
        val showEmailError: Boolean = false,
        val showPhoneError: Boolean = false,
        val showCeoError: Boolean = false,
        val showLegalEntityNameError: Boolean = false,
        val showTinError: Boolean = false,
        val showKppError: Boolean = false,
        val showOgrnError: Boolean = false,
        val showAccountNumberError: Boolean = false,
        val showBankError: Boolean = false,
        val showBicError: Boolean = false,
        val showCorrespondentAccountError: Boolean = false,
    ) {
        /**
         * Declared in the body rather than the constructor, so these are left out of equals and
         * copy and are rebuilt for each State; only the country code of ruLocale is used, as the
         * default region for phone parsing.
         */
        private val ruLocale = Locale("ru", "RU")
        /**
         * With matches the whole trimmed text must be digits, and Java's \d covers ASCII 0-9 only,
         * so "12345 67890" or text with a dash fails.
         */
        private val digitsRegex = Regex("\\d+")
        val isUploadingFiles: Boolean get() = uploadedFiles.any { it.uploadStatus is UploadStatus.Uploading }

        val isEmailValid: Boolean get() = email?.text?.isNotBlank() == true && Patterns.EMAIL_ADDRESS.matcher(email.text).matches()
        /**
         * parse reads a number without an international prefix against the RU region; a parse
         * exception is caught by runCatching and counts as invalid, and a null field gives false
         * through == true.
         */
        val isPhoneValid: Boolean get() = phone?.let { phoneField ->
            runCatching {
                val phoneNumberUtil = PhoneNumberUtil.getInstance()
                phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(phoneField.text, ruLocale.country))
            }.getOrDefault(false)
        } == true
        val isCeoValid: Boolean get() = !ceo?.text.isNullOrBlank()
        val isLegalEntityNameValid: Boolean get() = !legalEntityName?.text.isNullOrBlank()
        /**
         * Text is trimmed before the checks, so surrounding spaces are accepted: " 1234567890 "
         * has 10 digits and passes, while 11 digits fail. toPaymentRequest trims the same way
         * before sending.
         */
        val isTinValid: Boolean get() = tin?.text?.trim()?.matches(digitsRegex) == true && tin.text.trim().length in setOf(10, 12)
        val isKppValid: Boolean get() = kpp?.text?.trim()?.matches(digitsRegex) == true && kpp.text.trim().length == 9
        /**
         * Same digit check, with lengths 13 or 15 allowed.
         */
        val isOgrnValid: Boolean get() = ogrn?.text?.trim()?.matches(digitsRegex) == true && ogrn.text.trim().length in setOf(13, 15)
        val isAccountNumberValid: Boolean get() = accountNumber?.text?.trim()?.matches(digitsRegex) == true && accountNumber.text.trim().length == 20
        val isBankValid: Boolean get() = !bank?.text.isNullOrBlank()
        val isBicValid: Boolean get() = bic?.text?.trim()?.matches(digitsRegex) == true && bic.text.trim().length == 9
        val isCorrespondentAccountValid: Boolean get() = correspondentAccount?.text?.trim()?.matches(digitsRegex) == true && correspondentAccount.text.trim().length == 20

        // An uploaded invoice file replaces the legal entity and bank details
        val isFormValid: Boolean get() =
            isEmailValid &&
                isPhoneValid &&
                (uploadedFiles.any { it.uploadStatus is UploadStatus.Uploaded } ||
                    (isCeoValid &&
                        isLegalEntityNameValid &&
                        isTinValid &&
                        isKppValid &&
                        isOgrnValid &&
                        isAccountNumberValid &&
                        isBankValid &&
                        isBicValid &&
                        isCorrespondentAccountValid))

        /**
         * Email and phone flags always follow their validity. The nine other flags are true only
         * when no file has reached Uploaded and the field is invalid, matching isFormValid. A file
         * still in Uploading counts for neither, so during an upload the manual fields are still
         * required.
         */
        fun withValidationErrors(): State = copy(
            showEmailError = !isEmailValid,
            showPhoneError = !isPhoneValid,
            showCeoError = !uploadedFiles.any { it.uploadStatus is UploadStatus.Uploaded } && !isCeoValid,
            showLegalEntityNameError = !uploadedFiles.any { it.uploadStatus is UploadStatus.Uploaded } && !isLegalEntityNameValid,
            showTinError = !uploadedFiles.any { it.uploadStatus is UploadStatus.Uploaded } && !isTinValid,
            showKppError = !uploadedFiles.any { it.uploadStatus is UploadStatus.Uploaded } && !isKppValid,
            showOgrnError = !uploadedFiles.any { it.uploadStatus is UploadStatus.Uploaded } && !isOgrnValid,
            showAccountNumberError = !uploadedFiles.any { it.uploadStatus is UploadStatus.Uploaded } && !isAccountNumberValid,
            showBankError = !uploadedFiles.any { it.uploadStatus is UploadStatus.Uploaded } && !isBankValid,
            showBicError = !uploadedFiles.any { it.uploadStatus is UploadStatus.Uploaded } && !isBicValid,
            showCorrespondentAccountError = !uploadedFiles.any { it.uploadStatus is UploadStatus.Uploaded } && !isCorrespondentAccountValid,
        )

        /**
         * Reads the flags rather than validity, so it only gives a result on a State returned by
         * withValidationErrors. Checks run in declaration order: with phone and TIN both flagged
         * it returns PHONE, and with no flag set it returns null.
         */
        fun firstInvalidField(): InvalidField? = when {
            showEmailError -> InvalidField.EMAIL
            showPhoneError -> InvalidField.PHONE
            showCeoError -> InvalidField.CEO
            showLegalEntityNameError -> InvalidField.LEGAL_ENTITY_NAME
            showTinError -> InvalidField.TIN
            showKppError -> InvalidField.KPP
            showOgrnError -> InvalidField.OGRN
            showAccountNumberError -> InvalidField.ACCOUNT_NUMBER
            showBankError -> InvalidField.BANK
            showBicError -> InvalidField.BIC
            showCorrespondentAccountError -> InvalidField.CORRESPONDENT_ACCOUNT
            else -> null
        }

        /**
         * Null fields become empty strings, and every field but email is trimmed. Legal entity and
         * bank data are always included, possibly as empty strings when a file replaces them.
         * requisitesFileUrls keeps only Uploaded URLs, so a file still uploading is left out.
         */
        fun toPaymentRequest(cameraPlans: List<CreateInvoiceItem>, amount: BigDecimal?): CreatePaymentRequest {
            return CreatePaymentRequest(
                email = email?.text.orEmpty(),
                phone = phone?.text.orEmpty().trim(),
                cameraPlans = cameraPlans,
                amount = amount,
                legalEntity = LegalEntity(
                    ceo = ceo?.text.orEmpty().trim(),
                    name = legalEntityName?.text.orEmpty().trim(),
                    inn = tin?.text.orEmpty().trim(),
                    kpp = kpp?.text.orEmpty().trim(),
                    ogrn = ogrn?.text.orEmpty().trim(),
                ),
                bankAccount = BankAccount(
                    accountNumber = accountNumber?.text.orEmpty().trim(),
                    bank = bank?.text.orEmpty().trim(),
                    bic = bic?.text.orEmpty().trim(),
                    correspondentAccount = correspondentAccount?.text.orEmpty().trim(),
                ),
                requisitesFileUrls = uploadedFiles.mapNotNull { file ->
                    (file.uploadStatus as? UploadStatus.Uploaded)?.fileUrl
                },
            )
        }
    }

    /**
     * selectedAmount defaults to null, which makes sendInvoice fall back to the upcoming invoices
     * total.
     */
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(cameraPlans: List<CreateInvoiceItem>, selectedAmount: BigDecimal? = null): InvoiceFormViewModel
    }

    /**
     * onCreate reports the show event and then pre-fills only email from the current profile
     * value; with no profile or no email the field stays null.
     */
    override val container = screenModelScope.container<State, Event>(
        initialState = State(),
        onCreate = {
            analyticsSender.reportEvent("invoice_form_show")
            reduce {
                val savedProfile = profileProvider.profile.value
                state.copy(
                    email = savedProfile?.email?.let { TextFieldValue(it) },
                )
            }
        },
    )

    /**
     * Holds one upload job per file URI. startFileUpload fills it, and entries are removed by the
     * job's own finally block, removeFile and cancelAllUploads; it is only used to cancel jobs.
     */
    private val uploadJobs = mutableMapOf<Uri, Job>()
    /**
     * extraBufferCapacity lets tryEmit in the upload callback hand values over without suspending.
     * Once 64 values are waiting, tryEmit returns false and that progress value is lost.
     */
    private val uploadProgressFlow = MutableSharedFlow<Pair<Uri, Float>>(extraBufferCapacity = 64)

    init {
        // Single collector of progress for all files, started in init and running as long as
        // screenModelScope. Values pass through throttleFirst with PROGRESS_THROTTLE_MS, and each
        // value that reaches collect becomes its own intent.
        screenModelScope.launch {
            uploadProgressFlow
                .throttleFirst(PROGRESS_THROTTLE_MS)
                .collect { (uri, progress) ->
                    intent {
                        reduce {
                            // A progress value that arrives after the file finished is ignored,
                            // so it cannot turn Uploaded back into Uploading.
                            state.copy(
                                uploadedFiles = state.uploadedFiles.map { file ->
                                    if (file.uri == uri && file.uploadStatus is UploadStatus.Uploading) file.copy(uploadStatus = UploadStatus.Uploading(progress)) else file
                                },
                            )
                        }
                    }
                }
        }
    }

    companion object {
        private const val TAG = "InvoiceFormViewModel"
        /**
         * 20 × 1024 × 1024 = 20,971,520 bytes; addFiles rejects only larger sizes, so a file of
         * exactly this size is accepted.
         */
        const val MAX_FILE_SIZE_BYTES = 20L * 1024 * 1024
        /**
         * Counts every listed file, whether it is uploading or uploaded.
         */
        const val MAX_UPLOADED_FILES = 3
        private const val PROGRESS_THROTTLE_MS = 120L
    }

    /**
     * Like the other update methods, swaps in the new value and clears only its own error flag;
     * validity is recomputed from state on demand, so no other field changes until sendInvoice.
     */
    fun updateEmail(value: TextFieldValue) = intent {
        reduce {
            state.copy(
                email = value,
                showEmailError = false,
            )
        }
    }

    fun updatePhone(value: TextFieldValue) = intent {
        reduce {
            state.copy(
                phone = value,
                showPhoneError = false,
            )
        }
    }

    fun updateCeo(value: TextFieldValue) = intent {
        reduce {
            state.copy(
                ceo = value,
                showCeoError = false,
            )
        }
    }

    fun updateLegalEntityName(value: TextFieldValue) = intent {
        reduce {
            state.copy(
                legalEntityName = value,
                showLegalEntityNameError = false,
            )
        }
    }

    fun updateTin(value: TextFieldValue) = intent {
        reduce {
            state.copy(
                tin = value,
                showTinError = false,
            )
        }
    }

    fun updateKpp(value: TextFieldValue) = intent {
        reduce {
            state.copy(
                kpp = value,
                showKppError = false,
            )
        }
    }

    fun updateOgrn(value: TextFieldValue) = intent {
        reduce {
            state.copy(
                ogrn = value,
                showOgrnError = false,
            )
        }
    }

    fun updateAccountNumber(value: TextFieldValue) = intent {
        reduce {
            state.copy(
                accountNumber = value,
                showAccountNumberError = false,
            )
        }
    }

    fun updateBank(value: TextFieldValue) = intent {
        reduce {
            state.copy(
                bank = value,
                showBankError = false,
            )
        }
    }

    fun updateBic(value: TextFieldValue) = intent {
        reduce {
            state.copy(
                bic = value,
                showBicError = false,
            )
        }
    }

    fun updateCorrespondentAccount(value: TextFieldValue) = intent {
        reduce {
            state.copy(
                correspondentAccount = value,
                showCorrespondentAccountError = false,
            )
        }
    }

    /**
     * Picked files are checked one by one, type before size, and each rejected file posts its own
     * event: a 30 MB ".txt" file posts only InvalidFileFormat, and two oversized PDFs post
     * FileTooLarge twice.
     */
    fun addFiles(pickedFiles: List<PickedInvoiceFile>) = intent {
        if (pickedFiles.isEmpty()) return@intent

        val files = pickedFiles.mapNotNull { pickedFile ->
            val type = InvoiceFileType.fromFileName(pickedFile.fileName)
            if (type == null) {
                postSideEffect(Event.InvalidFileFormat)
                return@mapNotNull null
            }
            if (pickedFile.sizeBytes > MAX_FILE_SIZE_BYTES) {
                postSideEffect(Event.FileTooLarge)
                return@mapNotNull null
            }
            UploadedInvoiceFile(
                uri = pickedFile.uri,
                fileName = pickedFile.fileName,
                type = type,
            )
        }
        // Example: with 2 files already listed and 3 valid picks, slots = 1, so only the first
        // pick is added and uploaded, and the Error event follows because 3 > 1. coerceAtLeast
        // keeps the count passed to take from going negative.
        val availableSlots = (MAX_UPLOADED_FILES - state.uploadedFiles.size).coerceAtLeast(0)
        val acceptedFiles = files.take(availableSlots)
        // Files enter the state as Uploading before their jobs start, so the first progress value
        // or result from a job has an entry to match.
        reduce {
            state.copy(
                uploadedFiles = state.uploadedFiles + acceptedFiles,
            )
        }
        acceptedFiles.forEach(::startFileUpload)

        if (files.size > availableSlots) {
            postSideEffect(Event.Error("Можно загрузить не более $MAX_UPLOADED_FILES файлов"))
        }
    }

    /**
     * Runs on Dispatchers.IO in screenModelScope: copy the content URI to a cache file, ask the
     * repository for an upload target, post the file to postUrl with formData, then record getUrl
     * as the file's address. Any failed step removes the file through onFileUploadFailed.
     */
    internal fun startFileUpload(file: UploadedInvoiceFile) {
        val job = screenModelScope.launch(Dispatchers.IO) {
            // A copy failure returns before the try block, since there is no temp file to delete.
            val localFile = copyUriToTempFile(file.uri, file.fileName) ?: run {
                onFileUploadFailed(file.uri)
                return@launch
            }
            try {
                val urlResult = billingRepository.getInvoiceFileUploadUrl(file.fileName)
                // The upload was cancelled, e.g. the file was removed from the form
                if (!isActive) return@launch
                val urlResponse = urlResult.getOrNull()
                if (urlResponse == null) {
                    onFileUploadFailed(file.uri)
                    return@launch
                }
                // The callback only pushes to uploadProgressFlow; the state change happens in the
                // collector started in init.
                val uploadResult = billingRepository.uploadInvoiceFile(
                    urlResponse.postUrl,
                    localFile,
                    urlResponse.formData,
                ) { progress ->
                    uploadProgressFlow.tryEmit(file.uri to progress)
                }
                // Checked again after the upload, so a file removed mid-upload is neither marked
                // Uploaded nor reported as failed.
                if (!isActive) return@launch
                uploadResult
                    .onSuccess { onFileUploadSucceeded(file.uri, urlResponse.getUrl) }
                    .onFailure { onFileUploadFailed(file.uri) }
            } finally {
                // Runs on success, failure and cancellation alike, deleting the cache copy and
                // dropping the job entry on every exit from the try block.
                localFile.delete()
                uploadJobs.remove(file.uri)
            }
        }
        // Registered under the file's URI so removeFile and cancelAllUploads can cancel it.
        uploadJobs[file.uri] = job
    }

    /**
     * Matches by URI only, so the status becomes Uploaded(fileUrl) whatever progress it showed; if
     * the file was already removed, the map changes nothing.
     */
    private fun onFileUploadSucceeded(uri: Uri, fileUrl: String) = intent(registerIdling = false) {
        reduce {
            state.copy(
                uploadedFiles = state.uploadedFiles.map { file ->
                    if (file.uri == uri) file.copy(uploadStatus = UploadStatus.Uploaded(fileUrl)) else file
                },
            )
        }
    }

    /**
     * The entry is not kept with an error status. The file leaves the list, which frees its slot
     * toward MAX_UPLOADED_FILES, and FileUploadFailed is posted once for each failed file.
     */
    private fun onFileUploadFailed(uri: Uri) = intent(registerIdling = false) {
        reduce {
            state.copy(
                uploadedFiles = state.uploadedFiles.filterNot { file -> file.uri == uri },
            )
        }
        postSideEffect(Event.FileUploadFailed)
    }

    private fun copyUriToTempFile(uri: Uri, fileName: String): File? {
        return try {
            // Slashes and backslashes become underscores so the picked name cannot add directory
            // levels, and the millisecond timestamp prefix keeps copies of files with the same
            // name apart.
            val localName = fileName.replace('/', '_').replace('\\', '_')
            val tempFile = File(context.cacheDir, "invoice_${System.currentTimeMillis()}_$localName")
            // Resolves the final path and returns null unless its parent is exactly the cache
            // directory.
            if (tempFile.canonicalFile.parentFile != context.cacheDir.canonicalFile) return null
            // A null stream returns null without logging; any exception from the path check,
            // opening or copying is logged with its cause and also returns null.
            val inputStream = context.contentResolver.openInputStream(uri) ?: return null
            inputStream.use { input ->
                FileOutputStream(tempFile).use { output ->
                    input.copyTo(output)
                }
            }
            tempFile
        } catch (e: Exception) {
            logE(TAG, "Failed to copy invoice file $fileName", e)
            null
        }
    }

    /**
     * Works for a file in any status: a running job is cancelled first, then the entry is dropped
     * from the list, and no event is posted.
     */
    fun removeFile(uri: Uri) = intent {
        uploadJobs[uri]?.cancel()
        uploadJobs.remove(uri)
        reduce {
            state.copy(
                uploadedFiles = state.uploadedFiles.filterNot { it.uri == uri },
            )
        }
    }

    /**
     * Only files still in Uploading are cancelled and removed; Uploaded files and their URLs stay.
     * With nothing uploading, it returns before touching state.
     */
    fun cancelAllUploads() = intent {
        val uploadingUris = state.uploadedFiles
            .filter { it.uploadStatus is UploadStatus.Uploading }
            .map { it.uri }
            .toSet()
        if (uploadingUris.isEmpty()) return@intent

        uploadingUris.forEach { uri ->
            uploadJobs[uri]?.cancel()
            uploadJobs.remove(uri)
        }
        reduce {
            state.copy(
                uploadedFiles = state.uploadedFiles.filterNot { it.uri in uploadingUris },
            )
        }
    }

    /**
     * When the form is invalid, the state is replaced by one with every error flag computed, the
     * view is asked to scroll to the first flagged field, and no request is sent.
     */
    fun sendInvoice() = intent {
        if (!state.isFormValid) {
            val errors = state.withValidationErrors()
            reduce { errors }
            errors.firstInvalidField()?.let { postSideEffect(Event.ScrollToInvalidField(it)) }
            return@intent
        }
        // selectedAmount wins when it is present; otherwise the current upcoming invoices total is
        // used, which may itself be null. Example: "0.00" has signum 0 and is sent as null, while
        // 1500 has signum 1 and is kept.
        val amount = selectedAmount ?: upcomingInvoicesProvider.invoices.value?.total
        // A zero amount is sent as no amount
        val paymentRequest =
            state.toPaymentRequest(cameraPlans = cameraPlans, amount = amount.takeIf { it?.signum() != 0 })

        // isLoading lets the view show progress while the request runs on Dispatchers.IO.
        reduce { state.copy(isLoading = true) }
        // isLoading is reset after either outcome, but an exception thrown by createPaymentRequest itself
        // would leave it true.
        withContext(Dispatchers.IO) {
            // On success only GotoNext is posted. On failure the error goes to
            // crashlyticsPublisher and the view gets its message, or a fixed fallback text when
            // the message is null.
            billingRepository.createPaymentRequest(paymentRequest)
                .onSuccess {
                    postSideEffect(InvoiceFormViewModel.Event.GotoNext)
                }
                .onFailure { error ->
                    crashlyticsPublisher.recordException(error)
                    postSideEffect(InvoiceFormViewModel.Event.Error(error.message ?: "неизвестная ошибка"))
                }

            reduce { state.copy(isLoading = false) }
        }
    }
}
