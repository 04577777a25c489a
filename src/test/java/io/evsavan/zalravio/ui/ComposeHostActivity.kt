/*
 * Supplies a JUnit ExternalResource that, before each test, registers ComponentActivity for the
 * application with Robolectric's shadow package manager.
 */
package io.evsavan.zalravio.ui

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** The app's manifest does not declare the empty activity that a compose rule starts: this rule registers it. */
fun composeHostActivity() = object : ExternalResource() {
    override fun before() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // addActivityIfNotPresent leaves an existing entry alone, so the rule can run before every
        // test.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }
}
