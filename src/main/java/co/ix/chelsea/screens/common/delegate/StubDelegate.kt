/*
 * Catch-all delegate that accepts any item and collapses its view to zero height. It writes the
 * item's class name into the stub text, so unmatched data still gets a holder without taking
 * visible space.
 */
package co.ix.chelsea.screens.common.delegate

import android.view.ViewGroup
import android.widget.TextView
import com.chelseafc.the5thstand.R

class StubDelegate : SimpleDelegate<Any>(R.layout.delegate_card_stub) {
    override fun suitFor(viewType: Int, data: Any): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup): SimpleDelegate.ViewHolder {
        return super.onCreateViewHolder(parent).apply { itemView.layoutParams.height = 0 }
    }

    override fun onBindViewHolder(holder: SimpleDelegate.ViewHolder, data: Any) {
        with(holder) {
            containerView.findViewById<TextView>(R.id.delegate_card_stub_text_view).text = data.javaClass.name
        }
    }
}
