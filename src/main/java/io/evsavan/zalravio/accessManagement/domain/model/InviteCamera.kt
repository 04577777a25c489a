/*
 * Immutable value holding a camera's id, title, preview URL and online flag.
 */
package io.evsavan.zalravio.accessManagement.domain.model

data class InviteCamera(val id: String, val title: String, val previewUrl: String, val isOnline: Boolean)
