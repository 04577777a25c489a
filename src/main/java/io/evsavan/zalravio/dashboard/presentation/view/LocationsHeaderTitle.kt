/*
 * A stateless singleton that maps each location to its title property.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.LocationDashboardUi

private object LocationsHeaderTitle : (LocationDashboardUi) -> String by { it.title }
