/*
 * Extends Throwable directly, so catching Exception will not catch it.
 */
package io.evsavan.videos.domain.exceptions

class DeviceUUIDExistException : Throwable()
