/*
 * Turns a PriceRequestDomain into the payload the pairing repository sends, and returns the
 * repository's Result unchanged. Every non-null answer becomes one custom field entry keyed by a
 * fixed numeric field id, and enum answers are first mapped to string resources. All resource text
 * is resolved under a Russian locale through getRuString, so the payload does not depend on the
 * device language. Email and phone go into a single nested contact, and the email also forms the
 * request name.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.domain

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.res.IResourceManager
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

import java.util.Locale

import javax.inject.Inject

/**
 * Holds no mutable state; each invocation builds a fresh payload from its argument and the
 * injected resource manager and repository.
 */
class PriceRequestUseCase @Inject constructor(
    private val resourceManager: IResourceManager,
    private val pairingRepository: IFCPairingRepository,
) {

    /**
     * Suspends only for the repository call; the payload is built synchronously first, and the
     * returned Result is passed back without mapping or retry.
     */
    suspend operator fun invoke(priceRequest: PriceRequestDomain): Result<Unit> {

        // Null when no email is given, so the request then carries a null name; otherwise the
        // email fills the format argument of price_request_name.
        val entityName = priceRequest.email?.let {
            getRuString(R.string.price_request_name, it)
        }

        // listOfNotNull keeps only the answers that are present, in the order written here, and a
        // request with every field null yields an empty list. Example: with only city and rtspPort
        // set, the list holds two entries, ids 1534305 then 1534319.
        val customFields = listOfNotNull(
            priceRequest.city?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1534305,
                    values = listOf(PriceRequestValue(value = it))
                )
            },
            priceRequest.numberOfCameras?.let {
                // The when is an expression over the enum, so it must stay exhaustive; a new
                // NumberOfCameras constant will not compile until it gets a resource here. The
                // value sent is the localized label, not the enum name.
                PriceRequestCustomFieldsValue(
                    fieldId = 1534395,
                    values = listOf(
                        PriceRequestValue(
                            value = getRuString(
                                when (it) {
                                    NumberOfCameras.UpTo2 -> R.string.onvif_connection_pricing_request_cams_quantity_option_up_to_2
                                    NumberOfCameras.From3To9 -> R.string.onvif_connection_pricing_request_cams_quantity_option_3_9
                                    NumberOfCameras.TenAndMore -> R.string.onvif_connection_pricing_request_cams_quantity_option_more_than_9
                                }
                            )
                        )
                    )
                )
            },
            priceRequest.numberOfObjects?.let {
                // Two object counts map to two labels, and the same exhaustive-when rule applies
                // as for camera counts.
                PriceRequestCustomFieldsValue(
                    fieldId = 1534403,
                    values = listOf(
                        PriceRequestValue(
                            value = getRuString(
                                when (it) {
                                    NumberOfObjects.One -> R.string.onvif_connection_pricing_request_units_quantity_1
                                    NumberOfObjects.TwoAndMore -> R.string.onvif_connection_pricing_request_units_quantity_more_than_1
                                }
                            )
                        )
                    )
                )
            },
            priceRequest.internetConnection?.let {
                // Three connection kinds map to three distinct labels; None is still a real answer
                // and produces an entry, unlike a null internetConnection.
                PriceRequestCustomFieldsValue(
                    fieldId = 1534411,
                    values = listOf(
                        PriceRequestValue(
                            value = getRuString(
                                when (it) {
                                    InternetConnection.Wired -> R.string.onvif_connection_pricing_request_network_wired
                                    InternetConnection.Mobile -> R.string.onvif_connection_pricing_request_network_mobile
                                    InternetConnection.None -> R.string.onvif_connection_pricing_request_network_none
                                }
                            )
                        )
                    )
                )
            },
            priceRequest.installationRequired?.let {
                // Yes and No are both sent as labels; only a null installationRequired omits the
                // entry.
                PriceRequestCustomFieldsValue(
                    fieldId = 1534421,
                    values = listOf(
                        PriceRequestValue(
                            value = getRuString(
                                when (it) {
                                    InstallationRequired.Yes -> R.string.onvif_connection_pricing_request_installation_needed_yes
                                    InstallationRequired.No -> R.string.onvif_connection_pricing_request_installation_needed_no
                                }
                            )
                        )
                    )
                )
            },
            priceRequest.cameraModels?.let {
                // From here on, free-text answers are sent as given, without trimming or checks;
                // an empty string still produces an entry because only null is filtered.
                PriceRequestCustomFieldsValue(
                    fieldId = 1534307,
                    values = listOf(PriceRequestValue(value = it))
                )
            },
            priceRequest.cameraModel?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1534327,
                    values = listOf(PriceRequestValue(value = it))
                )
            },
            priceRequest.routerModel?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1534311,
                    values = listOf(PriceRequestValue(value = it))
                )
            },
            priceRequest.protocol?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1534417,
                    values = listOf(PriceRequestValue(value = it))
                )
            },
            priceRequest.publicIpOrDdns?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1534315,
                    values = listOf(PriceRequestValue(value = it))
                )
            },
            priceRequest.onvifPort?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1534317,
                    values = listOf(PriceRequestValue(value = it))
                )
            },
            priceRequest.rtspPort?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1534319,
                    values = listOf(PriceRequestValue(value = it))
                )
            },
            priceRequest.login?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1534321,
                    values = listOf(PriceRequestValue(value = it))
                )
            },
            priceRequest.password?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1534323,
                    values = listOf(PriceRequestValue(value = it))
                )
            },
            priceRequest.rtspUrl?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1534325,
                    values = listOf(PriceRequestValue(value = it))
                )
            },
            priceRequest.description?.let {
                PriceRequestCustomFieldsValue(
                    fieldId = 1568765,
                    values = listOf(PriceRequestValue(value = it))
                )
            }
        )


        // The body is always a one-element list holding one PriceRequest with exactly one contact;
        // when both email and phone are null, that contact still exists with an empty field list.
        val body = listOf(
            PriceRequest(
                customFieldsValues = customFields,
                embedded = PriceRequestEmbedded(
                    contacts = listOf(
                        PriceRequestContact(
                            customFieldsValues = listOfNotNull(
                                priceRequest.email?.let {
                                    // Contact fields are keyed by fieldCode rather than a numeric
                                    // fieldId, and each value is tagged "WORK" through the first
                                    // PriceRequestValue argument.
                                    PriceRequestCustomFieldsValue(
                                        fieldCode = "EMAIL",
                                        values = listOf(PriceRequestValue("WORK", it))
                                    )
                                },
                                priceRequest.phone?.let {
                                    PriceRequestCustomFieldsValue(
                                        fieldCode = "PHONE",
                                        values = listOf(PriceRequestValue("WORK", it))
                                    )
                                }
                            ),
                        )
                    ),
                ),
                name = entityName
            )
        )
        // This is the only call that leaves this class; whatever Result the repository returns
        // becomes this use case's result.
        return pairingRepository.sendPriceRequest(body)
    }

    /**
     * Resolves the resource with the RU language tag instead of the device locale, and spreads
     * formatArgs through so that placeholders such as the email in price_request_name are filled.
     */
    private fun getRuString(resourceId: Int, vararg formatArgs: String): String {
        return resourceManager.getStringWithLocale(
            locale = Locale.forLanguageTag("RU"),
            resourceId,
            *formatArgs
        )
    }

}
