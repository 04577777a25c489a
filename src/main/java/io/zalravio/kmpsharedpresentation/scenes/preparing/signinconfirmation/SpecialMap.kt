package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import io.zalravio.kmpdomain.utils.extensions.string.getNumbersOnly

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Digits only pass on, so pasted text with spaces or dashes still yields a bare code.
 */
private fun SpecialMap(`$this$map`: kotlinx.`coroutines`.`flow`.Flow<kotlin.String>): Flow<String> {
  return `$this$map`.map { it.getNumbersOnly() }
}
