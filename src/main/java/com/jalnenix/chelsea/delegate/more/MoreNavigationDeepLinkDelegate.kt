package com.jalnenix.chelsea.delegate.more

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.delegate.SimpleDelegate
import com.chelseafc.the5thstand.R
import io.swagger.client.model.MoreNavigationDeepLink

class MoreNavigationDeepLinkDelegate(val onDeepLinkClick: (deepLink: MoreNavigationDeepLink) -> Unit)
	: MoreNavigationDelegate<MoreNavigationDeepLink>() {
	override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: MoreNavigationDeepLink) {
		// Smart cast makes the next call pick the base overload instead of recursing; any other
		// holder type throws ClassCastException.
		holder as SimpleDelegate.ViewHolder

		super.onBindViewHolder(holder, data)

		// Set again on every bind, so a recycled row reports its current item.
		holder.containerView
				.findViewById<ConstraintLayout>(R.id.more_navigation_container)
				.setOnClickListener { onDeepLinkClick(data) }
	}
}
