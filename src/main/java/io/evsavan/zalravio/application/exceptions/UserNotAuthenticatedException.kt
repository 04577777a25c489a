package io.evsavan.zalravio.application.exceptions

/** The server no longer accepts the session (401): the user is signed out. */
object UserNotAuthenticatedException : Exception("User is not authenticated")
