/*
 * Renders the verify-later screen for the presenter. bindViews wires the toolbar, the CTA button
 * and link handling. The presenter then pushes loaded content through onLoaded and setData, and
 * picks the toolbar icon through updateCloseButton. Each method looks views up in the fragment's
 * root view, so they must run only while that view exists.
 */
package com.jalnenix.chelsea.screen.verifylater

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import co.ix.chelsea.screens.common.setupToolbar
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.fragment.MenuDelegate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.fragment.ProfileMenuDelegate
import com.jalnenix.common.image.FrescoModelLoadingImageView
import io.swagger.client.model.Image

class VerifyLaterFragment(
) : BaseScreenFragment<VerifyLaterContract.Presenter>(), VerifyLaterContract.View {

  override val contentLayout: Int = R.layout.screen_verify_later

  var menuDelegate: ProfileMenuDelegate? = null

  override fun getMenuDelegate(): MenuDelegate? = menuDelegate

  override fun bindViews() {
    super.bindViews()
    setupToolbar(null, R.string.thank_you_screen_title)
    view!!.findViewById<TextView>(R.id.verify_later_button).setOnClickListener { screenPresenter?.onCTAClicked() }
    // Lets links in the description text respond to taps.
    view!!.findViewById<TextView>(R.id.verify_later_description).movementMethod = LinkMovementMethod.getInstance()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onLoaded() {
    super.onLoaded()
    // The CTA button is made visible only when loading completes.
    view!!.findViewById<View>(R.id.verify_later_button).visibility = View.VISIBLE
  }

  override fun setData(header: Image?, title: String?, message: CharSequence?) {
    // A null argument hides its view. The image and text are still set below, with the null passed
    // through.
    view!!.findViewById<FrescoModelLoadingImageView>(R.id.verify_later_image).visibility = if (header != null) View.VISIBLE else View.GONE
    view!!.findViewById<TextView>(R.id.verify_later_title).visibility = if (title != null) View.VISIBLE else View.GONE
    view!!.findViewById<TextView>(R.id.verify_later_description).visibility = if (message != null) View.VISIBLE else View.GONE
    view!!.findViewById<FrescoModelLoadingImageView>(R.id.verify_later_image).imageModelLoadingManager.load(header)
    view!!.findViewById<TextView>(R.id.verify_later_title).text = title
    view!!.findViewById<TextView>(R.id.verify_later_description).text = message
  }

  override fun updateCloseButton(useCloseButton: Boolean) {
    // True shows a close icon, and false passes null for the icon. The title stays the same either
    // way.
    setupToolbar(if (useCloseButton) R.drawable.ic_close else null, R.string.thank_you_screen_title)
  }

}
