/*
 * Hosts the activity_start layout in a Hilt-injected activity, exposing its view binding and a
 * launch-intent factory.
 */
package io.evsavan.zalravio.start.presentation.view

import android.content.Context
import android.content.Intent

import by.kirich1409.viewbindingdelegate.viewBinding

import dagger.hilt.android.AndroidEntryPoint

import io.evsavan.zalravio.R
import io.evsavan.zalravio.databinding.ActivityStartBinding

@AndroidEntryPoint
class StartActivity : Hilt_StartActivity(R.layout.activity_start) {

    companion object {
        /**
         * Builds an explicit intent; callers start it and add any extras.
         */
        fun newIntent(context: Context) = Intent(context, StartActivity::class.java)
    }

    /**
     * The delegate binds lazily from the content view on first access.
     */
    override val binding: ActivityStartBinding by viewBinding(ActivityStartBinding::bind)

}
