/*
 * Content type function that ignores its argument and always returns null.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

private val NullContentType: (Any?) -> Nothing? = { null }
