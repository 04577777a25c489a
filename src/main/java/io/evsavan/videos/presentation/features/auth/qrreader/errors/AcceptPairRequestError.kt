/*
 * Pairing error kinds, each carrying fixed English display text.
 */
package io.evsavan.videos.presentation.features.auth.qrreader.errors

enum class AcceptPairRequestError(val errorText: String) {
    ERROR_FORBIDDEN("Forbidden"), ERROR_NOT_FOUND("Not found"), ERROR_CONFLICT("Conflict");
}
