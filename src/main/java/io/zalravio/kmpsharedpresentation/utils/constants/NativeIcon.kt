/*
 * Declares a singleton object with no members of its own.
 */
package io.zalravio.kmpsharedpresentation.utils.constants

object NativeIcon
