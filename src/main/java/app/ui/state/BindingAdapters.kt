/*
 * Static data-binding adapters that let layout attributes drive view visibility, Glide image
 * loading, focus listeners, input errors, tints, text colors and text resources. Each adapter is a
 * JvmStatic companion function, so the binding code can call it directly. Several adapters treat a
 * sentinel resource id as "leave the view unchanged".
 */
package app.ui.state

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import app.ext.makeGone
import app.ext.makeVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

abstract class BindingAdapters {
	companion object {
		@JvmStatic
		@BindingAdapter("visibleOrGone")
		fun setViewVisible(view: View, visible: Boolean) {
			// When false, the view is made gone rather than invisible, so it gives up its layout
			// space.
			if (visible) {
				view.makeVisible()
			} else {
				view.makeGone()
			}
		}

		@JvmStatic
		@BindingAdapter("setImageResource")
		fun setImageResource(imageView: ImageView, drawable: Int) {
			Glide.with(imageView.context).load(drawable).into(imageView)
		}

		@JvmStatic
		@BindingAdapter("setImageUrl")
		fun loadImageUrl(imageView: ImageView, imageUrl: String) {
			// The URL image is center-cropped into the view, while setImageResource loads the
			// drawable without extra options.
			Glide.with(imageView.context).load(imageUrl).apply(RequestOptions().centerCrop()).into(imageView)
		}

		@JvmStatic
		@BindingAdapter("setFocusChangeListener")
		fun setFocusChangeListener(text: TextInputEditText, listener: View.OnFocusChangeListener?) {
			text.onFocusChangeListener = listener
		}

		@JvmStatic
		@BindingAdapter("setError")
		fun setErrorRes(view: TextInputLayout, error: Int) {
			// A resource id of 0 means there is no error: the error is cleared and error display
			// is turned off. Any other id is resolved to a string.
			view.isErrorEnabled = error != 0
			if (error == 0) {
				view.error = null
			} else {
				view.error = view.context.getString(error)
			}
		}

		@JvmStatic
		@BindingAdapter("setErrorRes", "context")
		fun setErrorResWithContext(view: TextInputLayout, error: Int, context: Context) {
			// Unlike setErrorRes, this adapter resolves the string with the given context and
			// leaves isErrorEnabled unchanged.
			if (error == 0)
				view.error = null
			else
				view.error = context.getString(error)
		}

		@JvmStatic
		@BindingAdapter("tintColor")
		fun setTintColor(view: ImageView, colorRes: Int) {
			// A colorRes of -1 leaves the current tint in place. Any other value must be a valid
			// color resource id.
			if (colorRes != -1) {
				val color = ContextCompat.getColor(view.context, colorRes)
				view.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
			}
		}

		@JvmStatic
		@BindingAdapter("textColor")
		fun setTextColor(view: TextView, colorRes: Int) {
			if (colorRes != -1) {
				view.setTextColor(ContextCompat.getColor(view.context, colorRes))
			}
		}

		@JvmStatic
		@BindingAdapter("textRes")
		fun setTextRes(view: TextView, textRes: Int) {
			// A textRes of -1 keeps the existing text. Any other value must be a valid string
			// resource id.
			if (textRes != -1) {
				view.text = view.context.getString(textRes)
			}
		}
	}
}
