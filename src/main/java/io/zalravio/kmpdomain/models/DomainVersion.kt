/*
 * Declares an empty singleton object named DomainVersion, with no members or state.
 */
package io.zalravio.kmpdomain.models

object DomainVersion
