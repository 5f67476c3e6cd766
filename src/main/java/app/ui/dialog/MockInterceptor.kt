/*
 * Passes every request on unchanged and returns the response from the rest of the chain.
 */
package app.ui.dialog

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The mock client's interceptor: it hands each request on to the server the client is pointed at.
 */
class MockInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
