/*
 * Turns a screenshot, held either as Base64 text or as a content URI, into Base64 PNG text, and
 * lets it travel in a Parcel. For a URI, getBase64Encoded calls createBitmapFromUri. That method
 * reads the image twice, first for its bounds and then for its pixels, downsamples it against the
 * display size, and hands it to resizeBitmap. resizeBitmap fits the image to the display's shorter
 * side and rounds its corners. The Parcel form holds only the source string and the type's
 * ordinal, never a bitmap.
 */
package com.lorrovia.sdk.ubform.sdk

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import android.view.WindowManager

import com.lorrovia.sdk.ubform.sdk.field.UBScreenshotType

import java.io.ByteArrayOutputStream

internal open class UBScreenshot(val imageSource: String, val type: UBScreenshotType) : Parcelable {

    /**
     * Returns null, after logging, when any step throws, including a failed decode caught by the
     * non-null assertion.
     */
    fun createBitmapFromUri(context: Context, uri: Uri): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            context.contentResolver.openInputStream(uri).use { imageStream ->
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.defaultDisplay
                val displaySize = Point()
                display.getSize(displaySize)

                val bmpOptions = BitmapFactory.Options()
                // This first pass reads only the image dimensions into bmpOptions. It consumes the
                // stream, so the pixels are decoded from a second stream opened below.
                bmpOptions.inJustDecodeBounds = true
                bmpOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
                BitmapFactory.decodeStream(imageStream, null, bmpOptions)

                val inSampleSize: Int
                // Both dimensions are compared with the display's y size. For example, y = 2000
                // and a longest side of 5000 give a scale of 0.4. Then log(0.4)/log(0.5) ≈ 1.32
                // rounds up to 2, so inSampleSize = 4 and the decoded image is about 1250 pixels
                // long.
                if (bmpOptions.outHeight > displaySize.y || bmpOptions.outWidth > displaySize.y) {
                    val scale = displaySize.y.toDouble() / Math.max(bmpOptions.outHeight, bmpOptions.outWidth)
                    inSampleSize = Math.pow(2.0, Math.ceil(Math.log(scale) / Math.log(0.5)).toInt().toDouble())
                            .toInt()
                } else {
                    inSampleSize = 1
                }

                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                options.inSampleSize = inSampleSize
                options.inScaled = true
                // Density scaling sets the original image's shorter side against the display's
                // shorter side.
                options.inDensity = Math.min(bmpOptions.outWidth, bmpOptions.outHeight)
                options.inTargetDensity = Math.min(displaySize.x, displaySize.y)

                context.contentResolver.openInputStream(uri).use { stream ->
                    bitmap = resizeBitmap(BitmapFactory.decodeStream(stream, null, options)!!,
                            Math.min(displaySize.x, displaySize.y))
                }
            }
        } catch (ex: Exception) {
            UBSDKLogger.outputLog("Create bitmap from URI exception " + Log.getStackTraceString(ex))
        }

        return bitmap
    }

    /**
     * BASE64 sources are returned unchanged. URI sources are decoded and re-encoded as PNG, then
     * as Base64 text, with null on a missing bitmap or on any exception.
     */
    fun getBase64Encoded(context: Context): String? {
        return when (type) {
            UBScreenshotType.BASE64 -> imageSource
            UBScreenshotType.URI -> try {
                ByteArrayOutputStream().use { stream ->
                    val bitmap = createBitmapFromUri(context, Uri.parse(imageSource)) ?: return null
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    val byteArray = stream.toByteArray()
                    // Base64.DEFAULT output includes line breaks.
                    Base64.encodeToString(byteArray, Base64.DEFAULT)
                }
            } catch (exception: Exception) {
                UBSDKLogger.outputLog("Error encoding screenshot to base64. Type:${type.name}, Value:$imageSource")
                null
            }
        }
    }

    /**
     * Keeps the aspect ratio using integer math: 1000x2000 at newWidth 1080 gives a height of
     * 2160. It centre-crops to that size, then masks the corners to a 20-pixel radius.
     */
    fun resizeBitmap(bitmap: Bitmap, newWidth: Int): Bitmap {
        var resultBitmap = bitmap
        val newHeight = resultBitmap.height * newWidth / resultBitmap.width
        resultBitmap = ThumbnailUtils.extractThumbnail(resultBitmap, newWidth, newHeight)
        val output = Bitmap.createBitmap(resultBitmap.width, resultBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, resultBitmap.width, resultBitmap.height)
        val rectF = RectF(rect)
        val roundPix = 20f

        paint.isAntiAlias = true
        // Clears the output to fully transparent, so pixels outside the rounded shape stay
        // see-through.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = -0xbdbdbe

        canvas.drawRoundRect(rectF, roundPix, roundPix, paint)

        // SRC_IN keeps the bitmap only where the rounded rectangle was drawn, so the paint colour
        // never shows and only its coverage shapes the result.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(resultBitmap, rect, rect, paint)

        return output
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.imageSource)
        dest.writeInt(this.type.ordinal)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UBScreenshot> = object : Parcelable.Creator<UBScreenshot> {
            override fun createFromParcel(source: Parcel): UBScreenshot {
                val imageSource = source.readString()!!
                // The ordinal maps back correctly only while the enum keeps the same constant
                // order. The object is always rebuilt as a base UBScreenshot.
                val type = UBScreenshotType.values()[source.readInt()]
                return UBScreenshot(imageSource, type)
            }

            override fun newArray(size: Int): Array<UBScreenshot?> {
                return arrayOfNulls(size)
            }
        }
    }
}
