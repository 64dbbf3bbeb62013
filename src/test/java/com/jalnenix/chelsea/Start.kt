package com.jalnenix.chelsea

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.fragment.app.Fragment
import co.ix.chelsea.auth.gigya.models.AccountInfo
import com.android.vending.billing.InAppBillingService
import com.chelseafc.the5thstand.R
import com.cloudinary.android.MediaManager
import com.gigya.android.sdk.Gigya
import com.google.android.material.textfield.TextInputLayout
import com.jalnenix.chelsea.activity.OgActivity
import com.jalnenix.chelsea.application.OgApp
import com.jalnenix.chelsea.audio.AudioCommentaryPlayerService
import com.jalnenix.chelsea.screen.launcher.LauncherScreenActivity
import com.jalnenix.chelsea.server.StandInServer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

/**
 * The program's start here: the stand-in servers on loopback, the app's base-URL setting pointed at them, then
 * the launcher intent (a VIEW of [uri] when one is given) under Robolectric, following each activity that the
 * app starts until the screen settles. [save] writes the screen as a PNG and its visible text.
 */
class Start(private val server: StandInServer = StandInServer().start()) {

    val app = RuntimeEnvironment.getApplication() as OgApp
    lateinit var activity: Activity

    /**
     * The system's part for the app's bound service: it is created once, its binder goes to whoever binds it, and
     * [settle] hands it each intent that the app starts it with.
     */
    val audioService: ServiceController<AudioCommentaryPlayerService> = Robolectric.buildService(AudioCommentaryPlayerService::class.java).create()

    /** The Play Store's billing service, installed on this device; it sells what a test puts in its catalogue. */
    val playStore = InAppBillingService(app)

