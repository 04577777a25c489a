/*
 * Annotation that keys a Dagger map entry by a ViewModel class, kept at runtime and placed on
 * binding methods.
 */
package io.evsavan.videos.presentation.common.di.module;

import androidx.lifecycle.ViewModel;

import dagger.MapKey;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ViewModel 注入 map 的 key 类
 */
@MapKey @Documented @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD) @interface ViewModelKey {

    /**
     * Becomes the map key; Dagger rejects two entries with the same class in one map.
     */
    Class<? extends ViewModel> value();
}
