/*
 * Increments the stored launch count by one, for example from 4 to 5. The count is read before
 * clearing, because reading afterwards would lose the previous value.
 */
package io.evsavan.videos.domain.usecases

import io.evsavan.videos.domain.repositories.CountOfLaunchingAppRepository

class CountOfLaunchingApp(
    private val countOfLaunchingAppRepository: CountOfLaunchingAppRepository
) {
    fun execute(){
        val count = (countOfLaunchingAppRepository.getCountOfLaunchingApp() + 1)
        countOfLaunchingAppRepository.clearAllCountOfLaunchingApp()
        countOfLaunchingAppRepository.setCountOfLaunchingApp(count)
    }
}
