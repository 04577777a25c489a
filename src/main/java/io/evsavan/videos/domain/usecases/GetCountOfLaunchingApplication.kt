/*
 * Returns the launch count from the repository synchronously and unchanged, with no error handling
 * of its own.
 */
package io.evsavan.videos.domain.usecases

import io.evsavan.videos.domain.repositories.CountOfLaunchingAppRepository

class GetCountOfLaunchingApplication(
    private val countOfLaunchingAppRepository: CountOfLaunchingAppRepository
) {

    fun execute(): Int {
        return countOfLaunchingAppRepository.getCountOfLaunchingApp()
    }
}
