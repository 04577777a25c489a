/*
 * Declares the application-level objects for RxSchedulers, CoroutineDispatchers and LinkParser,
 * each a newly built implementation.
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.Module;
import dagger.Provides;

import io.evsavan.videos.domain.parcers.LinkParser;
import io.evsavan.videos.presentation.common.LinkParserImpl;
import io.evsavan.videos.presentation.common.coroutines.CoroutineDispatchers;
import io.evsavan.videos.presentation.common.coroutines.CoroutineDispatchersImpl;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulersImpl;

import javax.inject.Singleton;

/**
 * Application-wide bindings; brings in the Android, network, API and HLS request modules.
 */
@Module(includes = {AndroidModule.class, NetworkModule.class, ApiModule.class, HlsRequestsModule.class})
public class AppModule {

    // @Singleton makes the component keep the first instance it gets, so this constructor runs
    // once per component.
    @Provides
    @Singleton
    RxSchedulers provideRxSchedulers() {
        return new RxSchedulersImpl();
    }

    // Same scoping: one CoroutineDispatchersImpl per component.
    @Provides
    @Singleton
    CoroutineDispatchers provideCoroutineDispatchers() {
        return new CoroutineDispatchersImpl();
    }

    // One LinkParserImpl per component; the interface sits in the domain package, the
    // implementation in presentation.
    @Provides
    @Singleton
    LinkParser provideLinkParser() {
        return new LinkParserImpl();
    }
}
