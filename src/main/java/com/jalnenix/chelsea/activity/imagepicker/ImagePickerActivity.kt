/*
 * Lets the user take a camera photo, pick a JPEG through a content chooser, or remove the photo,
 * and hands the resulting local file path to the presenter. For the camera, a file path is
 * reserved in app-specific picture storage before launch and kept in saved state. For the chooser,
 * the picked content is copied into a new temp file on the io scheduler. Either way the file is
 * downsampled and rotated by its EXIF tag on the computation scheduler, and the result reaches
 * processImageUrl or showError on the main thread; starting a new job disposes the previous one.
 */
package com.jalnenix.chelsea.activity.imagepicker

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.OgActivity
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlin.random.nextInt
import timber.log.Timber

class ImagePickerActivity : OgActivity<ImagePickerContract.Presenter>(), ImagePickerContract.View {

    override val contentLayout: Int = R.layout.screen_image_picker

    /**
     * Path the camera app was told to write to; it is needed again in onActivityResult, possibly
     * after the activity was recreated, hence the saved-state round trip.
     */
    private var cameraNewAvatarFilePath: String? = null

    /**
     * Starts out disposed so that the dispose() calls before each new assignment are harmless the
     * first time.
     */
    private var processAvatarDisposable: Disposable = Disposables.disposed()

    override fun onCreate(savedInstanceState: Bundle?) {
        cameraNewAvatarFilePath = savedInstanceState?.getString(SAVE_CAMERA_NEW_AVATAR_FILE_PATH)

        super.onCreate(savedInstanceState)

        findViewById<TextView>(R.id.take_a_photo)?.setOnClickListener {
            // Only a path is reserved here; the camera app creates and writes the file itself.
            val file = createImageFile(createFile = false)
            if (file != null) {
                cameraNewAvatarFilePath = file.path
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws.
                val photoUri = FileProvider.getUriForFile(
                        this,
                        "com.chelseafc.the5thstand.chelseafileprovider",
                        file
                )
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                try {
                    startActivityForResult(intent, REQUEST_TAKE_PICTURE)
                } catch (e: ActivityNotFoundException) {
                    screenPresenter?.showError()
                }
            }
        }

        findViewById<TextView>(R.id.choose_from_gallery)?.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/jpeg"
            val title = getString(R.string.choose_photo_dialog_title)
            try {
                // Reuses REQUEST_TAKE_PICTURE; onActivityResult tells chooser results from camera
                // results by the returned data, not by request code.
                startActivityForResult(Intent.createChooser(intent, title), REQUEST_TAKE_PICTURE)
            } catch (e: ActivityNotFoundException) {
                screenPresenter?.showError()
            }
        }

