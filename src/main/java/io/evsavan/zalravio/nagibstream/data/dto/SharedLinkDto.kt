/*
 * Holds one shared link's token with its archive and audio flags, share count and manage right,
 * each bound to a JSON name.
 */
package io.evsavan.zalravio.nagibstream.data.dto

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only token is required; other arguments default to true, and shareCount defaults to 0.
 */
data class SharedLinkDto(
  @param:JsonProperty("token")
  val token: String,

  @param:JsonProperty("archive")
  val archive: Boolean = true,

  @param:JsonProperty("audio")
  val audio: Boolean = true,

  @param:JsonProperty("shareCount")
  val shareCount: Int = 0,

  @param:JsonProperty("canManage")
  val canManage: Boolean = true
)
