/*
 * Callback base for image requests, with empty defaults for error, success and drawing, and no
 * transition. The private constructor means subclasses can only be declared inside this class.
 */
package app.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import coil.request.ErrorResult
import coil.request.SuccessResult
import coil.transition.Transition

abstract class ImageRequestListener private constructor() {
    open suspend fun onError(result: ErrorResult?) {}


    open fun getTransition(): Transition? = null


    open fun onDrawn(drawable: Drawable?, bitmap: Bitmap?) {}

    open suspend fun onSuccess(result: SuccessResult?) {}
}
