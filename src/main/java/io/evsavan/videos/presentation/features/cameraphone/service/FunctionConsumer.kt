/*
 * Adapts a Kotlin function to RxJava's Consumer by passing each accepted value straight to it.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import io.reactivex.functions.Consumer

private class FunctionConsumer<T>(
    private val function: (T) -> Unit) : Consumer<T> {

    override fun accept(consumer: T) {
        function(consumer)
    }

}
