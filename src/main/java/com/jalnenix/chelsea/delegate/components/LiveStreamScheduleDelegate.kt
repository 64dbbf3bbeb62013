/*
 * Binds a schedule section: a title above a nested vertical RecyclerView of LiveStreamDelegate
 * rows. onCreateViewHolder gives each new holder its own list adapter and layout manager.
 * onBindViewHolder then only sets the title and hands the schedule to that adapter, so it depends
 * on that setup having run first. All nested adapters share one delegates manager, and buy clicks
 * from any row go to onBuyLiveStreamClick.
 */
package com.jalnenix.chelsea.delegate.components

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.android.billingclient.api.SkuDetails
import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import io.swagger.client.model.LiveStreamScheduleItem
import io.swagger.client.model.LiveStreamScheduleParameterStreams
import io.swagger.client.model.LiveStreamScheduleStatusStreams

class LiveStreamScheduleDelegate(val onBuyLiveStreamClick: (LiveStreamScheduleParameterStreams, LiveStreamScheduleStatusStreams.StatusEnum, SkuDetails, LiveStreamScheduleItem) -> Unit) :
    SimpleDelegate<LiveStreamScheduleDelegateItem>(
        R.layout.delegate_live_streams_schedule) {

    /**
     * Built once per section delegate and shared by every nested adapter it creates.
     */
    val defaultDelegatesManager = DefaultDelegatesManager().apply { addDelegate(
        LiveStreamDelegate(onBuyLiveStreamClick)) }

    override fun onBindViewHolder(holder: ViewHolder, item: LiveStreamScheduleDelegateItem) {
        with(item) {
            // The cast to ListDelegateAdapter<Any> only holds because onCreateViewHolder installed
            // that adapter on this holder's RecyclerView.
            holder.containerView.findViewById<TextView>(R.id.live_streams_schedule_title).text = title
            (holder.containerView.findViewById<RecyclerView>(R.id.live_streams_schedule_recycler_view).adapter as ListDelegateAdapter<Any>).setItems(
                schedule)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, view: View): ViewHolder {
        view.findViewById<RecyclerView>(R.id.live_streams_schedule_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            // Each created holder gets a fresh adapter, but all of them route items through the
            // same shared delegates manager.
            adapter = ListDelegateAdapter<Any>().apply {
                delegatesManager = defaultDelegatesManager
            }
        }
        return super.onCreateViewHolder(parent, view)
    }
}
