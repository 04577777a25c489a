/*
 * Assembles the Koin modules for the presentation layer in one fixed order: API, data, services,
 * then domain.
 */
package io.zalravio.kmpsharedpresentation.di

import io.zalravio.kmpdata.di.kmpDataModule
import io.zalravio.kmpdomain.di.kmpDomainModule
import io.zalravio.kmpdomain.services.IApiTokenResolverService
import io.zalravio.kmpfaceterapi.di.kmpZalravioApiModule
import io.zalravio.kmpservices.di.kmpServicesModule
import org.koin.core.module.Module

/**
 * Only the API module receives the token resolver. The no-argument overload below builds that
 * module with its own defaults and leaves the other three unchanged.
 */
fun presentationModule(apiTokenResolver: IApiTokenResolverService): List<Module> {
    return listOf(
        kmpZalravioApiModule(apiTokenResolver),
        kmpDataModule(),
        kmpServicesModule,
        kmpDomainModule(),
    )
}

fun presentationModule(): List<Module> {
    return listOf(
        kmpZalravioApiModule(),
        kmpDataModule(),
        kmpServicesModule,
        kmpDomainModule(),
    )
}
