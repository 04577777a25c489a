/*
 * Enumerates chat platforms, and knownEntries returns every one except UNKNOWN, in declaration
 * order.
 */
package io.zalravio.kmpdomain.models.notificationsettings

enum class ChatPlatform {
  Telegram,
  Max,
  BotChat,
  UNKNOWN;

  companion object {
    val knownEntries: List<ChatPlatform> get() = entries.filter { it != UNKNOWN }
  }
}
