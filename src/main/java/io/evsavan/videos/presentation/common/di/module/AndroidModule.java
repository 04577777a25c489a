package io.evsavan.videos.presentation.common.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import dagger.Module;
import dagger.Provides;

import io.evsavan.videos.data.DeviceIdComparator;
import io.evsavan.videos.data.DeviceIdComparatorImpl;
import io.evsavan.videos.data.db.ZalravioDataBase;
import io.evsavan.videos.presentation.ZalravioProvider;

import javax.inject.Singleton;

@Module
public class AndroidModule {

    @Provides
    @Singleton
    Context providesContext() {
        // The context is read from a static field on ZalravioProvider at first request; with
        // @Singleton that one value is kept for the component's life.
        return ZalravioProvider.context;
    }

    @Provides
    @Singleton
    SharedPreferences sharedPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app; every consumer shares this one
        // "ZalravioPrefs" file.
        return context.getSharedPreferences("ZalravioPrefs", Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    DeviceIdComparator deviceIdComparator(SharedPreferences sharedPreferences) {
        return new DeviceIdComparatorImpl(sharedPreferences);
    }

    @Provides
    @Singleton
    ZalravioDataBase providesZalravioDataBase(Context context) {
        // Main-thread queries are permitted, and a schema version change without a migration drops
        // and recreates "zalravio_database", losing stored rows.
        return Room.databaseBuilder(context,
                ZalravioDataBase.class, "zalravio_database")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    @Provides
    @Singleton
    ReviewManager provideReviewManager(Context context) {
        return ReviewManagerFactory.create(context);
    }
}
