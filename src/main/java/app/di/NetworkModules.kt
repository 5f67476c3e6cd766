/*
 * Builds the app's HTTP stack as a Koin module. It holds one shared Gson, three OkHttp clients
 * (mock, anonymous and authenticated) and Retrofit instances built on top of them. Koin creates
 * each single on its first lookup. Resolving the authenticated Retrofit therefore pulls in the
 * authenticated client, then its interceptor and authenticator, and through them the token
 * repository and the OAuth Retrofit. Every base URL passes through serverUrl, so a single system
 * property can point all Retrofits at another host.
 */
package app.di

import app.network.NetworkChecker
import app.oauth.token.AuthInterceptor
import app.oauth.token.OauthRepository
import app.oauth.token.OauthRepositoryImpl
import app.oauth.token.RefreshTokenApi
import app.oauth.token.RefreshTokenAuthenticator
import app.oauth.token.SharedPrefsTokenStorage
import app.oauth.token.TokenStorage
import app.ui.dialog.MockInterceptor
import com.evneDor.app.BuildConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * These strings tell apart several singles of the same type (OkHttpClient, Retrofit, Interceptor,
 * Authenticator). Koin distinguishes them only by these names, so a lookup must pass the matching
 * named() qualifier.
 */
const val ANONYMOUS_CLIENT_QUALIFIER = "ANONYMOUS_CLIENT"

const val ANONYMOUS_RETROFIT_QUALIFIER = "ANONYMOUS_RETROFIT"

const val MOCK_CLIENT_QUALIFIER = "MOCK_CLIENT"

const val MOCK_RETROFIT_QUALIFIER = "MOCK_RETROFIT"

const val AUTHENTICATED_CLIENT_QUALIFIER = "AUTHENTICATED_CLIENT"

const val AUTHENTICATED_RETROFIT_QUALIFIER = "AUTHENTICATED_RETROFIT"

const val OAUTH_SERVER_RETROFIT_QUALIFIER = "OAUTH_SERVER_RETROFIT"

const val REFRESH_TOKEN_AUTHENTICATOR_QUALIFIER = "REFRESH_TOKEN_AUTHENTICATOR"

const val JWT_TOKEN_INTERCEPTOR_QUALIFIER = "JWT_TOKEN_INTERCEPTOR"

val networkModule = module {
    // All Retrofit converters share this single Gson.
    single { createGson() }

    single { NetworkChecker(get()) }

    single(named(MOCK_CLIENT_QUALIFIER)){ createMockClient() }

    single(named(MOCK_RETROFIT_QUALIFIER)){
        val client = get<OkHttpClient>(named(MOCK_CLIENT_QUALIFIER))
        val gson = get<Gson>()
        createApiRetrofit(client, gson)
    }

    single(named(ANONYMOUS_CLIENT_QUALIFIER)){ createAnonymousClient() }

    single(named(ANONYMOUS_RETROFIT_QUALIFIER)){
        val client = get<OkHttpClient>(named(ANONYMOUS_CLIENT_QUALIFIER))
        val gson = get<Gson>()
        createApiRetrofit(client, gson)
    }

    // This uses the anonymous client, so refresh calls never pass through the authenticated
    // client's interceptor or refresh authenticator.
    single(named(OAUTH_SERVER_RETROFIT_QUALIFIER)){
        val client = get<OkHttpClient>(named(ANONYMOUS_CLIENT_QUALIFIER))
        val gson = get<Gson>()
        createOAuthRetrofit(client, gson)
    }

    single<OauthRepository> {
        val refreshApi = get<Retrofit>(named(OAUTH_SERVER_RETROFIT_QUALIFIER))
                .create(RefreshTokenApi::class.java)
        OauthRepositoryImpl(refreshApi,
            get(),
            get()
        )
    }

    // Resolving this requires a definition qualified as "DEFAULT_PREF" in the Koin graph.
    single<TokenStorage> { SharedPrefsTokenStorage(get(named("DEFAULT_PREF"))) }

    single<Interceptor>(named(JWT_TOKEN_INTERCEPTOR_QUALIFIER)){
        AuthInterceptor(get())
    }

    single<Authenticator>(named(REFRESH_TOKEN_AUTHENTICATOR_QUALIFIER)){
        RefreshTokenAuthenticator(get())
    }

    // The interceptor and authenticator are taken by qualifier because they are bound as the bare
    // Interceptor and Authenticator types.
    single(named(AUTHENTICATED_CLIENT_QUALIFIER)){
        val authenticateInterceptor =
            get<Interceptor>(named(JWT_TOKEN_INTERCEPTOR_QUALIFIER))
        val refreshTokenAuthenticator = get<Authenticator>(
            named(REFRESH_TOKEN_AUTHENTICATOR_QUALIFIER)
        )
        createAuthenticatedClient(authenticateInterceptor, refreshTokenAuthenticator)
    }

    single(named(AUTHENTICATED_RETROFIT_QUALIFIER)){
        val client = get<OkHttpClient>(named(AUTHENTICATED_CLIENT_QUALIFIER))
        val gson = get<Gson>()
        createAuthenticatedRetrofit(client, gson)
    }
}

