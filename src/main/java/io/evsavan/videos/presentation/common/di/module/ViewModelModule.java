/*
 * Registers the app's ViewModels with Dagger by class key and exposes ZalravioViewModelFactory as
 * the ViewModelProvider.Factory. Each @Binds @IntoMap method adds one entry whose key comes from
 * @ViewModelKey and whose value is whatever binding Dagger has for the concrete ViewModel type in
 * the parameter. The methods are abstract and have no bodies; Dagger only reads their signatures
 * and annotations to build the graph.
 */
package io.evsavan.videos.presentation.common.di.module;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

import io.evsavan.videos.presentation.common.di.ZalravioViewModelFactory;
import io.evsavan.videos.presentation.features.archive.history.PreviewsViewModel;
import io.evsavan.videos.presentation.features.auth.SharedViewModel;
import io.evsavan.videos.presentation.features.auth.enterotp.EnterOtpViewModel;
import io.evsavan.videos.presentation.features.auth.modeselector.ModeSelectorViewModel;
import io.evsavan.videos.presentation.features.auth.roletutorial.RoleTutorialViewModel;
import io.evsavan.videos.presentation.features.auth.serverselection.RegistrationViewModel;
import io.evsavan.videos.presentation.features.auth.serverselection.ServerSelectionViewModel;
import io.evsavan.videos.presentation.features.auth.signin.SignInViewModel;
import io.evsavan.videos.presentation.features.bottomfragments.lottietips.IntroViewModel;

/**
 * Puts every ViewModel into one Map<Class, ViewModel> that ZalravioViewModelFactory looks up; a
 * ViewModel missing here cannot be created through that factory.
 */
@Module
public abstract class ViewModelModule {
    @SuppressWarnings("unused")
    @Binds
    @IntoMap
    @ViewModelKey(EnterOtpViewModel.class)
    public abstract ViewModel bindEnterOtpViewModel(EnterOtpViewModel viewModel);
    
    @SuppressWarnings("unused")
    @Binds
    @IntoMap
    @ViewModelKey(IntroViewModel.class)
    public abstract ViewModel bindIntroViewModel(IntroViewModel viewModel);
    
    @SuppressWarnings("unused")
    @Binds
    @IntoMap
    @ViewModelKey(PreviewsViewModel.class)
    public abstract ViewModel bindPreviewsViewModel(PreviewsViewModel viewModel);
    
    @SuppressWarnings("unused")
    @Binds
    @IntoMap
    @ViewModelKey(RoleTutorialViewModel.class)
    public abstract ViewModel bindRoleTutorialViewModel(RoleTutorialViewModel viewModel);
    
    @SuppressWarnings("unused")
    @Binds
    @IntoMap
    @ViewModelKey(SignInViewModel.class)
    public abstract ViewModel bindSignInViewModel(SignInViewModel viewModel);

    @SuppressWarnings("unused")
    @Binds
    @IntoMap
    @ViewModelKey(ModeSelectorViewModel.class)
    public abstract ViewModel bindModeSelectorViewModel(ModeSelectorViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SharedViewModel.class)
    public abstract ViewModel bindSharedViewModel(SharedViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ServerSelectionViewModel.class)
    public abstract ViewModel bindServerSelectionViewModel(ServerSelectionViewModel viewModel);

    /**
     * Adding a ViewModel means adding one more method in this pattern with a key class not yet
     * used, or Dagger reports a duplicate key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RegistrationViewModel.class)
    public abstract ViewModel bindRegistrationViewModel(RegistrationViewModel viewModel);



    /**
     * 将 ViewModel 工厂绑定到 ViewModelProvider.Factory
     */
    @SuppressWarnings("unused")
    @Binds
    public abstract ViewModelProvider.Factory bindViewModelFactory(ZalravioViewModelFactory factory);
}
