/*
 * Builds a Koin module with no definitions, so loading it registers nothing.
 */
package io.zalravio.kmpdata.di

import org.koin.core.module.Module
import org.koin.dsl.module

fun kmpDataModule(): Module = module {
}
