/*
 * Extends Flow with executeWith overloads, picking the flow, plain or suspending use case by its
 * type.
 */
@file:JvmName("UseCaseKt")

package io.zalravio.kmpdomain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * flatMapConcat finishes each inner Flow before taking the next payload, which keeps outputs in
 * payload order.
 */
fun <P, O, U : FlowUseCase<P, O>>  Flow<P>.executeWith(useCase: U) = flatMapConcat { useCase.executeFlow(it) }
fun <P, O, U : UseCase<P, O>>  Flow<P>.executeWith(useCase: U) = map { useCase.execute(it) }
fun <P, O, U : SuspendUseCase<P, O>>  Flow<P>.executeWith(useCase: U) = map { useCase.executeSuspend(it) }
