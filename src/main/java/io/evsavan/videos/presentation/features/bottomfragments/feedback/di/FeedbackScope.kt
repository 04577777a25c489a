/*
 * Scope that makes provisions marked with it single-instance per FeedbackComponent instance.
 */
package io.evsavan.videos.presentation.features.bottomfragments.feedback.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FeedbackScope
