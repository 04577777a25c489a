package io.evsavan.zalravio.nagibstream.data.dto

/** Body of a cameraphone registration: the device name it registers under. */
data class CreateCameraphoneRegistrationDto(
    val name: String
)
