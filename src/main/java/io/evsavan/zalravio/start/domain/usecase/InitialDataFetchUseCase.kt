package io.evsavan.zalravio.start.domain.usecase

/**
 * Contract for loading initial data, reporting success or failure as a Result.
 */
interface InitialDataFetchUseCase {
    suspend operator fun invoke(): Result<Unit>
}
