/*
 * Turns an image request into decode options and error results. It picks a bitmap config that
 * respects the request's transformations, the hardware-bitmap limits and the memory-cache flag
 * passed in.
 */
package app.imageloader

import android.graphics.Bitmap
import android.os.Build
import app.decode.Options
import app.drawable.CachePolicy
import app.drawable.ErrorResult
import app.drawable.ImageRequest
import app.drawable.RequestCancelledException
import app.devicesetup2.Logger
import app.imageutil.allowInexactSize
import app.imageutil.isHardware
import coil.size.Size

internal class RequestService(logger: Logger?) {
    private val hardwareBitmapService: HardwareBitmapService = HardwareBitmapService.create()

    /**
     * Both the request's own hardware rules and the hardware bitmap service, asked about this
     * size, must allow it.
     */
    private fun isHardwareAllowed(request: ImageRequest, size: Size): Boolean =
        isRequestedConfigAllowed(request, request.config) && hardwareBitmapService.isAllowed(
            size,
            null
        )

    /**
     * A request with no transformations accepts any config; otherwise only configs in
     * allowedConfigs pass.
     */
    private fun isInAllowedConfigs(request: ImageRequest): Boolean =
        request.transformations.isEmpty() || allowedConfigs.contains(request.config)

    /**
     * A cancelled request gets its fallback drawable; every other failure gets the error drawable.
     */
    fun createErrorResult(request: ImageRequest, throwable: Throwable): ErrorResult =
        ErrorResult(
            if (throwable is RequestCancelledException) request.fallback else request.error,
            request,
            throwable
        )


    /**
     * Non-hardware configs always pass. A hardware config is refused when the request disallows
     * hardware; otherwise assertHardwareAllowed is called and the result is true.
     */
    fun isRequestedConfigAllowed(request: ImageRequest, requestedConfig: Bitmap.Config): Boolean =
        if (!isHardware(
                requestedConfig
            )
        ) true else if (!request.allowHardware) false else request.assertHardwareAllowed().run {
            true
        }

    /** Create and return the [Options] for this request. */
    fun createOptions(request: ImageRequest, size: Size, allowMemoryCache: Boolean): Options {
        // Example: a request for RGB_565 with one transformation fails isInAllowedConfigs and
        // decodes as ARGB_8888. isHardwareAllowed is only evaluated when the first check passes.
        val config = if (isInAllowedConfigs(request) && isHardwareAllowed(request, size)) {
            request.config
        } else {
            Bitmap.Config.ARGB_8888
        }
        val memoryCachePolicy = if (allowMemoryCache) request.memoryCachePolicy else CachePolicy.DISABLED
        // Any transformation rules out RGB_565 even when the request allows it, as does a chosen
        // ALPHA_8 config.
        val allowRgb565 =
            request.allowRgb565 && request.transformations.isEmpty() && config != Bitmap.Config.ALPHA_8
        return Options(
            context = request.context,
            config = config,
            colorSpace = request.colorSpace,
            scale = request.scale,
            allowInexactSize = request.allowInexactSize,
            allowRgb565 = allowRgb565,
            premultipliedAlpha = request.premultipliedAlpha,
            diskCachePolicy = request.diskCachePolicy,
            networkCachePolicy = request.networkCachePolicy,
            tags = request.tags,
            extras = request.extras,
            memoryCachePolicy = memoryCachePolicy
        )
    }

    companion object {
        /**
         * RGBA_F16 counts as allowed alongside transformations only from API 26 (O) up; older
         * devices allow ARGB_8888 alone.
         */
        private val allowedConfigs: Array<Bitmap.Config> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
        } else {
            arrayOf(Bitmap.Config.ARGB_8888)
        }
    }
}
