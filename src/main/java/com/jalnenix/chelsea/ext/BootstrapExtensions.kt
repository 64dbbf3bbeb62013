/*
 * Decrypts Base64 AES strings with one shared, lazily built cipher, and picks a language's
 * configuration with fallbacks.
 */
package com.jalnenix.chelsea.ext

import android.annotation.SuppressLint
import android.util.Base64

import io.swagger.client.model.MultilangLorroviaConfiguration
import io.swagger.client.model.LorroviaConfigurationOptions

import java.util.Locale

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

@delegate:SuppressLint("GetInstance")
private val cipher by lazy {
    // Built once, on first use, in decrypt mode with a fixed key, then reused by every decode
    // call.
    Cipher.getInstance("AES/ECB/PKCS5Padding")
        .also { it.init(Cipher.DECRYPT_MODE, SecretKeySpec("AES_KEY_PLACEHOLDER".toByteArray(), "AES")) }
}

fun String.decode(): String {
    // Base64-decodes the receiver, decrypts the bytes in one doFinal call and builds a String with
    // the default charset; malformed input throws instead of returning.
    return String(cipher.doFinal(Base64.decode(this, Base64.DEFAULT)))
}

// Falls back to the English configuration, then to the first one
fun MultilangLorroviaConfiguration.getConfiguration(lang: String): LorroviaConfigurationOptions =
    configuration.find { it.language == lang }
        ?: configuration.find { it.language == Locale.ENGLISH.language }
        ?: configuration.first()
