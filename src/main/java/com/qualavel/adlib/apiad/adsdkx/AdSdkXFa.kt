/*
 * Entry singleton for the ad SDK. initAdSdkFa must run first: it keeps the context, pushes display
 * metrics in pixels and dip to AppUtils, and configures OkGo when it is given an Application.
 * createNativeVideo checks that setup and the slot fields, then asks VideoFactory for a Video by
 * channel type. The debug flag has to be set before initAdSdkFa for the HTTP logging interceptor
 * to follow it. AdLog reads the flag only on its own first use.
 */
package com.qualavel.adlib.apiad.adsdkx

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.lzy.okgo.model.HttpHeaders
import com.qualavel.adlib.apiad.adsdkx.config.AdParameterSlot
import com.qualavel.adlib.apiad.adsdkx.inface.Video
import com.qualavel.adlib.apiad.adsdkx.uitls.AppUtils
import com.qualavel.adlib.apiad.adsdkx.video.VideoFactory
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import okhttp3.OkHttpClient
import okhttp3.Protocol

class AdSdkXFa private constructor() {
  /**
   * Stays null until initAdSdkFa runs, and createNativeVideo treats null as an uninitialised SDK.
   */
  private var mContext: Context? = null
  /**
   * Read by initNetLibrary when it decides whether to add the HTTP logging interceptor, so a
   * change made after initAdSdkFa does not affect the client.
   */
  var isOpenDebug = true
  fun initAdSdkFa(context: Context) {
    mContext = context
    val dm = context.resources.displayMetrics
    AppUtils.setDensity(dm.density)
    AppUtils.setDensityDPI(dm.densityDpi)
    AppUtils.setScreenWidthPx(dm.widthPixels)
    AppUtils.setScreenhightPx(dm.heightPixels)
    // The dip sizes come from the same pixel values through AppUtils.px2dip.
    AppUtils.setScreenWidthDip(AppUtils.px2dip(context, dm.widthPixels.toFloat()))
    AppUtils.setScreenHightDip(AppUtils.px2dip(context, dm.heightPixels.toFloat()))
    initNetLibrary(context)
  }

  /**
   * Checks run in a fixed order, and the first failure throws a RuntimeException whose message
   * carries the matching error code. For example, an uninitialised SDK reports 50002 before any
   * slot field is read. A channel type or ad type of 0 counts as unset.
   */
  fun createNativeVideo(adParameterSlot: AdParameterSlot): Video? {
    if (mContext == null) {
      AdLog.i("adSdk is not init " + AdVideoErrorCode.ADVIDEO_SDK_NOINIT)
      throw RuntimeException(
        "AdSdkXFa is not init, please check.[" + AdVideoErrorCode.ADVIDEO_SDK_NOINIT + "]"
      )
    }
    if (adParameterSlot.adPlaceId.isNullOrEmpty()) {
      AdLog.i("adSdk adPlaceId is null " + AdVideoErrorCode.ADVIDEO_ADPLACE_ID)
      throw RuntimeException(
        "adPlaceId is null, please check.[" + AdVideoErrorCode.ADVIDEO_ADPLACE_ID
            + "]"
      )
    }
    if (adParameterSlot.adChannelType == 0) {
      AdLog.i("adSdk adChannelType is null " + AdVideoErrorCode.ADVIDEO_ADCHANNEL_NOEXIST)
      throw RuntimeException(
        "adChannelType is null, please check.["
            + AdVideoErrorCode.ADVIDEO_ADCHANNEL_NOEXIST + "]"
      )
    }
    if (adParameterSlot.adType == 0) {
      AdLog.i("adSdk adType is null " + AdVideoErrorCode.ADVIDEO_ADTYPE_NOEXIST)
      throw RuntimeException(
        "adType is null, please check.["
            + AdVideoErrorCode.ADVIDEO_ADTYPE_NOEXIST + "]"
      )
    }
    // The channel type picks the implementation. The non-null cast throws if the factory returns
    // null or something that is not a Video.
    return VideoFactory.getVideo(adParameterSlot.adChannelType) as Video
  }

  fun isOpenDebug(isOpen: Boolean) {
    isOpenDebug = isOpen
  }

  /**
   * OkGo 网络库
   */
  private fun initNetLibrary(context: Context?) {
    // Only an Application context configures OkGo. Any other context returns quietly and leaves
    // the network library unconfigured.
    if (context !is Application) {
      return
    }
    val builder = OkHttpClient.Builder()
    // With debug on, full request and response bodies are logged under the tag OkGo.
    if (isOpenDebug) {
      val loggingInterceptor =
        HttpLoggingInterceptor("OkGo")

      loggingInterceptor.setPrintLevel(
        HttpLoggingInterceptor.Level.BODY
      )
      loggingInterceptor.setColorLevel(Level.INFO)
      builder.addInterceptor(loggingInterceptor)
    }
    val headers =
      HttpHeaders()
    val ua: String = AppUtils.getDefaultUserAgent(context)
    if (!TextUtils.isEmpty(ua)) {
      // The user agent is URL-encoded before it is sent as a header value, and an empty agent adds
      // no header.
      headers.put("User-Agent", URLEncoder.encode(ua, "UTF-8"))
    }

    //全局的读取超时时间
    // 60 * 1000
    builder.readTimeout(60000, TimeUnit.MILLISECONDS)

    //全局的写入超时时间
    //60 * 1000
    builder.writeTimeout(60000, TimeUnit.MILLISECONDS)

    //全局的连接超时时间
    //10 * 1000
    builder.connectTimeout(10000, TimeUnit.MILLISECONDS)

    // Restricting the client to HTTP/1.1 rules out HTTP/2 negotiation.
    builder.protocols(listOf(Protocol.HTTP_1_1))
    val loader =
      OkGo.getInstance().init(context) //必须调用初始化
        .setOkHttpClient(builder.build()) //建议设置OkHttpClient，不设置将使用默认的
        .addCommonHeaders(headers) //全局公共头
        .setCacheMode(CacheMode.NO_CACHE) //全局缓存模式
        .setCacheTime(-1) //设置缓存时间，永不过期

    // 设置默认使用不重试
    loader.setRetryCount(0)
  }

  companion object {
    /**
     * Volatile, so the unsynchronised first null check sees a fully constructed instance.
     */
    @Volatile
    private var adSdkXFa: AdSdkXFa? = null

    /**
     * 创建单例模式
     */
    @JvmStatic
    fun getInstance(): AdSdkXFa? {
      if (adSdkXFa == null) {
        synchronized(
          AdSdkXFa::class.java
        ) {
          // This second check inside the lock stops two threads that both passed the first check
          // from creating two instances.
          if (adSdkXFa == null) {
            adSdkXFa = AdSdkXFa()
          }
        }
      }
      return adSdkXFa
    }
  }
}
