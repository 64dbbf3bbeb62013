/*
 * Binds a settings row holding a spinner of selectable environments. Each bind builds a fresh
 * adapter that shows each pair's first value as its label, selects the current environment and
 * reports a different pick to onOptionClicked with that pair's second value.
 */
package com.jalnenix.chelsea.screen.settings

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.SimpleDelegate
import com.jalnenix.chelsea.model.SelectableEnvironment
import kotlinx.android.synthetic.main.delegate_enviroment_spinner.*
import co.ix.chelsea.screens.common.ext.context

class EnvironmentSpinnerDelegate(private val onOptionClicked: (String) -> Unit) :
    SimpleDelegate(R.layout.delegate_enviroment_spinner) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any) {
        holder as ViewHolder
        data as SelectableEnvironment

        with(holder.enviroments_spinner) {
            // The old listener is removed first, so replacing the adapter and selection on a
            // recycled row cannot report into the previous binding's data and callback.
            setOnItemSelectedListener(null)
            val adapter = ArrayAdapter(
                holder.context,
                R.layout.delegate_enviroment_spinner_item,
                R.id.delegate_environment_spinner_item_text,
                data.enviroments.map { it.first }
            )
            holder.enviroments_spinner.setAdapter(adapter)

            holder.enviroments_spinner.setSelection(data.enviroments.indexOfFirst { it.second == data.currentEnviroment })
            holder.enviroments_spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Picking the environment that is already current, including any selection
                    // callback for the initial position, is ignored, so only a real change reaches
                    // the callback.
                    if (data.enviroments[position].second != data.currentEnviroment) {
                        onOptionClicked(data.enviroments[position].second)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            })
        }
    }

}
