/*
 * Declares a suspend lookup that yields a nullable camera id inside a Result.
 */
package io.evsavan.zalravio.cameraphone.domain

interface GetMigratingCameraphoneIdUseCase {

    suspend operator fun invoke(): Result<String?>
}
