/*
 * Turns a chosen or received image into a Bitmap whose longer side is a given size, and compresses
 * a Bitmap to JPEG bytes. The start and picker methods only launch an activity or ask for a
 * permission. The matching result reaches the host activity, which then calls the load method for
 * that source. Each load path decodes the image and passes it through fit, which keeps the aspect
 * ratio. A null from any decode step is passed on as null rather than thrown.
 */
package app.ui.state

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ixlevik.air.app.screens.base.BaseLaunchCameraActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.ref.WeakReference

/**
 * The user's photo: picked from the camera (request 10101, through BaseLaunchCameraActivity, which
 * writes [CAMERA_PHOTO]), the gallery (10102) or a file (10103), asked for with the camera
 * (10104) or gallery (10105) permission, and scaled so that its longer side is the given size.
 */
object BitmapScaler {

    /**
     * loadCameraBitmap reads a file of this name in getExternalFilesDir(null), so the camera
     * activity and this object must use the same name.
     */
    private const val CAMERA_PHOTO = "uhoo_temp_photo.jpg"

    /** The avatar as the server sends it: the image's bytes read as an ISO-8859-1 string. */
    @JvmStatic
    fun scale(encoded: String, size: Int): Bitmap? {
        // ISO-8859-1 maps each char from 0 to 255 to exactly one byte of the same value, so the
        // image bytes come back unchanged.
        val bytes = encoded.toByteArray(Charsets.ISO_8859_1)
        // decodeByteArray gives null for data it cannot decode, and fit returns that null.
        return fit(BitmapFactory.decodeByteArray(bytes, 0, bytes.size), size)
    }

    /**
     * A null path gives null without touching the disk, and decodeFile gives null for a missing or
     * unreadable file.
     */
    @JvmStatic
    fun scaleFromPath(path: String?, width: Int): Bitmap? = path?.let { fit(BitmapFactory.decodeFile(it), width) }

    @JvmStatic
    fun toByteArray(bitmap: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        // Quality 90 of 100. JPEG keeps no alpha channel, so transparent pixels lose their
        // transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        return out.toByteArray()
    }

    @JvmStatic
    fun loadGalleryBitmap(context: Context, intent: Intent?, size: Int): Bitmap? = loadUri(context, intent, size)

    @JvmStatic
    fun loadFileBitmap(context: Context, intent: Intent?, size: Int): Bitmap? = loadUri(context, intent, size)

    @JvmStatic
    fun loadCameraBitmap(context: Context, size: Int): Bitmap? =
        scaleFromPath(File(context.getExternalFilesDir(null), CAMERA_PHOTO).path, size)

    @JvmStatic
    fun startCamera(activity: WeakReference<Activity>) {
        // If the weak reference was cleared, nothing starts and no result with 10101 will arrive.
        activity.get()?.let { it.startActivityForResult(Intent(it, BaseLaunchCameraActivity::class.java), 10101) }
    }

    @JvmStatic
    fun startGalleryPicker(activity: WeakReference<Activity>) {
        // The picked image comes back as the result intent's data Uri, which loadGalleryBitmap
        // reads.
        activity.get()?.startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 10102)
    }

    /** Asks where the photo comes from; camera and gallery first ask for their permission when it is missing. */
    @JvmStatic
    fun showPhotoSourcePicker(activity: WeakReference<Activity>, title: String) {
        // When the activity is gone, no dialog is shown.
        val host = activity.get() ?: return
        val sources = arrayOf(host.getString(com.uhooair.R.string.photo_source_camera),
            host.getString(com.uhooair.R.string.photo_source_gallery), host.getString(com.uhooair.R.string.photo_source_file))
        // which is the index in sources: 0 is the camera, 1 is the gallery, and any other index is
        // the file picker, which asks for no permission here.
        AlertDialog.Builder(host).setTitle(title).setItems(sources) { _, which ->
            when (which) {
                // When the permission has to be requested, nothing here starts the camera
                // afterwards; the grant arrives in the host's permission result under 10104.
                0 -> if (granted(host, Manifest.permission.CAMERA)) startCamera(activity)
                     else ActivityCompat.requestPermissions(host, arrayOf(Manifest.permission.CAMERA), 10104)
                1 -> if (granted(host, Manifest.permission.READ_EXTERNAL_STORAGE)) startGalleryPicker(activity)
                     else ActivityCompat.requestPermissions(host, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 10105)
                else -> host.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 10103)
            }
        }.show()
    }

    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    private fun loadUri(context: Context, intent: Intent?, size: Int): Bitmap? {
        // A null intent or an intent without a data Uri, as after a cancelled pick, gives null.
        val uri = intent?.data ?: return null
        // openInputStream may return null, which gives null. use closes the stream once decoding
        // ends, whether or not it succeeds.
        return context.contentResolver.openInputStream(uri)?.use { fit(BitmapFactory.decodeStream(it), size) }
    }

    private fun fit(bitmap: Bitmap?, size: Int): Bitmap? {
        // A size of zero or less returns the bitmap unscaled.
        if (bitmap == null || size <= 0) return bitmap
        // Example: a 4000x3000 image with size 1000 gives scale 0.25, so the result is 1000x750. A
        // smaller image is scaled up the same way.
        val scale = size.toFloat() / maxOf(bitmap.width, bitmap.height)
        // Sides are truncated, not rounded, and kept at 1 px or more. Example: 5000x10 at size 100
        // gives 100 x 0.2; 0.2 truncates to 0, which maxOf raises to 1.
        return Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
    }
}
