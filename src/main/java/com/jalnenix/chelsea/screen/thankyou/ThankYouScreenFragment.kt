/*
 * Android fragment that renders the thank-you view. bindViews sets up the toolbar, the
 * call-to-action button and link handling, and then the presenter drives the screen through
 * onLoaded, setData and updateCloseButton. Fields that are null collapse their views, and the
 * toolbar is set up again whenever the close icon changes.
 */
package com.jalnenix.chelsea.screen.thankyou

import android.text.method.LinkMovementMethod
import android.view.View
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.fragment.MenuDelegate
import co.ix.chelsea.screens.common.setupToolbar
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.fragment.ProfileMenuDelegate
import io.swagger.client.model.Image
import kotlinx.android.synthetic.main.screen_thank_you.*

class ThankYouScreenFragment : BaseScreenFragment<ThankYouScreenContract.Presenter>(),
    ThankYouScreenContract.View {

  override val contentLayout = R.layout.screen_thank_you
  @JvmField
  var menuDelegate: ProfileMenuDelegate? = null

  override fun getMenuDelegate(): MenuDelegate? = menuDelegate

  override fun bindViews() {
    super.bindViews()
    setupToolbar(null, R.string.thank_you_screen_title)
    // The click is ignored when no presenter is attached.
    thank_you_button.setOnClickListener { screenPresenter?.onCTAClicked() }
    // Makes links in the HTML-derived description respond to taps.
    thank_you_description.movementMethod = LinkMovementMethod.getInstance()
  }

  override fun onLoaded() {
    super.onLoaded()
    // The button is shown only here, and the presenter calls onLoaded just before setData.
    thank_you_button.visibility = View.VISIBLE
  }

  override fun setData(image: Image?, title: String?, description: CharSequence?) {
    // GONE rather than INVISIBLE, so a missing field gives up its space; for example, a null title
    // collapses the title view entirely.
    thank_you_image.visibility = if (image != null) View.VISIBLE else View.GONE
    thank_you_title.visibility = if (title != null) View.VISIBLE else View.GONE
    thank_you_description.visibility = if (description != null) View.VISIBLE else View.GONE
    thank_you_image.imageModelLoadingManager.load(image)
    thank_you_title.text = title
    thank_you_description.text = description
  }

  override fun updateCloseButton(show: Boolean) {
    // The title is passed again because setupToolbar takes both values; a null icon leaves the
    // toolbar without the close drawable.
    setupToolbar(if (show) R.drawable.ic_close else null, R.string.thank_you_screen_title)
  }
}
