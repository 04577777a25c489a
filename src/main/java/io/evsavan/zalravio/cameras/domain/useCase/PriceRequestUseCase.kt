/*
 * Builds a price request from a PriceRequestDomain and sends it through
 * CameraRegistrationRepository, returning the outcome as a Result. Each optional property that is
 * not null becomes one custom-field entry under a fixed numeric field id. Enum answers are turned
 * into Russian-locale strings from resources, while text properties are passed on unchanged. Email
 * and phone go into a separate contact entry, and the email also fills the request name. The whole
 * build and send runs inside runCatching, so an exception from a resource lookup or from the
 * repository comes back as Result.failure rather than being thrown.
 */
package io.evsavan.zalravio.cameras.domain.useCase

import androidx.annotation.StringRes
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.cameraRegistration.domain.model.InstallationRequired
import io.evsavan.zalravio.cameraRegistration.domain.model.InternetConnection
import io.evsavan.zalravio.cameraRegistration.domain.model.NumberOfCameras
import io.evsavan.zalravio.cameraRegistration.domain.model.NumberOfObjects
import io.evsavan.zalravio.cameraRegistration.domain.model.PriceRequest
import io.evsavan.zalravio.cameraRegistration.domain.model.PriceRequestContact
import io.evsavan.zalravio.cameraRegistration.domain.model.PriceRequestCustomFieldsValue
import io.evsavan.zalravio.cameraRegistration.domain.model.PriceRequestDomain
import io.evsavan.zalravio.cameraRegistration.domain.model.PriceRequestEmbedded
import io.evsavan.zalravio.cameraRegistration.domain.model.PriceRequestValue
import io.evsavan.zalravio.cameraRegistration.domain.repository.CameraRegistrationRepository
import io.evsavan.zalravio.core.R
import java.util.Locale
import javax.inject.Inject

/**
 * Holds only the two injected dependencies and no mutable state of its own, so each invoke call
 * builds its request from scratch.
 */