        findViewById<TextView>(R.id.remove_photo)?.setOnClickListener {
            screenPresenter?.removePhoto()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any non-OK result, cancellation included, closes the picker.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            finish()
            return
        }
        when (requestCode) {
            REQUEST_TAKE_PICTURE -> {
                // Local copy of the property, so the null check and the completion lambda both see
                // one stable value.
                val cameraNewAvatarFilePath = cameraNewAvatarFilePath

                // A returned content Uri that is not tagged as an image-capture action is treated
                // as chooser output; otherwise the stored camera path is processed.
                if (data != null && data.data != null && data.action != MediaStore.ACTION_IMAGE_CAPTURE) {
                    val tempFile = createImageFile(createFile = true)
                    val filePickerImageUri = data.data
                    if (tempFile != null && filePickerImageUri != null) {
                        processAvatarDisposable.dispose()
                        processAvatarDisposable = Completable.fromAction {
                            // A null stream from the resolver throws here and reaches onError, so
                            // the user sees showError.
                            val input = contentResolver.openInputStream(filePickerImageUri)!!
                            val output = FileOutputStream(tempFile)
                            try {
                                input.copyTo(output)
                            } finally {
                                // Errors while closing the streams are ignored
                                runCatching {
                                    output.close()
                                    input.close()
                                }
                            }
                        }
                                .subscribeOn(Schedulers.io())
                                .andThen(rotateImageIfRequiredAsync(tempFile.path)
                                        .doOnError { Timber.e(it, "Error rotating avatar") })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeBy(
                                        onError = {
                                            screenPresenter?.showError()
                                            Timber.e(it, "Error processing picked avatar")
                                        },
                                        onComplete = {
                                            screenPresenter?.processImageUrl(tempFile.path)
                                        }
                                )
                    }
                } else if (cameraNewAvatarFilePath != null) {
                    processAvatarDisposable.dispose()
                    processAvatarDisposable = rotateImageIfRequiredAsync(cameraNewAvatarFilePath)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(
                                    onError = {
                                        screenPresenter?.showError()
                                        Timber.e(it, "Error rotating avatar")
                                    },
                                    onComplete = {
                                        screenPresenter?.processImageUrl(cameraNewAvatarFilePath)
                                    }
                            )
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written only when a camera launch has reserved a path.
        cameraNewAvatarFilePath?.let { absolutePath ->
            outState.putString(SAVE_CAMERA_NEW_AVATAR_FILE_PATH, absolutePath)
        }
    }

    override fun close() {
        finish()
    }

    override fun onStop() {
        super.onStop()
        // Processing still running when the screen stops is cancelled and its result is never
        // delivered.
        processAvatarDisposable.dispose()
    }

    /**
     * Create file to host photo and fill it later with file picker image.
     * Photo taken with camera should be created before launching the Camera app,
     * we should have the file path where to save camera image.
     */
    private fun createImageFile(createFile: Boolean): File? {

        // Without external app storage no path is returned, and both callers then do nothing.
        val storageDir: File = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return null
        storageDir.mkdirs()

        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        // Three random digits keep names distinct for files created within the same second, as in
        // JPEG_<timestamp>_042.jpg.
        val name = List(3) { Random.nextInt(0..9) }.joinToString("")
        val imageFileName = "JPEG_${timeStamp}_$name.jpg"

        val file = File(storageDir, imageFileName)
        // The chooser path needs an existing empty file to copy into.
        if (createFile) file.createNewFile()
        return file
    }

    private fun rotateImageIfRequiredAsync(imagePath: String): Completable = Completable.fromAction {
        val options = BitmapFactory.Options()
        // The first decode reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true
        FileInputStream(File(imagePath)).use { BitmapFactory.decodeStream(it, null, options) }

        val height = options.outHeight
        val width = options.outWidth

        var inSampleSize = 1

        if (height > MAX_IMAGE_DIMENSION || width > MAX_IMAGE_DIMENSION) {
            // Example: 4032×3024 gives heightRatio 3 (2.95 rounded) and widthRatio 4 (3.94
            // rounded), so the smaller ratio, 3, is used.
            val heightRatio = (height / MAX_IMAGE_DIMENSION.toFloat()).roundToInt()
            val widthRatio = (width / MAX_IMAGE_DIMENSION.toFloat()).roundToInt()
            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio

            val totalPixels = (width * height).toFloat()
            val totalReqPixelsCap = (MAX_IMAGE_DIMENSION * MAX_IMAGE_DIMENSION * 2).toFloat()

            // Raises the factor until pixels fall to at most twice 1024²; for 4032×3024,
            // 12192768/9 = 1354752 is under the 2097152 cap, so 3 stays.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++
            }
        }

        options.inSampleSize = inSampleSize

        options.inJustDecodeBounds = false

        // The second decode applies the sample size and returns null if the file is not a
        // decodable image, in which case nothing is rewritten.
        val bitmap = FileInputStream(File(imagePath)).use { BitmapFactory.decodeStream(it, null, options) }

        bitmap?.let { bmp ->
            val exif = FileInputStream(File(imagePath)).use { ExifInterface(it) }
            val orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
            )
            var rotatedBitmap = bmp
            // Orientations other than the three pure rotations, such as flips, leave the bitmap
            // unchanged.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotatedBitmap = rotate(bmp, 90)
                ExifInterface.ORIENTATION_ROTATE_180 -> rotatedBitmap = rotate(bmp, 180)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotatedBitmap = rotate(bmp, 270)
            }
            // The file is re-encoded (JPEG, quality 80) only when a rotation or downsampling was applied.
            if (bitmap != rotatedBitmap || inSampleSize > 1) {
                // Overwrites the same file, so the path later given to the presenter needs no
                // change.
                FileOutputStream(File(imagePath), false).use { rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            }
        }
    }
            .subscribeOn(Schedulers.computation())


    private fun rotate(bitmap: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        // Produces a new bitmap; the input is recycled below, so callers must use only the
        // returned one.
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        bitmap.recycle()
        return rotated
    }


    companion object {
        /**
         * Shared request code for both the camera and the chooser launch.
         */
        const val REQUEST_TAKE_PICTURE = 100
        /**
         * Target edge length used for downsampling and for the pixel cap.
         */
        private const val MAX_IMAGE_DIMENSION = 1024
        /**
         * Bundle key for cameraNewAvatarFilePath.
         */
        private const val SAVE_CAMERA_NEW_AVATAR_FILE_PATH = "camera_new_avatar_file_path"
    }
}
