/*
 * Supplies Hilt with the HTTP stack: an OkHttpClient built around the provided Interceptor, and a
 * Retrofit on that client that parses bodies with Moshi or as scalars and wraps calls in
 * ApiResponse. No provider here is scoped, so each injection point receives fresh instances.
 */
package kr.co.sysavan.bbsworld.data.di

import com.skydoves.sandwich.retrofit.adapters.ApiResponseCallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import timber.log.Timber

@Module
@InstallIn(SingletonComponent::class)
object RetrofitModule {

    private const val BASE_URL_LIVE = "https://live.service.example/api/v1/"
    private const val BASE_URL_TEST = "https://test.service.example/api/v1/"

    private fun loggingInterceptor(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Timber.d("Request URL: ${request.url}")
        Timber.d("Method: ${request.method}")
        Timber.d("Headers: ${request.headers}")
        return chain.proceed(request)
    }

    /**
     * Passes every request on unchanged; rebuilding it through newBuilder yields an identical
     * copy.
     */
    @Provides
    fun providesInterceptor(): Interceptor {
        return Interceptor { chain ->
            chain.proceed(
                chain.request().newBuilder().build()
            )
        }
    }

    /**
     * The client carries only the injected interceptor, with OkHttp's default timeouts and
     * settings.
     */
    @Provides
    fun providesOkHttpClient(interceptor: Interceptor): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
        val builder = OkHttpClient.Builder().apply {
            addInterceptor(interceptor)
        }
        return builder.build()
    }

    @Provides
    fun providesRetrofit(
        configuration: SSMembershipConfig,
        okHttpClient: OkHttpClient,
    ): Retrofit {
        // Not scoped, so each injection builds a new Retrofit and reads testServer at that moment.
        // The system property bbsworld.api.url, when set, points the app at another server (README.md).
        val baseUrl = System.getProperty("bbsworld.api.url") ?: if (configuration.testServer) {
            BASE_URL_TEST
        } else {
            BASE_URL_LIVE
        }
        // KotlinJsonAdapterFactory lets Moshi build adapters for Kotlin classes by reflection,
        // honouring constructor defaults and nullability.
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        // Retrofit consults converter factories in the order they were added, so Moshi is offered
        // each body type before the scalars converter.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
            .build()
    }
}
