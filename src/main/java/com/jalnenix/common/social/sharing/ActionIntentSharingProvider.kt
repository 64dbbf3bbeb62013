/*
 * Builds an ACTION_SEND intent from a Shareable. The text and url are joined into the text extra.
 * An image, either copied from a file path or compressed from a bitmap, is written to a fixed file
 * in the cache's shareImages folder and exposed as a FileProvider content URI. The image steps get
 * their context and file copying by casting this to ChelseaSharingProvider. Failing to create the
 * folder, delete the old file or write the new one is logged, and the intent then carries no
 * image.
 */
package com.jalnenix.common.social.sharing

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils

import androidx.core.content.FileProvider

import co.ix.chelsea.sharing.ChelseaSharingProvider

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import timber.log.Timber

/**
 * Creates share intent and creates image file in shareImages directory inside the cache directory
 */
open class ActionIntentSharingProvider(context: Context) : BaseSharingProvider() {

    private val applicationContext: Context =
        context.applicationContext

    override fun getShareIntent(shareable: Shareable): Intent {

        // The intent starts with no type. The text branch may set one, and the image branch
        // overrides it.
        val baseIntent = Intent(Intent.ACTION_SEND)

        // Text and url are each skipped when null or empty. A newline is added only when both are
        // present, so "Hi" and "u" give "Hi\nu", and a url alone gives just "u".
        fun prepareText(): String {
            val builder = StringBuilder()
            if (TextUtils.isEmpty(shareable.text).not()) {
                builder.append(shareable.text)
            }

            if (TextUtils.isEmpty(shareable.url).not()) {
                if (builder.isNotEmpty()) {
                    builder.append('\n')
                }
                builder.append(shareable.url)
            }

            return builder.toString()
        }

        val shareText = prepareText()

        // An empty result adds no text extra and leaves the type unset.
        if (TextUtils.isEmpty(shareText).not()) {
            baseIntent.putExtra(Intent.EXTRA_TEXT, shareText)
            baseIntent.type = "text/plain"
        }

        // Image handling relies on the context and file copying of the Chelsea provider
        val provider = this as ChelseaSharingProvider

        // This stays null when there is no image or any step fails, which leaves the intent with
        // text only.
        var imageUri: Uri? = null

        // A file URI wins over a bitmap when both are set.
        if (shareable.imageUri != null) {
            val origImageFile = File(shareable.imageUri.toString())

            try {
                val dir = File(provider.context.cacheDir, "shareImages")
                // The shareImages folder is created on first use. If it is missing and cannot be
                // made, no image is attached.
                if (!dir.exists() && !dir.mkdir()) {
                    Timber.d("Can not create cache dir")
                } else {
                    val sharedImageFile = File(dir, "shareImage.jpg")
                    // Each share reuses the same file name, so the previous share's file is
                    // removed first. If it can't be deleted, nothing is written.
                    if (sharedImageFile.exists() && !sharedImageFile.delete()) {
                        Timber.d("Can not remove previous shared image")
                    } else {
                        provider.copyFile(origImageFile, sharedImageFile)
                        val applicationContext =
                            provider.context.applicationContext
                        // The authority must match a FileProvider declared with the package name
                        // plus ".fileprovider". It must also cover this cache path, or
                        // getUriForFile throws.
                        val authority = applicationContext.packageName + ".fileprovider"
                        imageUri = FileProvider.getUriForFile(provider.context, authority, sharedImageFile)
                    }
                }
            } catch (e: IOException) {
                Timber.e(
                    e,
                    "Saving image failed, permissions probably weren't requested, error msg: %s",
                    e.message
                )
            }

        } else if (shareable.image != null) {
            val image = shareable.image!!
            val context = provider.context
            try {
                val dir = File(context.cacheDir, "shareImages")
                if (!dir.exists() && !dir.mkdir()) {
                    Timber.d("Can not create cache dir")
                } else {
                    val sharedImageFile = File(dir, "shareImage.png")
                    if (sharedImageFile.exists() && !sharedImageFile.delete()) {
                        Timber.d("Can not remove previous shared image")
                    } else {
                        val output =
                            FileOutputStream(sharedImageFile)
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        image.compress(Bitmap.CompressFormat.PNG, 100, output)
                        output.close()
                        val applicationContext =
                            context.applicationContext
                        val authority = applicationContext.packageName + ".fileprovider"
                        imageUri =
                            FileProvider.getUriForFile(context, authority, sharedImageFile)
                    }
                }
            } catch (e: IOException) {
                Timber.e(
                    e,
                    "Saving image failed, permissions probably weren't requested, error msg: %s",
                    e.message
                )
            }

        }

        if (imageUri != null) {
            baseIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
            baseIntent.type = "image/*"
            baseIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        return baseIntent
    }
}