fun createAnonymousClient():OkHttpClient {

    // Bodies are logged only in debug builds. Connect and read timeouts are raised to 60 seconds
    // each.
    return OkHttpClient
        .Builder()
        .addInterceptor(HttpLoggingInterceptor().apply { level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE })
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()
}

fun createOAuthRetrofit(client: OkHttpClient, gson: Gson): Retrofit {

    return Retrofit
        .Builder()
        .baseUrl(serverUrl("https://oauth.service.example/"))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
}

fun createMockClient():OkHttpClient {

    // No timeouts are set here, so OkHttp's defaults apply. Bodies are logged in every build. The
    // logger is added before MockInterceptor, so it records whatever response MockInterceptor
    // returns.
    return OkHttpClient
        .Builder()
        .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
        .addInterceptor(MockInterceptor())
        .build()
}

/**
 * The reified T makes T::class.java available, so callers write createService<SomeApi>(retrofit)
 * without passing a class.
 */
inline fun <reified T> createService(retrofit: Retrofit): T {

    return retrofit.create(T::class.java)
}

fun createAuthenticatedClient(
    authenticateInterceptor: Interceptor,
    refreshTokenAuthenticator: Authenticator
): OkHttpClient {

    // OkHttp calls the authenticator when a response comes back 401. The auth interceptor is added
    // before the logger, so the logged request is the one the interceptor passed on.
    return OkHttpClient
        .Builder()
        .authenticator(refreshTokenAuthenticator)
        .addInterceptor(authenticateInterceptor)
        .addInterceptor(HttpLoggingInterceptor().apply {
            level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        })
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()
}

fun createAuthenticatedRetrofit(client: OkHttpClient, gson: Gson): Retrofit {

    // serverUrl swaps only the scheme and host and keeps the path. If app.server is set to V, the
    // base URL becomes V/api/, still ending in the slash Retrofit requires.
    return Retrofit
        .Builder()
        .baseUrl(serverUrl("https://api.service.example/api/"))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
}

/**
 * The server's scheme and host are replaced by the system property "app.server" (for example
 * http://127.0.0.1:8080) where it is set.
 */
fun serverUrl(url: String): String =
    System.getProperty("app.server")?.let { url.replace(Regex("^https://[^/]+"), it) } ?: url

fun createGson(): Gson {
    // serializeNulls makes null fields go out as explicit JSON nulls instead of being dropped.
    return GsonBuilder().serializeNulls().create()
}

/**
 * Its body matches createAuthenticatedRetrofit. The mock and anonymous Retrofits built here share
 * one base URL and differ only in their client.
 */
fun createApiRetrofit(client: OkHttpClient, gson: Gson): Retrofit {

    return Retrofit
        .Builder()
        .baseUrl(serverUrl("https://api.service.example/api/"))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
}
