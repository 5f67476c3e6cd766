/*
 * Koin dependency-injection modules wire each feature's repository, preferences store and view
 * model into the app graph. Repository bindings are singles that turn one of three named Retrofit
 * instances (anonymous, authenticated, OAuth server) into a service interface with create(), then
 * hand it to the implementation with further dependencies. Unqualified get() calls resolve by the
 * constructor parameter's type when the instance is first built, so every module supplying those
 * types must be loaded into the same Koin context. Preference stores share the instance qualified
 * as DEFAULT_PREF, and each view model gets its repository through get().
 */
package unnamed

import app.ui.dialog.ConfirmDialog
import app.auth.forgetpass.nav.ForgotPassApi
import app.auth.forgetpass.nav.ForgotPassRepository
import app.auth.forgetpass.nav.ForgotPassRepositoryImp
import app.auth.forgetpass.nav.ForgotPassViewModel
import lecture.data.LectureApi
import lecture.data.LectureRepository
import lecture.data.LectureRepositoryImp
import lecture.data.LectureViewModel
import app.mainpage.token.MainPageRepository
import app.mainpage.token.MainPageRepositoryImpl
import app.mainpage.token.MainPageViewModel
import app.mainpage.token.SharedPrefsTokenStore
import app.mainpage.token.TokenStore
import app.consultants.contacts.ConsultantContactsRepository
import app.consultants.contacts.ConsultantContactsRepositoryImpl
import app.consultants.contacts.MessageApi
import app.consultants.contacts.MessageRepositoryImp
import app.consultants.contacts.MessagesRepository
import app.consultants.contacts.MessagesViewModel
import app.ordering.DialogFactory
import app.consultant.profile.ConsultantProfileViewModel
import app.consultant.profile.ProducerRepository
import app.consultant.profile.ProducerRepositoryImpl
import app.features.register.ProfileApi
import app.features.register.RegisterApi
import app.features.register.RegisterViewModel
import app.splash.data.AppVersionApi
import app.splash.data.FirebaseTokenApi
import app.splash.data.SplashViewModel
import app.userprofile.GenderDialog
import app.userprofile.UserProfilePref
import app.userprofile.UserProfilePrefImpl
import app.userprofile.UserProfileRepository
import app.userprofile.UserProfileRepositoryImp
import app.userprofile.UserProfileViewModel
import app.navigation.AppNavigator
import app.navigation.Navigator
import app.api.TokenService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Login talks to the OAuth server, so its API comes from the OAUTH_SERVER_RETROFIT instance rather
 * than the authenticated one used by most other feature modules here.
 */
val loginModule = module {
  // Binding the interface type lets the unqualified get() calls in LoginRepositoryImp's
  // constructor find this store by type.
  single<login.data.LoginPreferences> {
    login.data.LoginPreferencesImpl(get(named("DEFAULT_PREF")))
  }
  single<login.data.LoginRepository> {
    login.data.LoginRepositoryImp(
        get<Retrofit>(named("OAUTH_SERVER_RETROFIT")).create(
            login.data.LoginApi::class.java
        ),
        get(),
        get()
    )
  }
  // viewModel definitions give each ViewModel owner its own instance, retained across
  // configuration changes, while the repository underneath stays a shared single.
  viewModel {
    login.data.LoginViewModel(get())
  }
}

val walletModule = module {
  single<app.wallet.credit.WalletRepository> {
    app.wallet.credit.WalletRepositoryImp(
        get<Retrofit>(named("AUTHENTICATED_RETROFIT")).create(
            app.wallet.credit.WalletApi::class.java
        ),
        get()
    )
  }
  viewModel {
    app.wallet.credit.WalletViewModel(get())
  }
}
/**
 * The credential store is built inline, not bound, so other definitions cannot inject it. Because
 * the repository is a single, the store is created only once, together with it.
 */
