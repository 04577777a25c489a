/*
 * Lists three fixed values, LOCAL, STUN and TURN, in declaration order.
 */
package io.evsavan.zalravio.nagibstream.data.dto

enum class Type {
  LOCAL, STUN, TURN
}
