/*
 * Gives null for every item, so all items share one content type.
 */
package io.evsavan.zalravio.devicePairing.view

private val NullContentType: (Any?) -> Nothing? = { null }
