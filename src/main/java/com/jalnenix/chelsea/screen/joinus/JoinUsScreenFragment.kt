/*
 * Fragment side of the join-us screen. It inflates screen_join_us, wires the log-in link, the
 * create-account button and the settings icon to the presenter, and sets up a toolbar with a back
 * icon. The presenter pushes content back through setData, which fills the image, title and body
 * views.
 */
package com.jalnenix.chelsea.screen.joinus

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment

import com.chelseafc.the5thstand.R
import com.jalnenix.common.image.FrescoModelLoadingImageView

import io.swagger.client.model.Image
import co.ix.chelsea.screens.common.setupToolbar

class JoinUsScreenFragment : BaseScreenFragment<JoinUsScreenContract.Presenter>(), JoinUsScreenContract.View {
    override val contentLayout: Int = R.layout.screen_join_us

    override fun bindViews() {
        super.bindViews()
        // The ?. call drops any click made while screenPresenter is null.
        requireView().findViewById<TextView>(R.id.join_us_log_in_link).setOnClickListener { screenPresenter?.onLogInButtonClicked() }
        requireView().findViewById<Button>(R.id.join_us_create_account_button).setOnClickListener { screenPresenter?.onCreateAccountButtonClicked() }
        requireView().findViewById<ImageView>(R.id.settings).setOnClickListener { screenPresenter?.onSettingsClicked() }
        setupToolbar(icon = R.drawable.icon_back_white, titleResId = R.string.account_join_us_title)
    }

    /**
     * Views are looked up again on every call, so setData needs the fragment view to exist,
     * because requireView throws otherwise.
     */
    override fun setData(image: Image?, title: String?, body: CharSequence?) {
        val title_view = requireView().findViewById<TextView>(R.id.join_us_top_title)
        val body_text_view = requireView().findViewById<TextView>(R.id.join_us_text_section)
        val top_image_view = requireView().findViewById<FrescoModelLoadingImageView>(R.id.join_us_top_image)
        top_image_view.imageModelLoadingManager.load(image)
        title_view.text = title

        body_text_view.text = body
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
