/*
 * Supplies concrete objects that Dagger cannot build from constructors: Glide memory and disk
 * caches and a request manager, the Room database with its migration chain, and the system clock.
 * The caches, database and clock are singletons; the request manager is created per injection.
 */
package io.evsavan.zalravio.application.di

import android.content.Context
import androidx.room.Room
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.CustomGlideDiskCache
import com.bumptech.glide.load.engine.CustomGlideMemoryCache
import com.bumptech.glide.load.engine.cache.MemoryCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.common.file.FileManager
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase.Companion.MIGRATION_1_2
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase.Companion.MIGRATION_2_3
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase.Companion.MIGRATION_3_4
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase.Companion.MIGRATION_4_5
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase.Companion.MIGRATION_5_6
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase.Companion.MIGRATION_6_7
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase.Companion.MIGRATION_7_8
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase.Companion.MIGRATION_8_9
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase.Companion.MIGRATION_9_10
import java.time.Clock
import javax.inject.Singleton

@Module
class ApplicationModule {
    @Singleton
    @Provides
    fun provideGlideMemoryCache(@ApplicationContext context: Context): MemoryCache {
        val memorySizeCalculator = MemorySizeCalculator.Builder(context).build()
        val defaultMemoryCacheSize = memorySizeCalculator.memoryCacheSize
        // Triples the default that Glide computes for this device; for example, a calculated
        // default of 64 MB becomes a 192 MB cache.
        val customMemoryCacheSize = defaultMemoryCacheSize * 3
        return CustomGlideMemoryCache(customMemoryCacheSize.toLong())
    }

    @Singleton
    @Provides
    fun provideGlideDiskCache(
        @ApplicationContext context: Context,
        fileManager: FileManager,
    ): CustomGlideDiskCache {
        // Creation is delegated to the cache's own factory, which receives the file manager
        // together with the context.
        return CustomGlideDiskCache.Factory.getInstance(context, fileManager)
    }

    /**
     * Glide.with on the application context gives a request manager tied to the application
     * lifecycle, so its loads are not paused or cleared along with any single screen.
     */
    @Provides
    fun provideGlideRequestManager(@ApplicationContext context: Context): RequestManager = Glide.with(context)

    @Singleton
    @Provides
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase = Room
        .databaseBuilder(context, AppDatabase::class.java, "app_main")
        .addMigrations(MIGRATION_1_2)
        .addMigrations(MIGRATION_2_3)
        .addMigrations(MIGRATION_3_4)
        .addMigrations(MIGRATION_4_5)
        .addMigrations(MIGRATION_5_6)
        .addMigrations(MIGRATION_6_7)
        .addMigrations(MIGRATION_7_8)
        .addMigrations(MIGRATION_8_9)
        .addMigrations(MIGRATION_9_10)
        .build()

    @Singleton
    @Provides
    fun provideClock(): Clock = Clock.systemDefaultZone()
}
