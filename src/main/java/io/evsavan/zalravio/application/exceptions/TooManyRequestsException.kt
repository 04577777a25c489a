package io.evsavan.zalravio.application.exceptions

/** The server answered 429: too many requests (e.g. codes asked for too often). */
object TooManyRequestsException : Exception("Too many requests")
