package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import io.zalravio.kmpdomain.utils.extensions.string.numbersOnly

import kotlinx.coroutines.flow.FlowCollector

internal class NumbersOnlyCollector(private val collector: FlowCollector<String>) : FlowCollector<String> {
    /**
     * An input with no digits gives its numbersOnly result; it is never skipped.
     */
    override suspend fun emit(value: String) = collector.emit(value.numbersOnly)
}
