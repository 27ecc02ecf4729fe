/*
 * Builds the Retrofit client used for HTTP calls. The constructor creates a Retrofit with the
 * given base URL, an OkHttp client with retry and 5-second timeouts, Gson conversion and RxJava2
 * call adapters. The companion exposes one lazily created instance that uses the default base URL,
 * and server turns it into RetrofitService proxies. RequestInterceptor adds a platform header to
 * each request, logs the URL and both bodies, and returns a response whose body is rebuilt from
 * the logged text.
 */
package com.pritevo.tarottalent.http

import android.util.Log
import com.welrirel.qingsu.retrofit.RetrofitService
import com.welrirel.qingsu.utils.DateUtils
import com.welrirel.qingsu.utils.Global
import com.welrirel.qingsu.utils.HttpUtils
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitHelper(base_url: String = Global.BASE_URL) {
    lateinit var mRetrofit: Retrofit

    init {
        initRetrofit(base_url)
    }

    /**
     * Retrofit's baseUrl rejects a URL whose path does not end in a slash, so a bad base_url fails
     * here, during construction.
     */
    private fun initRetrofit(base_url: String) {
        mRetrofit = Retrofit.Builder()
            .baseUrl(base_url)
            .client(getOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    private fun getOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().retryOnConnectionFailure(true) //连接出错时自动重试
            .connectTimeout(5, TimeUnit.SECONDS)  //连接超时时间
            .readTimeout(5, TimeUnit.SECONDS)  //读取超时时间
            .writeTimeout(5, TimeUnit.SECONDS)  //写入超时时间
            .addInterceptor(HttpUtils.LogInterceptor()) //打印请求报文
            .build()
    }

    /**
     * Each read calls create again and returns a new proxy, so callers reading it repeatedly get
     * separate objects over the same Retrofit.
     */
    val server: RetrofitService
        get() = mRetrofit.create(RetrofitService::class.java)

    companion object {
        // The first access builds the helper under a lock, and every later access returns that
        // same object.
        val instance: RetrofitHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RetrofitHelper()
        }
    }

    class RequestInterceptor : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {

            // The header is added before proceed, so the rest of the chain and the server see it.
            val request = chain.request().newBuilder()
                .addHeader("X-APP-TYPE", "android")
                .build()

            val response = chain.proceed(request)

            val urlString = request.url.toString()

            val requestBodyStr: String = requestBodyToString(request.body)

            val response_body: ResponseBody? = response.body
            // string() reads the whole body and closes it, so the original body cannot be read
            // again. A missing body is logged as an empty string.
            val responseBodyStr: String = response_body?.string() ?: ""
            Log.i("Tarot-Android", "\n" +
                    "                **************************请求时间**************************:\n" +
                    "                " + DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss") + "\n" +
                    "                ****************************路径****************************:\n" +
                    "                " + urlString + "\n" +
                    "                ****************************参数****************************:\n" +
                    "                " + requestBodyStr + "\n" +
                    "                ****************************报文****************************:\n" +
                    "                " + responseBodyStr + "\n" +
                    "                "
            )

            // The body is replaced with one built from the text already read, so the caller can
            // still read it. The original content type is kept.
            return response.newBuilder()
                .body(
                    ResponseBody.create(
                        response_body?.contentType(),
                        responseBodyStr
                    )
                )
                .build()
        }

        /**
         * Copies the body into an okio Buffer and reads it as UTF-8. A null body gives "", and an
         * IOException gives a fixed message instead of propagating.
         */
        fun requestBodyToString(requestBody: RequestBody?): String {

            try {
                val buffer = Buffer()
                if (requestBody != null) {
                    requestBody.writeTo(buffer)
                    return buffer.readUtf8()
                } else {
                    return ""
                }
            } catch (e: IOException) {
                return "requestBodyToString did not work"
            }
        }
    }
}
