/*
 * Maps each domain P2P address type to the matching DTO Type; JvmName fixes the Java class name.
 */
@file:JvmName("P2PAddressTypeDtoKt")

package io.evsavan.zalravio.nagibstream.data.dto

import io.evsavan.zalravio.nagibstream.domain.models.player.NagibP2PAddressType

/**
 * The when has no else branch, so a new NagibP2PAddressType value stops compilation until it is
 * mapped here.
 */
fun NagibP2PAddressType.toAddressTypeDto(): P2PAddressTypeDto {
    return when (this) {
        NagibP2PAddressType.Local -> P2PAddressTypeDto(
            type = Type.LOCAL
        )

        NagibP2PAddressType.Stun -> P2PAddressTypeDto(
            type = Type.STUN
        )

        NagibP2PAddressType.Turn -> P2PAddressTypeDto(
            type = Type.TURN
        )
    }
}