val orderDetailModule = module {
  single<app.consultant.nav.OrderDetailRepository> {
    app.consultant.nav.OrderDetailRepositoryImpl(
        get<Retrofit>(named("AUTHENTICATED_RETROFIT")).create(
            app.consultant.nav.OrderDetailApi::class.java
        ),
        get(),
        app.consultant.nav.SharedPrefsCredentialStore(get(named("DEFAULT_PREF")))
    )
  }
  viewModel {
    app.consultant.nav.OrderDetailViewModel(get())
  }
}
val orderingModule = module {
  // factory returns a new DialogFactory on every injection, so dialog state is never shared
  // between screens.
  factory { DialogFactory() }
  single<app.ordering.OrderingRepository> {
    app.ordering.OrderingRepositoryImp(
        get<Retrofit>(named("AUTHENTICATED_RETROFIT")).create(
            app.ordering.OrderingApi::class.java
        ),
    get())
  }
  viewModel {
    app.ordering.OrderingViewModel(get())
  }
}
val consultantProfileModule = module {
  single<ProducerRepository> {
    ProducerRepositoryImpl(
        get<Retrofit>(named("AUTHENTICATED_RETROFIT")).create(
            app.consultant.profile.ConsultantApi::class.java
        ),
        get())
  }
  viewModel {
    ConsultantProfileViewModel(get())
  }
}
val navigatorModule: Module = module {
  // AppNavigator's single dependency is resolved by type.
  single<Navigator> { AppNavigator(get()) }
}

val mainPageModule = module {
  // The qualifier string must match the provider's exactly. A mismatch fails only when this single
  // is first requested, not when the module loads.
  single<TokenStore> { SharedPrefsTokenStore(get(named("DEFAULT_PREF"))) }
  single<MainPageRepository> {
    MainPageRepositoryImpl(
        get(),
        get<Retrofit>(named("AUTHENTICATED_RETROFIT")).create(
            TokenService::class.java
        ),
        get())
  }
  viewModel { MainPageViewModel(get()) }
}

val userProfileModule = module {
  factory { GenderDialog() }
  // The Gson instance is made directly by app.di.createGson() instead of being taken from the
  // graph, so this store gets its own Gson.
  single<UserProfilePref> { UserProfilePrefImpl(get(named("DEFAULT_PREF")), app.di.createGson()) }
  single<UserProfileRepository> {
    // Profile calls go through the authenticated Retrofit, while AuthApi uses the OAuth server
    // instance. The two services share no client configuration beyond what each named Retrofit
    // provides.
    UserProfileRepositoryImp(
        get(),
        get<Retrofit>(named("AUTHENTICATED_RETROFIT")).create(
            app.userprofile.UserProfileApi::class.java
        ),
        get<Retrofit>(named("OAUTH_SERVER_RETROFIT")).create(
            app.userprofile.AuthApi::class.java
        ),
        get()
    )
  }
  viewModel { UserProfileViewModel(get()) }
}

val registerModule = module {
  factory { ConfirmDialog() }
  // This GenderDialog type is distinct from the one in userProfileModule, despite the shared simple
  // name.
  factory { app.features.register.GenderDialog() }
  // This TokenStorage type belongs to the register package, so it does not clash with the
  // TokenStore bindings in mainPageModule or notificationModule.
  single<app.features.register.TokenStorage> {
    app.features.register.SharedPrefTokenStorage(get(named("DEFAULT_PREF")))
  }
  single<app.features.register.RegisterRepository> {
    // Registration is called before the user has a token, so RegisterApi uses the anonymous
    // Retrofit. ProfileApi needs the authenticated one.
    app.features.register.RegisterRepositoryImp(
        get<Retrofit>(named("ANONYMOUS_RETROFIT")).create(RegisterApi::class.java),
        get<Retrofit>(named("AUTHENTICATED_RETROFIT")).create(ProfileApi::class.java),
        get(),
        get()
    )
  }
  viewModel{ RegisterViewModel(get()) }
}