class PriceRequestUseCase @Inject constructor(
    private val resourceManager: ResourceManager,
    private val pairingRepository: CameraRegistrationRepository
) {

    /**
     * Example: a domain object with only city = "X" and phone = "Y" set yields one custom field
     * (id 1586200, value "X"), one contact carrying a PHONE entry, and a null name.
     */
    suspend operator fun invoke(priceRequest: PriceRequestDomain): Result<Unit> = runCatching {
        // The name depends only on the email, which is passed as the format argument of the
        // resource string, so a request with a phone but no email is sent with a null name.
        val name = priceRequest.email?.let { getRuString(R.string.price_request_name, priceRequest.email) }
        // listOfNotNull drops the entry for every null property, so unanswered questions send no
        // field at all. Entries keep the order written here, and if every property is null the
        // list is empty but the request is still sent.
        val customFieldsValues = listOfNotNull(
            priceRequest.city?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1586200,
                    values = listOf(
                        PriceRequestValue(
                            value = it
                        )
                    )
                )
            },
            priceRequest.numberOfCameras?.let {
                // The when is exhaustive over the enum, so adding a NumberOfCameras constant stops
                // compilation until it is given a label here. The label is always resolved in
                // Russian, whatever the device locale.
                val stringRes = when (it) {
                    NumberOfCameras.UpTo2 -> R.string.onvif_connection_pricing_request_cams_quantity_option_up_to_2
                    NumberOfCameras.From3To9 -> R.string.onvif_connection_pricing_request_cams_quantity_option_3_9
                    NumberOfCameras.TenAndMore -> R.string.onvif_connection_pricing_request_cams_quantity_option_more_than_9
                }
                PriceRequestCustomFieldsValue(
                    fieldId = 1534395,
                    values = listOf(
                        PriceRequestValue(
                            value = getRuString(stringRes),
                        )
                    )
                )
            },
            priceRequest.numberOfObjects?.let {
                // Same mapping as for the camera count: each NumberOfObjects constant picks one
                // resource string, read in Russian.
                val stringRes = when (it) {
                    NumberOfObjects.One -> R.string.onvif_connection_pricing_request_units_quantity_1
                    NumberOfObjects.TwoAndMore -> R.string.onvif_connection_pricing_request_units_quantity_more_than_1
                }
                PriceRequestCustomFieldsValue(
                    fieldId = 1534403,
                    values = listOf(
                        PriceRequestValue(
                            value = getRuString(stringRes)
                        )
                    )
                )
            },
            priceRequest.internetConnection?.let {
                // Each of the three connection kinds, including None, maps to a label, so choosing
                // None still sends this field.
                val stringRes = when (it) {
                    InternetConnection.Wired -> R.string.onvif_connection_pricing_request_network_wired
                    InternetConnection.Mobile -> R.string.onvif_connection_pricing_request_network_mobile
                    InternetConnection.None -> R.string.onvif_connection_pricing_request_network_none
                }
                PriceRequestCustomFieldsValue(
                    fieldId = 1534411,
                    values = listOf(
                        PriceRequestValue(
                            value = getRuString(stringRes)
                        )
                    )
                )
            },
            priceRequest.installationRequired?.let {
                // Both Yes and No send a field; only a null installationRequired leaves it out.
                val stringRes = when (it) {
                    InstallationRequired.Yes -> R.string.onvif_connection_pricing_request_installation_needed_yes
                    InstallationRequired.No -> R.string.onvif_connection_pricing_request_installation_needed_no
                }
                PriceRequestCustomFieldsValue(
                    fieldId = 1534421,
                    values = listOf(
                        PriceRequestValue(
                            value = getRuString(stringRes)
                        )
                    )
                )
            },
            priceRequest.cameraModels?.let {
                // cameraModels and cameraModel are separate properties sent under different field
                // ids, and both may appear in one request.
                PriceRequestCustomFieldsValue(
                    fieldId = 1534307,
                    values = listOf(
                        PriceRequestValue(
                            value = it
                        )
                    )
                )
            },
            priceRequest.cameraModel?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1534327,
                    values = listOf(
                        PriceRequestValue(
                            value = it
                        )
                    )
                )
            },
            priceRequest.routerModel?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1534311,
                    values = listOf(
                        PriceRequestValue(
                            value = it
                        )
                    )
                )
            },
            priceRequest.protocol?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1534417,
                    values = listOf(
                        PriceRequestValue(
                            value = it
                        )
                    )
                )
            },
            priceRequest.publicIpOrDdns?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1534315,
                    values = listOf(
                        PriceRequestValue(
                            value = it
                        )
                    )
                )
            },
            priceRequest.onvifPort?.let {
                // The port values are passed on exactly as held in the domain object, with no
                // parsing or range check in this class.
                PriceRequestCustomFieldsValue(
                    fieldId = 1534317,
                    values = listOf(
                        PriceRequestValue(
                            value = it
                        )
                    )
                )
            },
            priceRequest.rtspPort?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1534319,
                    values = listOf(
                        PriceRequestValue(
                            value = it
                        )
                    )
                )
            },
            priceRequest.login?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1534321,
                    values = listOf(
                        PriceRequestValue(
                            value = it
                        )
                    )
                )
            },
            priceRequest.password?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1534323,
                    values = listOf(
                        PriceRequestValue(
                            value = it
                        )
                    )
                )
            },
            priceRequest.rtspUrl?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1534325,
                    values = listOf(
                        PriceRequestValue(
                            value = it
                        )
                    )
                )
            },
            priceRequest.description?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1568765,
                    values = listOf(
                        PriceRequestValue(
                            value = it
                        )
                    )
                )
            },
        )
        // Contact fields are keyed by fieldCode instead of fieldId, and each value is tagged with the
        // "WORK" enumCode. With neither email nor phone this list is empty, but a contact is still
        // attached below.
        val contactCustomFieldsValues = listOfNotNull(
            priceRequest.email?.let {
                PriceRequestCustomFieldsValue(
                    fieldCode = "EMAIL",
                    values = listOf(
                        PriceRequestValue(
                            value = it,
                            enumCode = "WORK"
                        )
                    )
                )
            },
            priceRequest.phone?.let {
                PriceRequestCustomFieldsValue(
                    fieldCode = "PHONE",
                    values = listOf(
                        PriceRequestValue(
                            value = it,
                            enumCode = "WORK"
                        )
                    )
                )
            }
        )
        // Exactly one contact is always built and wrapped in PriceRequestEmbedded below.
        val contacts = listOf(
            PriceRequestContact(
                customFieldsValues = contactCustomFieldsValues
            )
        )
        // The repository takes a list, but this body always holds exactly one PriceRequest.
        val requestBody = listOf(
            PriceRequest(
                customFieldsValues = customFieldsValues,
                embedded = PriceRequestEmbedded(contacts),
                name = name
            )
        )
        // Whatever sendPriceRequest returns is ignored; success is only the absence of an
        // exception, and any exception becomes Result.failure through runCatching.
        pairingRepository.sendPriceRequest(requestBody)
        // Ending on Unit gives the runCatching block type Unit, which matches Result<Unit>
        // whatever sendPriceRequest returns.
        Unit
    }

    /**
     * Every label in the request goes through this helper, so all resolved text is read from the
     * Russian resources rather than the user's locale.
     */
    private fun getRuString(
        @StringRes resId: Int,
        vararg formatArgs: String
    ): String {
        // Language tags are matched case-insensitively, so "RU" gives the Russian language locale.
        // A new Locale is created on each call.
        val locale = Locale.forLanguageTag("RU")
        // The spread operator passes formatArgs on as separate arguments; with none, the resource
        // string is returned unformatted.
        return resourceManager.getStringWithLocale(locale, resId, *formatArgs)
    }
}
