/*
 * Subclasses the shared feedback view model, handing the payload to it unchanged and adding
 * nothing.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.feedback

import io.zalravio.kmpsharedpresentation.scenes.preferences.feedback.FeedbackScenePayload
import io.zalravio.kmpsharedpresentation.scenes.preferences.feedback.FeedbackSharedViewModel

class FeedbackSceneViewModel(payload: FeedbackScenePayload)
    : FeedbackSharedViewModel(payload)
