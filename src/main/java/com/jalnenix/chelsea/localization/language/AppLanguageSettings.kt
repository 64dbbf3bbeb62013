/*
 * Stores the chosen language code in private preferences and pushes that locale into the Resources
 * configuration of a context and of its application context. setUp must run first: it sets the
 * companion instance, records the device locale and registers callbacks that reapply the saved
 * language when an activity is created or the configuration changes. setLocale saves the code,
 * then applies it and emits it on a replaying stream, but only when the resources' first locale
 * differs. applyLocale reads the saved code (default "en") and applies it without emitting. Each
 * applied change also evicts the AppCompat typeface cache through reflection.
 */
package com.jalnenix.chelsea.localization.language

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.LocaleList

import androidx.annotation.RequiresApi
import androidx.collection.LruCache
import androidx.core.graphics.TypefaceCompat

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.util.Locale
import java.util.Locale.setDefault

import timber.log.Timber

class AppLanguageSettings {
    /**
     * Replays the last locale to new subscribers; only setLocale emits, after the resources have
     * been updated.
     */
    val languageChangesSubject: BehaviorSubject<Locale> = BehaviorSubject.create()
    val languageChangesObservable: Observable<Locale> = languageChangesSubject.hide()

    fun setUp(application: Application) {
        instance = this
        // Captured before any setDefault call in updateResources can replace the JVM default.
        deviceLocale = Locale.getDefault()
        application.registerActivityLifecycleCallbacks(LanguageActivityLifecycleCallbacks(this))
        application.registerComponentCallbacks(LanguageApplicationCallbacks(application, this))
    }

    fun setLocale(context: Context, locale: Locale) {
        val pref = context.getSharedPreferences("LANG_SETTINGS", MODE_PRIVATE)
        // Only the language code is kept, so Locale("pt", "BR") is saved as "pt"; commit() writes
        // synchronously, so a following applyLocale or getLocale reads the new value.
        pref.edit().putString("LANG_ARG", locale.language).commit()

        // Uses Locale equality, so resources at en_US count as different from Locale("en") and are
        // updated.
        if (isNotCurrentLocale(locale, context)) {
            updateResources(context, locale)
            val appContext = context.applicationContext
            // An activity has its own Resources, so both are updated; the identity check avoids a
            // second update when the application context itself was passed.
            if (appContext !== context) {
                updateResources(appContext, locale)
            }
            clearFontCache()
            languageChangesSubject.onNext(locale)
        }
    }

    fun getLocale(context: Context) = LanguageSettings(context).locale

    /**
     * Keeps the saved language when it is one of the supported ones, else switches to English.
     */
    fun setLocaleIfSupported(context: Context, supportedLanguages: List<String>) {
        val locale = getLocale(context)
        // For example, saved "de" with supported ["en", "fr"] switches to English.
        setLocale(context, if (locale.language in supportedLanguages) locale else Locale.ENGLISH)
    }

    fun applyLocale(context: Context) {
        val prefLocale = Locale(context.getSharedPreferences("LANG_SETTINGS", MODE_PRIVATE).getString("LANG_ARG", "en") ?: "en")

        if (isNotCurrentLocale(prefLocale, context)) {
            updateResources(context, prefLocale)
            val appContext = context.applicationContext
            if (appContext !== context) {
                updateResources(appContext, prefLocale)
            }
            clearFontCache()
        }
    }

    @Throws(Exception::class)
    fun clearAppCompatFontCache() {
        // If the private field is missing, getDeclaredField throws, and clearFontCache catches it.
        @SuppressLint("PrivateApi") val cacheField = TypefaceCompat::class.java.getDeclaredField("sTypefaceCache").apply {
            isAccessible = true
        }

        (cacheField.get(LruCache::class.java) as LruCache<String, Typeface>).evictAll()
    }

    fun clearFontCache() {
        try {
            clearAppCompatFontCache()
        } catch (e: Exception) {
            // Failure is logged and swallowed so the locale change still completes.
            Timber.e(e)
        }
    }

    fun updateResources(context: Context, locale: Locale) {
        // Runs even when the configuration already matches, so the JVM default always follows the
        // target.
        setDefault(locale)
        val resources = context.resources
        val targetLocaleCheck = resources.configuration.localeCompat
        if (targetLocaleCheck != locale) {
            val configuration = Configuration(resources.configuration)
            if (isAtLeastSdkVersion(Build.VERSION_CODES.N)) {
                configuration.setLocaleForApi24(locale)
            } else if (isAtLeastSdkVersion(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                configuration.setLocale(locale)
            } else {
                configuration.locale = locale
            }
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }

    fun isAtLeastSdkVersion(models: Int) = Build.VERSION.SDK_INT >= models

    @Suppress("DEPRECATION")
    val Configuration.localeCompat: Locale
        get() =
            if (isAtLeastSdkVersion(Build.VERSION_CODES.N))
                /**
                 * First entry of the list, which setLocaleForApi24 makes the target.
                 */
                this.locales.get(0)
            else
                this.locale

    @RequiresApi(Build.VERSION_CODES.N)
    @SuppressLint("NewApi") //False warning, call inside check
    fun Configuration.setLocaleForApi24(target: Locale) {
        // The linked set keeps order and drops duplicates: target fr with defaults [en_US, fr]
        // gives [fr, en_US].
        val set = linkedSetOf<Locale>(target)
        val all = LocaleList.getDefault()
        for (i in 0 until all.size()) {
            set.add(all[i])
        }
        val locales = set.toTypedArray()
        setLocales(LocaleList(*locales))
    }

    fun isNotCurrentLocale(locale: Locale, context: Context) =
        context.resources.configuration.localeCompat != locale

    /**
     * Reads preferences on every access; nothing is cached.
     */
    class LanguageSettings(private val context: Context) {
        private val sharedPreferences = context.getSharedPreferences("LANG_SETTINGS", MODE_PRIVATE)

        val locale: Locale
            get() {
                return Locale(sharedPreferences.getString("LANG_ARG", "en") ?: "en")
            }
    }

    companion object {
        /**
         * Set in setUp; reading either property before that throws.
         */
        lateinit var instance: AppLanguageSettings
        lateinit var deviceLocale: Locale
    }
}
