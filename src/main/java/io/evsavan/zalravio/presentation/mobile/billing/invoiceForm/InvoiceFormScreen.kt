/*
 * Renders the invoice request form as a Voyager screen. The form shows an optional list of
 * uploaded files, then personal, company and bank fields in titled cards, with a submit button
 * pinned below them. Every field value, error flag and the loading flag come from
 * InvoiceFormViewModel's Orbit state, and every edit goes back through an update call on that view
 * model, so the composables here keep no form data of their own. The form view model is built from
 * the camera plans held by a SubscriptionPlanViewModel and from the optional amount given to the
 * screen. One BringIntoViewRequester per InvalidField is created in Content, attached to the
 * matching field, and also handed to the side-effect handler; this shared map is what lets a
 * reported invalid field be scrolled into view.
 */
package io.evsavan.zalravio.presentation.mobile.billing.invoiceForm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.billing.SubscriptionPlanViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.windowInsetsWithImePadding
import io.evsavan.zalravio.ui.component.FCard
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.FProgressButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.PhoneTextField
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import java.math.BigDecimal
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toPersistentMap
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * A screen whose only input is an optional amount. It defaults to null and is passed unchanged to
 * InvoiceFormViewModel.Factory.create, so the view model alone decides what a missing amount
 * means.
 */
