/*
 * Declares a no-argument execute method whose body is empty and returns Unit.
 */
package io.evsavan.videos.domain.usecases

class AuthorizeSessionUseCase {
    fun execute() {

    }
}
