/*
 * Declares an empty marker interface for use-case payload types to implement.
 */
package io.zalravio.kmpdomain.usecases

interface UseCasePayload
