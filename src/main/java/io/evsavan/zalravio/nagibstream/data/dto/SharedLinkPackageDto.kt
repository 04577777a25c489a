/*
 * Mirrors the shared link record and adds a packageId that is always required.
 */
package io.evsavan.zalravio.nagibstream.data.dto

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Token and packageId must be passed; the flags default to true and shareCount to 0.
 */
data class SharedLinkPackageDto(
  @param:JsonProperty("token")
  val token: String,

  @param:JsonProperty("archive")
  val archive: Boolean = true,

  @param:JsonProperty("audio")
  val audio: Boolean = true,

  @param:JsonProperty("shareCount")
  val shareCount: Int = 0,

  @param:JsonProperty("packageId")
  val packageId: String,

  @param:JsonProperty("canManage")
  val canManage: Boolean = true
)
