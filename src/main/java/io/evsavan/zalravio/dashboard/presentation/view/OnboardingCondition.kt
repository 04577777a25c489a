/*
 * A predicate that asks the view model on every call whether the add-camera onboarding is needed,
 * so it reflects current state.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel

internal class OnboardingCondition(private val viewModel: DashboardViewModel) : () -> Boolean {
    override fun invoke() = viewModel.needToShowAddCameraOnboarding()
}
