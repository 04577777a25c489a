package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import io.zalravio.kmpdomain.utils.extensions.string.getNumbersOnly

/**
 * Non-digits are stripped before emitting, so "12-34" becomes "1234".
 */
private suspend fun SpecialMapCollector(value: kotlin.String, collector: kotlinx.`coroutines`.`flow`.FlowCollector<kotlin.String>) {
  collector.emit(value.getNumbersOnly())
}