class InvoiceFormScreen(
    private val amount: BigDecimal? = null,
) : UniqueScreen() {

    /**
     * Builds both screen models, collects state and side effects, and lays out the scaffold. The
     * plans model must be obtained before the form model because the form model's factory reads
     * its cameraPlans value.
     */
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // Both screen models are scoped to the navigator. The factory lambda only runs when no
        // model of that type is stored there yet, and later compositions get the existing instance
        // back.
        val plansViewModel = navigator.getNavigatorScreenModel<SubscriptionPlanViewModel, SubscriptionPlanViewModel.Factory> {
            // The plans model is created with null; what null selects is decided inside its
            // factory.
            it.create(null)
        }
        val viewModel = navigator.getNavigatorScreenModel<InvoiceFormViewModel, InvoiceFormViewModel.Factory> {
            // cameraPlans.value is read once, when this factory runs. A later change to the plans
            // value is not pushed into an already created form model by this code.
            it.create(plansViewModel.cameraPlans.value, amount)
        }
        // Delegated state: each new State emitted by the view model recomposes the parts of the
        // screen that read it.
        val state by viewModel.collectAsState()
        // The scope belongs to this composition and is cancelled when Content leaves it, so work
        // the event handler launches with it stops together with the screen.
        val scope = rememberCoroutineScope()
        // Remembered without keys, so the same requester instances survive recomposition. This
        // matters because each field registers with one instance, and the handler must call that
        // same instance for scrolling to work. The map is built from every InvalidField entry, so
        // the getValue calls in the field composables always find a key.
        val bringIntoViewRequesters = remember {
            InvoiceFormViewModel.InvalidField.entries
                .associateWith { BringIntoViewRequester() }
                .toPersistentMap()
        }

        // Forwards each side effect to handleInvoiceFormEvent together with the navigator,
        // context, coroutine scope and requester map, so navigation and scroll-to-field requests
        // from the view model are carried out there.
        viewModel.collectSideEffect {
            handleInvoiceFormEvent(it, navigator, context, scope, bringIntoViewRequesters)
        }

        // The top bar and the body share the surfaceContainer colour. The back action pops this
        // screen off the navigator.
        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.subscription_invoice_form_title),
                    onBackClick = { navigator.pop() },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        ) { paddings ->
            Column(
                modifier = Modifier
                    .windowInsetsWithImePadding(paddings)
                    .padding(horizontal = 16.dp)
                    .fillMaxSize()
                    .fillMaxWidthAdaptive(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // This column takes all height left over after the button and spacers and scrolls
                // on its own. As a result, the submit button below it stays on screen however long
                // the form grows. weight works here because the parent column fills the available
                // size.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The default-sized gap separates the first section from the top bar.
                    VSpacer()
                    // The uploaded-files block, with its title and trailing 16dp gap, is composed
                    // only while uploadedFiles is non-empty. An empty list leaves the personal
                    // section directly under the first spacer.
                    if (state.uploadedFiles.isNotEmpty()) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // The section title is padded 16dp horizontally, the same inset
                            // FormSection gives its titles, so all headings line up.
                            FText(
                                text = stringResource(R.string.invoice_upload_files_section_title),
                                style = ZalravioTheme.text.headline,
                                color = ZalravioTheme.colorScheme.onSurface,
                                modifier = Modifier.padding(horizontal = 16.dp),
                            )
                            VSpacer(8.dp)
                            Column(
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // Each row's delete callback is remembered with viewModel and file
                                // as keys. The row therefore gets a stable lambda that is rebuilt
                                // only when the file at that position changes. Deletion is
                                // requested by the file's uri, not by its index in the list.
                                state.uploadedFiles.forEach { file ->
                                    InvoiceFileRow(
                                        file = file,
                                        onDeleteClick = remember(viewModel, file) {
                                            { viewModel.removeFile(file.uri) }
                                        },
                                    )
                                }
                            }
                        }
                        VSpacer(16.dp)
                    }
                    // Section titles come from string resources, so they follow the device locale.
                    FormSection(title = stringResource(R.string.subscription_invoice_form_personal_information_title)) {
                        // The change callbacks are remembered without keys, so the child
                        // composables receive the same lambda instances on every recomposition.
                        // Each lambda keeps the viewModel it saw on first composition, which
                        // matches the current one as long as the navigator-scoped model is reused.
                        PersonalInformationFields(
                            state = state,
                            bringIntoViewRequesters = bringIntoViewRequesters,
                            onEmailChange = remember { { viewModel.updateEmail(it) } },
                            onPhoneChange = remember { { viewModel.updatePhone(it) } },
                        )
                    }
                    VSpacer(20.dp)
                    // Company section: CEO, legal entity name, TIN, KPP and OGRN, each wired to
                    // its own update method in the same way as the personal fields.
                    FormSection(title = stringResource(R.string.subscription_invoice_form_company_details_title)) {
                        CompanyDetailsFields(
                            state = state,
                            bringIntoViewRequesters = bringIntoViewRequesters,
                            onCeoChange = remember { { viewModel.updateCeo(it) } },
                            onLegalEntityNameChange = remember { { viewModel.updateLegalEntityName(it) } },
                            onTinChange = remember { { viewModel.updateTin(it) } },
                            onKppChange = remember { { viewModel.updateKpp(it) } },
                            onOgrnChange = remember { { viewModel.updateOgrn(it) } },
                        )
                    }
                    VSpacer(20.dp)
                    // Bank section: account number, bank, BIC and correspondent account. It is the
                    // last block inside the scrolling column.
                    FormSection(title = stringResource(R.string.subscription_invoice_form_bank_details_title)) {
                        BankDetailsFields(
                            state = state,
                            bringIntoViewRequesters = bringIntoViewRequesters,
                            onAccountNumberChange = remember { { viewModel.updateAccountNumber(it) } },
                            onBankChange = remember { { viewModel.updateBank(it) } },
                            onBicChange = remember { { viewModel.updateBic(it) } },
                            onCorrespondentAccountChange = remember { { viewModel.updateCorrespondentAccount(it) } },
                        )
                    }
                }
                VSpacer()
                // The button is disabled while isLoading is true, so another tap cannot start a
                // second sendInvoice while one is already running. The same flag drives the
                // progress indicator. Validation and the resulting side effects happen in the view
                // model, not here.
                FProgressButtonWide(
                    title = stringResource(R.string.subscription_invoice_form_button),
                    enabled = !state.isLoading,
                    isLoading = state.isLoading,
                    onClick = viewModel::sendInvoice,
                )
                VSpacer()
            }
        }
    }

    /**
     * Wraps any field group in a headline title, an 8dp gap, and a full-width card whose content
     * sits inside 16dp padding. The title's 16dp horizontal padding lines it up with the card's
     * inner content.
     */
    @Composable
    private fun FormSection(
        title: String,
        modifier: Modifier = Modifier,
        content: @Composable () -> Unit,
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FText(
                text = title,
                style = ZalravioTheme.text.headline,
                color = ZalravioTheme.colorScheme.onSurface,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
            VSpacer(8.dp)
            FCard(
                modifier = Modifier.fillMaxWidth(),
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    content()
                }
            }
        }
    }

    /**
     * Draws the email and phone fields. Each field follows the same pattern: a null state value is
     * shown as an empty TextFieldValue, and the field registers the requester for its InvalidField
     * key. Both the supporting text and the isError outline come from the same show-error flag, so
     * they appear and disappear together.
     */
    @Composable
    private fun PersonalInformationFields(
        state: InvoiceFormViewModel.State,
        bringIntoViewRequesters: ImmutableMap<
            InvoiceFormViewModel.InvalidField,
            BringIntoViewRequester
            >,
        onEmailChange: (TextFieldValue) -> Unit,
        onPhoneChange: (TextFieldValue) -> Unit,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Email keyboard with a Next action, so the IME moves focus on to the phone field.
            FOutlinedTextField(
                value = state.email ?: TextFieldValue(),
                onValueChange = onEmailChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(
                        bringIntoViewRequesters.getValue(InvoiceFormViewModel.InvalidField.EMAIL),
                    ),
                label = stringResource(R.string.subscription_invoice_form_email_label),
                placeholder = stringResource(R.string.subscription_invoice_form_email_placeholder),
                supportingText = errorText(state.showEmailError, R.string.subscription_invoice_form_email_error),
                isError = state.showEmailError,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next,
                ),
                enabled = true,
            )
            VSpacer()
            // The phone field uses the dedicated PhoneTextField with a numeric keyboard. Unlike
            // the other fields, it is given no enabled argument, so it uses that component's
            // default.
            PhoneTextField(
                value = state.phone ?: TextFieldValue(),
                onValueChange = onPhoneChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(
                        bringIntoViewRequesters.getValue(InvoiceFormViewModel.InvalidField.PHONE),
                    ),
                label = stringResource(R.string.subscription_invoice_form_phone_label),
                placeholder = stringResource(R.string.subscription_invoice_form_phone_placeholder),
                supportingText = errorText(state.showPhoneError, R.string.subscription_invoice_form_phone_error),
                isError = state.showPhoneError,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                ),
            )
        }
    }

    /**
     * Draws the company fields. CEO and legal entity name are free text with the default keyboard
     * and share the generic required-field message. TIN, KPP and OGRN use a numeric keyboard, and
     * each has its own error string.
     */
    @Composable
    private fun CompanyDetailsFields(
        state: InvoiceFormViewModel.State,
        bringIntoViewRequesters: ImmutableMap<
            InvoiceFormViewModel.InvalidField,
            BringIntoViewRequester
            >,
        onCeoChange: (TextFieldValue) -> Unit,
        onLegalEntityNameChange: (TextFieldValue) -> Unit,
        onTinChange: (TextFieldValue) -> Unit,
        onKppChange: (TextFieldValue) -> Unit,
        onOgrnChange: (TextFieldValue) -> Unit,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The flag showCeoError alone decides whether the required-field message shows. The
            // text itself is not checked here.
            FOutlinedTextField(
                value = state.ceo ?: TextFieldValue(),
                onValueChange = onCeoChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(
                        bringIntoViewRequesters.getValue(InvoiceFormViewModel.InvalidField.CEO),
                    ),
                label = stringResource(R.string.subscription_invoice_form_ceo_label),
                placeholder = stringResource(R.string.subscription_invoice_form_ceo_placeholder),
                supportingText = errorText(state.showCeoError, R.string.subscription_invoice_form_required_field_error),
                isError = state.showCeoError,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                enabled = true,
            )
            VSpacer()
            FOutlinedTextField(
                value = state.legalEntityName ?: TextFieldValue(),
                onValueChange = onLegalEntityNameChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(
                        bringIntoViewRequesters.getValue(InvoiceFormViewModel.InvalidField.LEGAL_ENTITY_NAME),
                    ),
                label = stringResource(R.string.subscription_invoice_form_legal_entity_name_label),
                placeholder = stringResource(R.string.subscription_invoice_form_legal_entity_name_placeholder),
                supportingText = errorText(
                    state.showLegalEntityNameError,
                    R.string.subscription_invoice_form_required_field_error,
                ),
                isError = state.showLegalEntityNameError,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                enabled = true,
            )
            VSpacer()
            // A numeric keyboard only shapes input on screen. Any length or format rule behind
            // showTinError is applied in the view model.
            FOutlinedTextField(
                value = state.tin ?: TextFieldValue(),
                onValueChange = onTinChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(
                        bringIntoViewRequesters.getValue(InvoiceFormViewModel.InvalidField.TIN),
                    ),
                label = stringResource(R.string.subscription_invoice_form_tin_label),
                placeholder = stringResource(R.string.subscription_invoice_form_tin_placeholder),
                supportingText = errorText(state.showTinError, R.string.subscription_invoice_form_tin_error),
                isError = state.showTinError,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                ),
                enabled = true,
            )
            VSpacer()
            FOutlinedTextField(
                value = state.kpp ?: TextFieldValue(),
                onValueChange = onKppChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(
                        bringIntoViewRequesters.getValue(InvoiceFormViewModel.InvalidField.KPP),
                    ),
                label = stringResource(R.string.subscription_invoice_form_kpp_label),
                placeholder = stringResource(R.string.subscription_invoice_form_kpp_placeholder),
                supportingText = errorText(state.showKppError, R.string.subscription_invoice_form_kpp_error),
                isError = state.showKppError,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                ),
                enabled = true,
            )
            VSpacer()
            FOutlinedTextField(
                value = state.ogrn ?: TextFieldValue(),
                onValueChange = onOgrnChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(
                        bringIntoViewRequesters.getValue(InvoiceFormViewModel.InvalidField.OGRN),
                    ),
                label = stringResource(R.string.subscription_invoice_form_ogrn_label),
                placeholder = stringResource(R.string.subscription_invoice_form_ogrn_placeholder),
                supportingText = errorText(state.showOgrnError, R.string.subscription_invoice_form_ogrn_error),
                isError = state.showOgrnError,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                ),
                enabled = true,
            )
        }
    }

    /**
     * Draws the bank fields. Bank name is free text with the required-field message, while account
     * number, BIC and correspondent account use a numeric keyboard and their own error strings.
     */
    @Composable
    private fun BankDetailsFields(
        state: InvoiceFormViewModel.State,
        bringIntoViewRequesters: ImmutableMap<
            InvoiceFormViewModel.InvalidField,
            BringIntoViewRequester
            >,
        onAccountNumberChange: (TextFieldValue) -> Unit,
        onBankChange: (TextFieldValue) -> Unit,
        onBicChange: (TextFieldValue) -> Unit,
        onCorrespondentAccountChange: (TextFieldValue) -> Unit,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FOutlinedTextField(
                value = state.accountNumber ?: TextFieldValue(),
                onValueChange = onAccountNumberChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(
                        bringIntoViewRequesters.getValue(InvoiceFormViewModel.InvalidField.ACCOUNT_NUMBER),
                    ),
                label = stringResource(R.string.subscription_invoice_form_account_number_label),
                placeholder = stringResource(R.string.subscription_invoice_form_account_number_placeholder),
                supportingText = errorText(
                    state.showAccountNumberError,
                    R.string.subscription_invoice_form_account_number_error,
                ),
                isError = state.showAccountNumberError,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                ),
                enabled = true,
            )
            VSpacer()
            // The only free-text field in the bank card, so it keeps the default keyboard.
            FOutlinedTextField(
                value = state.bank ?: TextFieldValue(),
                onValueChange = onBankChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(
                        bringIntoViewRequesters.getValue(InvoiceFormViewModel.InvalidField.BANK),
                    ),
                label = stringResource(R.string.subscription_invoice_form_bank_label),
                placeholder = stringResource(R.string.subscription_invoice_form_bank_placeholder),
                supportingText = errorText(state.showBankError, R.string.subscription_invoice_form_required_field_error),
                isError = state.showBankError,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                enabled = true,
            )
            VSpacer()
            FOutlinedTextField(
                value = state.bic ?: TextFieldValue(),
                onValueChange = onBicChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(
                        bringIntoViewRequesters.getValue(InvoiceFormViewModel.InvalidField.BIC),
                    ),
                label = stringResource(R.string.subscription_invoice_form_bic_label),
                placeholder = stringResource(R.string.subscription_invoice_form_bic_placeholder),
                supportingText = errorText(state.showBicError, R.string.subscription_invoice_form_bic_error),
                isError = state.showBicError,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                ),
                enabled = true,
            )
            VSpacer()
            // The last field in the form uses ImeAction.Done instead of Next, because no field
            // follows it. It does not trigger sendInvoice; only the button does.
            FOutlinedTextField(
                value = state.correspondentAccount ?: TextFieldValue(),
                onValueChange = onCorrespondentAccountChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .bringIntoViewRequester(
                        bringIntoViewRequesters.getValue(InvoiceFormViewModel.InvalidField.CORRESPONDENT_ACCOUNT),
                    ),
                label = stringResource(R.string.subscription_invoice_form_correspondent_account_label),
                placeholder = stringResource(R.string.subscription_invoice_form_correspondent_account_placeholder),
                supportingText = errorText(
                    state.showCorrespondentAccountError,
                    R.string.subscription_invoice_form_correspondent_account_error,
                ),
                isError = state.showCorrespondentAccountError,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                enabled = true,
            )
        }
    }

    /**
     * Must be composable because stringResource reads resources through the composition. When
     * showError is false it returns null, so the field gets no supporting text at all rather than
     * an empty string. For example, showEmailError false gives null, and true gives the resolved
     * email error message.
     */
    @Composable
    private fun errorText(
        showError: Boolean,
        errorRes: Int,
    ): String? = if (showError) {
        stringResource(errorRes)
    } else {
        null
    }
}
