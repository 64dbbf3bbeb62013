/*
 * Binds a spinner that lists selectable environments by label and reports the chosen environment's
 * value through onOptionClicked. Each pair in the item's list supplies its first element as the
 * visible label and its second as the value compared with the current environment and passed to
 * the callback. Binding replaces the adapter, preselects the current environment, and only then
 * attaches a fresh listener.
 */
package com.jalnenix.chelsea.screen.settings.delegate

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.recyclerview.widget.RecyclerView

import co.ix.chelsea.screens.common.delegate.SimpleDelegate

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.model.SelectableEnvironment

import kotlinx.android.synthetic.main.delegate_enviroment_spinner.*
import co.ix.chelsea.screens.common.ext.context

class EnvironmentSpinnerDelegate(private val onOptionClicked: (String) -> Unit):
        SimpleDelegate<SelectableEnvironment>(R.layout.delegate_enviroment_spinner) {

    override fun onBindViewHolder(holder: ViewHolder, item: SelectableEnvironment) {
        val vh = holder
        val selectableEnvironment = item
        // Cleared first so that replacing the adapter and selection below is not reported through
        // a listener left from an earlier bind.
        vh.enviroments_spinner.onItemSelectedListener = null
        val spinnerArrayAdapter = ArrayAdapter<String>(vh.context,
                R.layout.delegate_enviroment_spinner_item,
                R.id.delegate_environment_spinner_item_text,
                ArrayList(selectableEnvironment.enviroments.map { it.first }))
        vh.enviroments_spinner.adapter = spinnerArrayAdapter
        // Finds the first pair whose value equals the current environment, e.g. pairs
        // ("Prod","p"),("Dev","d") with current "d" give position 1; no match leaves -1.
        var startPosition = -1
        loop@ for ((i, element) in selectableEnvironment.enviroments.withIndex()) {
            if (element.second == selectableEnvironment.currentEnviroment) {
                startPosition = i
                break@loop
            } else {
                startPosition = -1
            }
        }
        vh.enviroments_spinner.setSelection(startPosition)
        vh.enviroments_spinner.onItemSelectedListener = ((object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Positions match the adapter because both come from the same list in the same
                // order.
                onOptionClicked(selectableEnvironment.enviroments[position].second)
            }

        }))
    }

}