val splashModule = module {
  single<app.splash.data.SplashPreferences> {
    app.splash.data.SplashPreferencesImpl(get(named("DEFAULT_PREF")))
  }
  single<app.splash.data.SplashRepository> {
    // Splash mixes clients: the Firebase token upload is authenticated, while the version check
    // goes through ANONYMOUS_RETROFIT so that it can run without a login.
    app.splash.data.SplashRepositoryImpl(
        get(),
        get<Retrofit>(named("AUTHENTICATED_RETROFIT")).create(
            FirebaseTokenApi::class.java
        ),
        get<Retrofit>(named("ANONYMOUS_RETROFIT")).create(
            AppVersionApi::class.java
        ),
        get()
    )
  }
  viewModel { SplashViewModel(get()) }
}

val messagesModule = module {
  // Binding MessageApi as its own single lets both repositories below receive the same service
  // instance through unqualified get() calls instead of each calling create().
  single<MessageApi> { get<Retrofit>(named("AUTHENTICATED_RETROFIT")).create(MessageApi::class.java) }
  single<MessagesRepository> { MessageRepositoryImp(get(), get()) }
  single<ConsultantContactsRepository> { ConsultantContactsRepositoryImpl(get(), get()) }
  // Both constructor arguments resolve by type, so MessagesViewModel can receive either repository
  // bound above, depending on its parameter types.
  viewModel { MessagesViewModel(get(), get()) }
}

val ordersModule = module {
  single<app.order.nav.OrderRepository> {
    app.order.nav.OrderRepositoryImpl(
        get<Retrofit>(named("AUTHENTICATED_RETROFIT")).create(
            app.order.nav.OrderApi::class.java
        ),
        get()
    )
  }
  viewModel {
    app.order.nav.OrdersViewModel(get())
  }
}

val consultantRevenueModule = module {
  single<app.consultant.revenue.ConsultantRepository> {
    app.consultant.revenue.ConsultantRevenueRepositoryImp(
        get<Retrofit>(named("AUTHENTICATED_RETROFIT")).create(
            app.consultant.revenue.ConsultantApi::class.java
        ),
        get()
    )
  }
  viewModel {
    app.consultant.revenue.ConsultantRevenueViewModel(get())
  }
}
val lectureModule = module {
  single<LectureRepository> {
    LectureRepositoryImp(
        get<Retrofit>(named("AUTHENTICATED_RETROFIT")).create(
            LectureApi::class.java
        ),
        get()
    )
  }
  viewModel { LectureViewModel(get()) }
}

val notificationModule = module {
  // This TokenStore lives in a different package from the one in mainPageModule, so the two bindings
  // do not collide. Unqualified get() calls pick the one matching the requested type.
  single<app.notification.dao.TokenStore> {
    app.notification.dao.PreferenceTokenStore(get(named("DEFAULT_PREF")))
  }
  single<app.notification.dao.NotificationStore> {
    // The first argument resolves by type, the second needs the NOTIFICATION_DAO qualifier.
    // Notifications register no view model here, so only the store is injectable.
    app.notification.dao.NotificationRepository(get(), get(named("NOTIFICATION_DAO")))
  }
}

val consultantsModule = module {
  single<app.consultant.list.ConsultantsRepository> {
    app.consultant.list.ConsultantsRepositoryImp(
        get<Retrofit>(named("AUTHENTICATED_RETROFIT")).create(
            app.consultant.list.ConsultantsNetwork::class.java
        ),
        get()
    )
  }
  viewModel { app.consultant.list.ConsultantsViewModel(get()) }
}

val forgotPassModule = module {
  single<ForgotPassRepository> {
    // Password reset runs without a session, so it uses the anonymous Retrofit like registration.
    ForgotPassRepositoryImp(
        get<Retrofit>(named("ANONYMOUS_RETROFIT")).create(
            ForgotPassApi::class.java
        ),
        get()
    )
  }
  viewModel {
    ForgotPassViewModel(get())
  }
}
