/*
 * Resolves a view model class to a Dagger provider and returns whatever that provider yields.
 */
package io.evsavan.videos.presentation.common.di;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Creates view models from the providers bound into the ViewModel map; a subclass of a bound class
 * is served by the provider of that class.
 */
@Singleton
public class ZalravioViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    @Inject
    public ZalravioViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Provider<? extends ViewModel> creator = creators.get(modelClass);
        if (creator == null) {
            // Fallback when no exact key exists: takes the first key that is the requested class
            // or a subtype of it. Example: with only BModel (extends AModel) bound,
            // create(AModel.class) returns a BModel; several matches resolve by map iteration
            // order.
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creators.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        if (creator == null) {
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }
        // Unchecked cast; get is called on every create, so reuse depends on how the provider was
        // bound.
        return (T) creator.get();
    }
}
