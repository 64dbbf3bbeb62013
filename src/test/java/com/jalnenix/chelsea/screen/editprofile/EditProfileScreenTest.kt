package com.jalnenix.chelsea.screen.editprofile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.chelseafc.the5thstand.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import com.jalnenix.chelsea.Start
import com.jalnenix.chelsea.activity.imagepicker.ImagePickerActivity
import com.jalnenix.chelsea.server.StandInServer
import com.jalnenix.chelsea.view.arcview.ArcItemsView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.OutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditProfileScreenTest {

    /** A logged-in fan's edit-profile page holds their profile, and an edit, once saved, is confirmed and shown again. */
    @Test
    fun editProfileHoldsTheFansProfile() {
        val start = Start().logIn("editor@example.com", "Edith")
        val screen = start.launch("cfcapp://accountInfo").screen as EditProfileScreenFragment
        val firstName = screen.requireView().findViewById<TextInputLayout>(R.id.first_name)!!.editText!!
        assertEquals("Edith", firstName.text.toString())
        assertTrue(start.text().contains("editor@example.com"))
        firstName.setText("Edie")
        screen.requireView().findViewById<View>(R.id.update_settings)!!.performClick()
        start.settle()
        val saved = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }
        assertEquals(start.app.getString(R.string.profile_updated), saved.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The page reloads the fan's account, which now holds the edit.
        assertEquals("Edie", firstName.text.toString())
        start.stop()
    }

    /**
     * A picture picked from the gallery for the fan's avatar, and then a photo taken with the camera, are each,
     * once the fan confirms it, uploaded to the image service and saved as their photo; a name typed and not yet
     * saved stays in its field.
     */
    @Test
    fun avatarFromTheGalleryOrCameraIsUploadedAndSaved() {
        val server = StandInServer().start()
        val start = Start(server).logIn("avatar@example.com", "Ava").launch("cfcapp://accountInfo")
        val profile = start.activity
        fun jpeg(out: OutputStream) = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out)
        /** Opens the picker and its [source]; [answer] does the gallery's or camera's part and gives its result. */
        fun pick(source: Int, answer: (Intent) -> Intent?): String {
            profile.findViewById<View>(R.id.edit_avatar)!!.performClick()
            val picker = start.settle().activity as ImagePickerActivity
            picker.findViewById<View>(source)!!.performClick()
            val request = shadowOf(picker).nextStartedActivityForResult!!.intent
            shadowOf(picker).receiveResult(request, Activity.RESULT_OK, answer(request))
            start.settle()
            ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            start.settle()
            return savedProfile(server)
        }
        val picture = File(start.app.cacheDir, "picked.jpg")
        picture.outputStream().use(::jpeg)
        val firstName = profile.findViewById<TextInputLayout>(R.id.first_name)!!.editText!!
        firstName.setText("Avie")
        val fromGallery = pick(R.id.choose_from_gallery) { Intent().setData(Uri.fromFile(picture)) }
        assertTrue(fromGallery, fromGallery.contains(server.url() + "uploads/1.jpg"))
        assertEquals("Avie", firstName.text.toString())
        // The camera app writes its photo to the file that the picker's content URI names among its pictures.
        @Suppress("DEPRECATION")
        val fromCamera = pick(R.id.take_a_photo) { request ->
            val photo = request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!
            File(start.app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo).outputStream().use(::jpeg)
            null
        }
        assertTrue(fromCamera, fromCamera.contains(server.url() + "uploads/2.jpg"))
        start.stop()
    }

    /** A fan picks another header background among those the server offers, and it is saved to their profile. */
    @Test
    fun backgroundChosenInTheSelectorIsSaved() {
        val server = StandInServer().start()
        val start = Start(server).logIn("background@example.com", "Bob").launch("cfcapp://accountInfo").click("Change background")
        val sheet = ShadowDialog.getShownDialogs().filterIsInstance<BottomSheetDialog>().last { it.isShowing }
        sheet.findViewById<ArcItemsView>(R.id.arc_view)!!.onItemSelectedListener!!.onItemSelected(1)
        sheet.findViewById<View>(R.id.save_changes)!!.performClick()
        start.settle()
        val saved = savedProfile(server)
        assertTrue(saved, saved.contains("profile/backgrounds/matchday"))
        start.stop()
    }

    /** The profile last saved on the stand-in server. */
    private fun savedProfile(server: StandInServer) =
            OkHttpClient().newCall(Request.Builder().url(server.url() + "lambda-cdn/user/profile/edit").build()).execute().body()!!.string()
}
