/*
 * Shows a row with a country spinner in a delegate-driven list and reports the user's choice
 * through the constructor callback. Binding builds a CountriesAdapter from the item's countries
 * and preselects its selected country. The selection listener is attached only after that, so
 * setting up the row does not report the current choice back. Tapping anywhere on the row opens
 * the spinner.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard.delegate

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.view.SimpleOnItemSelectedListener
import com.jalnenix.common.image.FrescoModelLoadingImageView

import io.swagger.client.model.Image

import kotlinx.android.parcel.Parcelize

class LeaderboardCountrySelectorDelegate(
    private val onCountrySelected: (CountryItem) -> Unit
) : SimpleDelegate<LeaderboardCountrySelectorDelegate.Data>(R.layout.delegate_country_selector) {

    override fun onCreateViewHolder(parent: ViewGroup, view: View): SimpleDelegate.ViewHolder {
        // The whole row forwards its click to the spinner, so the dropdown opens even when the tap
        // lands outside the spinner itself.
        view.setOnClickListener {
            view.findViewById<Spinner>(R.id.leaderboard_country_selector_spinner).performClick()
        }
        return SimpleDelegate.ViewHolder(view)
    }

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, item: Data) {
        with(holder.containerView.findViewById<Spinner>(R.id.leaderboard_country_selector_spinner)) {
            // to prevent spinner from triggering onItemSelected listener again
            onItemSelectedListener = null

            adapter = CountriesAdapter(item.countries)
            // indexOf gives -1 when selectedItem is null or not in the list. coerceAtLeast then
            // falls back to the first entry: a null selection gives -1, which becomes 0.
            setSelection(item.countries.indexOf(item.selectedItem).coerceAtLeast(0))

            // The listener is attached last. Its position indexes the same list the adapter was
            // built from, so the callback receives that list's CountryItem.
            onItemSelectedListener = object : SimpleOnItemSelectedListener() {
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    onCountrySelected(item.countries[position])
                }
            }
        }
    }

    /**
     * selectedItem may be null or missing from countries. Binding handles both cases by selecting
     * index 0.
     */
    data class Data(
        val countries: List<CountryItem>,
        val selectedItem: CountryItem?
    )

    /**
     * Parcelable, so it can be stored in a Bundle. A null flagImage hides the flag view in the
     * dropdown row.
     */
    @Parcelize
    data class CountryItem(
        val title: String,
        val flagImage: Image?,
        val countryCode: String?,
        val isGlobal: Boolean
    ) : Parcelable

    class CountriesAdapter(val data: List<CountryItem>) : BaseAdapter() {
        override fun getCount(): Int = data.size
        override fun getItem(position: Int): Any = data[position]
        override fun getItemId(position: Int): Long = position.toLong()

        /**
         * A recycled convertView may still hold the previous row's text and flag visibility. Both
         * are therefore set again on every call.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val result = convertView ?: LayoutInflater.from(parent.context).inflate(
                R.layout.delegate_country_selector_spinner_item,
                parent,
                false
            )
            val item = data[position]

            result.findViewById<TextView>(R.id.delegate_country_selector_spinner_item_text).text = item.title

            result.findViewById<FrescoModelLoadingImageView>(R.id.delegate_country_selector_spinner_item_flag).apply {
                visibility = if (item.flagImage != null) View.VISIBLE else View.GONE
                imageModelLoadingManager.load(item.flagImage)
            }

            return result
        }
    }
}
