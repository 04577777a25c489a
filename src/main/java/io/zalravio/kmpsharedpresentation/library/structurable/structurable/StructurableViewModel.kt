/*
 * Marks a view model as a section item; its identity comes from SharedIdentifiable.
 */
package io.zalravio.kmpsharedpresentation.library.structurable.structurable

import io.zalravio.kmpdomain.interfaces.SharedIdentifiable

interface StructurableViewModel : SharedIdentifiable