    init {
        // The device is on a network with internet, as a phone is.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
                ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, AudioCommentaryPlayerService::class.java), audioService.get().onBind(null))
        val billing = Intent(InAppBillingService.ACTION_BIND).setPackage(InAppBillingService.PACKAGE)
        val billingService = ComponentName(InAppBillingService.PACKAGE, InAppBillingService::class.java.name)
        shadowOf(app.packageManager).run {
            addServiceIfNotPresent(billingService)
            addIntentFilterForService(billingService, IntentFilter(InAppBillingService.ACTION_BIND))
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(billing).setComponent(billingService), billingService, playStore)
        app.applicationComponent.userSettings().baseUrl = server.url()
        // The clubs service writes a fan's clubs into their sign-in account, as the real one does.
        server.onMembershipChange { _, clubIds ->
            val clubs = clubIds.joinToString(",") { """{"oneSiteClubId":"$it"}""" }
            Gigya.getInstance(AccountInfo::class.java).send("accounts.setAccountInfo",
                    mapOf<String, Any>("data" to """{"supporterClubsMembership":[$clubs]}"""), 0, AccountInfo::class.java, null)
        }
        // And so does the profile service with a fan's profile edits.
        server.onProfileEdit { _, account -> Gigya.getInstance(AccountInfo::class.java).send("accounts.setAccountInfo", account, 0, AccountInfo::class.java, null) }
        // And the site's servers read the sign-in accounts, as whether an e-mail's account was made through a social provider.
        server.signInAccounts { Gigya.loginProviders(it) }
        // Each test is a fresh start of the app's process, so Cloudinary's process-wide media manager (made from the first
        // bootstrap's account, which names the server of that test) is forgotten.
        MediaManager::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        // The app's own log (its crash-reporting tree writes nowhere here) goes to the console, once: Timber's trees
        // outlive a test.
        if (console !in Timber.forest()) Timber.plant(console)
        // Uncaught exceptions are printed, as a fresh process would have them: not passed down the crash reporters
        // that earlier tests' apps chained, the first of which has no handler to pass them to and fails.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("uncaught in ${thread.name}"); e.printStackTrace() }
    }

    private companion object {
        val console = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                System.err.println("app log $priority ${tag.orEmpty()} $message")
                t?.printStackTrace()
            }
        }
    }

    fun launch(uri: String? = null, settleMillis: Long = 8000, timeoutMillis: Long = 60000): Start {
        val intent = if (uri.isNullOrEmpty()) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                     else Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        activity = Robolectric.buildActivity(LauncherScreenActivity::class.java, intent.setClass(app, LauncherScreenActivity::class.java)).setup().get()
        settle(settleMillis, timeoutMillis)
        if (activity is LauncherScreenActivity && dialog == null) {
            System.err.println("launch ended at the launcher (finishing ${activity.isFinishing}, outside $outside); launching again")
            activity = Robolectric.buildActivity(LauncherScreenActivity::class.java, intent).setup().get()
            settle(settleMillis, timeoutMillis)
        }
        return this
    }

    /** The intents for activities that no installed app has (a browser, a store), in the order the app started them. */
    val outside = mutableListOf<Intent>()

    /** Runs the main looper, starting each activity (and the audio service) the app asks for, until nothing new happens for settleMillis. */
    fun settle(settleMillis: Long = 3000, timeoutMillis: Long = 60000): Start {
        val end = System.currentTimeMillis() + timeoutMillis
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < settleMillis) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedService?.takeIf { it.component?.className == AudioCommentaryPlayerService::class.java.name }
                    ?.let { audioService.withIntent(it).startCommand(0, 1) }
            val next = shadowOf(app).nextStartedActivity
            val component = next?.run { component ?: resolveActivity(app.packageManager) }
            if (next != null && component == null) {
                outside += next
            } else if (next != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(type, next).setup().get()
                        quietSince = System.currentTimeMillis()
            }
            // The launcher waits up to 5 seconds for each deferred link, and for the bootstrap, before it starts the next
            // screen; on a busy machine that outlasts the quiet time, so it counts as busy until it moves on or asks the user.
            if (activity is LauncherScreenActivity && !activity.isFinishing && dialog == null) quietSince = System.currentTimeMillis()
            Thread.sleep(20)
        }
        return this
    }

    /** The screen in the container activity's fragment container, if it has one. */
    val screen: Fragment?
        get() = (activity as? OgActivity<*>)?.let { a -> a.fragmentContainerId?.let { a.supportFragmentManager.findFragmentById(it) } }

    /** The dialog on top, if one shows. */
    val dialog: Dialog? get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The visible text of the screen and of a dialog over it, one line each. */
    fun text(): String {
        val lines = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) lines += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        dialog?.window?.decorView?.let { walk(it) }
        return lines.joinToString("\n")
    }

    /** The shown text view that holds [text], in the showing dialogs, newest first, else on the screen. */
    fun find(text: String): View? {
        fun find(view: View): View? = when {
            !view.isShown -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        return ShadowDialog.getShownDialogs().filter { it.isShowing }.asReversed().asSequence()
                .mapNotNull { it.window?.decorView?.let(::find) }.firstOrNull() ?: find(activity.window.decorView)
    }

    /** Clicks the nearest view with a click listener that holds the shown [text], then settles. */
    fun click(text: String, settleMillis: Long = 3000): Start {
        var view = find(text) ?: throw AssertionError("no \"$text\" on screen")
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        return settle(settleMillis)
    }

    /** Types [text] into the screen's message box and sends it, then settles. */
    fun send(text: String): Start {
        activity.findViewById<EditText>(R.id.edit_message)!!.setText(text)
        activity.findViewById<View>(R.id.send_button)!!.performClick()
        return settle()
    }

    fun save(dir: File = File("target"), name: String = "start"): Start {
        dir.mkdirs()
        val root = (dialog?.window ?: activity.window).decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream(File(dir, "$name.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(dir, "$name.txt").writeText("${activity.javaClass.name}\n${text()}\n")
        return this
    }

    /** Registers a fan with the sign-in stand-in ([register]), then logs them in on the login screen as a user does. */
    fun logIn(email: String, firstName: String, gracePeriodEnd: String = "2099-01-01T00:00:00Z"): Start {
        launch("cfcapp://auth?signUp=false&modal=false").register(email, firstName, gracePeriodEnd)
        activity.findViewById<TextInputLayout>(R.id.auth_login_email_username)!!.editText!!.setText(email)
        activity.findViewById<TextInputLayout>(R.id.auth_login_email_password)!!.editText!!.setText("Secret123!")
        activity.findViewById<View>(R.id.auth_login_email_authorise_button)!!.performClick()
        return settle()
    }

    /** Registers a fan (in full, e-mail unverified, its grace period ending at [gracePeriodEnd]) with the sign-in stand-in, and leaves them logged out. */
    fun register(email: String, firstName: String, gracePeriodEnd: String = "2099-01-01T00:00:00Z"): Start {
        Gigya.getInstance(AccountInfo::class.java).run {
            val fan = mapOf<String, Any>("email" to email, "password" to "Secret123!", "finalizeRegistration" to true,
                    "profile" to """{"firstName":"$firstName","lastName":"Fan","country":"GB","birthDay":1,"birthMonth":1,"birthYear":1990}""",
                    "data" to """{"terms":true,"gracePeriodEnd":"$gracePeriodEnd"}""")
            send("accounts.register", fan, 0, AccountInfo::class.java, null)
            logout(null)
        }
        return this
    }

    /** Installs a messaging app that takes shared text, for the app's shares to offer. */
    fun installMessenger(): Start {
        shadowOf(app.packageManager).run {
            addActivityIfNotPresent(MESSENGER)
            addIntentFilterForActivity(MESSENGER, IntentFilter(Intent.ACTION_SEND).apply { addDataType("text/plain") })
        }
        return this
    }

    /** What the last share offers the messenger ([installMessenger]), in the chooser that it starts (after [settle], among [outside]). */
    fun shared(): Intent {
        val chooser = shadowOf(app).nextStartedActivity ?: outside.last()
        check(chooser.action == Intent.ACTION_CHOOSER) { chooser }
        @Suppress("DEPRECATION")
        return chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.map { it as Intent }
                .single().also { check(it.`package` == MESSENGER.packageName) { it } }
    }

    /**
     * Shuts the stand-in server, and the app's background timers with RxJava's schedulers (restarted for the next
     * test): a process ends them with its app, but here they would go on posting to the one main thread, and an
     * earlier test's app could show its dialogs or start its screens in the next test.
     */
    fun stop() {
        server.shutdown()
        Schedulers.shutdown()
        Schedulers.start()
    }
}

private val MESSENGER = ComponentName("com.example.messenger", "com.example.messenger.Share")

/** Puts [body] at [path] of the stand-in server, which serves it there from then on. */
fun StandInServer.put(path: String, body: String): StandInServer = apply {
    OkHttpClient().newCall(Request.Builder().url(url() + path)
            .put(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close()
}
