/*
 * Chainable callbacks: each runs its action only when the matching field is non-null, then returns
 * the same bean.
 */
@file:JvmName("BaseDomainBeanKt")

package io.evsavan.zalravio.base.domain.models

fun <T> BaseDomainBean<T>.onBeanSuccess(action: (T) -> Unit): BaseDomainBean<T> {
    successObject?.let(action)
    return this
}

fun <T> BaseDomainBean<T>.onBeanFailure(action: (ErrorMessage) -> Unit): BaseDomainBean<T> {
    errorObject?.let(action)
    return this
}
