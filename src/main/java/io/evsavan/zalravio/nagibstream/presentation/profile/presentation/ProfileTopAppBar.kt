/*
 * Gives the profile screen the shared medium top app bar; invoke takes no arguments and keeps no
 * state, so every call renders the same localized title.
 */
package io.evsavan.zalravio.nagibstream.presentation.profile.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.component.FMediumTopAppBar

/**
 * Holds the profile screen's top app bar, with its title read from string resources at composition
 * time.
 */
internal object ProfileTopAppBar {
  @Composable
  fun invoke() {
    FMediumTopAppBar(title = stringResource(R.string.profile_title))
  }
}
