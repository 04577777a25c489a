/*
 * Wraps one Type value; toAddressTypeDto builds it from a domain address type.
 */
package io.evsavan.zalravio.nagibstream.data.dto

data class P2PAddressTypeDto(
    val type: Type
)
