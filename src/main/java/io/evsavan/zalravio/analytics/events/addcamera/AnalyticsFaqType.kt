/*
 * Closed set of FAQ item identifiers; each singleton carries the string that AddCameraFaqClicked
 * puts under its "type" parameter. Because the class is sealed, a when over these types can be
 * exhaustive without an else branch. The strings, not the object names, are what reaches the event
 * parameters.
 */
package io.evsavan.zalravio.analytics.events.addcamera

sealed class AnalyticsFaqType(val value: String) {
    object WantCamera : AnalyticsFaqType("want_camera")
    object WantThisPhone : AnalyticsFaqType("want_this_phone")
    object NoAnotherSmartphone : AnalyticsFaqType("no_another_smartphone")
    object YesAnotherSmartphone : AnalyticsFaqType("yes_another_smartphone")
    object SmartphoneAsCamera : AnalyticsFaqType("smartphone_as_camera")
    object WantDontKnowWhat : AnalyticsFaqType("want_dont_know_what")
    object WantToFind : AnalyticsFaqType("want_to_find")
    object HowToGet : AnalyticsFaqType("how_to_get")
    object WhatCamerasSupported : AnalyticsFaqType("what_cameras_supported")
    object WantToBuy : AnalyticsFaqType("want_to_buy")
    object ThirdParty : AnalyticsFaqType("third_party")
}
