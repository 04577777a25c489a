/*
 * Reads, overwrites and resets a stored count of app launches.
 */
package io.evsavan.videos.domain.repositories

interface CountOfLaunchingAppRepository {

    fun getCountOfLaunchingApp(): Int

    fun setCountOfLaunchingApp(countOfLaunchingApp: Int)

    fun clearAllCountOfLaunchingApp()
}
