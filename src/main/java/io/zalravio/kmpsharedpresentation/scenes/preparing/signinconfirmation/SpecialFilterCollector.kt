package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

/**
 * Shorter or longer strings are dropped silently, nothing is emitted for them.
 */
private suspend fun SpecialFilterCollector(value: kotlin.String, collector: kotlinx.`coroutines`.`flow`.FlowCollector<kotlin.String>) {
  // Only complete six-character codes are passed on.
  if (value.length == 6) {
            collector.emit(value)
        }
}
