/*
 * Android backup agent covering a single SharedPreferences file.
 */
package io.evsavan.videos.data.backup

import android.app.backup.BackupAgentHelper
import android.app.backup.SharedPreferencesBackupHelper

class BackUpSession : BackupAgentHelper() {

    override fun onCreate() {
        super.onCreate()
        val helper = SharedPreferencesBackupHelper(this, "ZalravioPrefs")
        // The key labels this helper's data in backups, so renaming it orphans data saved under
        // the old key.
        this.addHelper(PREFS_BACKUP_KEY, helper)
    }

    companion object {

        const val PREFS_BACKUP_KEY = "prefs"

    }
}
