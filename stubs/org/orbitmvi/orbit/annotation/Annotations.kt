// Stand-in for orbit-core (org.orbit-mvi:orbit-core 10.x): annotations.
package org.orbitmvi.orbit.annotation

@DslMarker
public annotation class OrbitDsl

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
public annotation class OrbitExperimental
