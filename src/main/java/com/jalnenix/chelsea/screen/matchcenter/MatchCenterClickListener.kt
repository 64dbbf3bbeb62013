/*
 * One click listener class serves two fragment actions chosen by an integer id, and casts the
 * untyped capture back to the match centre fragment on each click.
 */
package com.jalnenix.chelsea.screen.matchcenter

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.chelseafc.the5thstand.R

// id 0 expands the header, id 1 closes the comments overlay
class MatchCenterClickListener(private val id: Int, private val capture: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (id) {
            0 -> (capture as MatchCenterScreenFragment).expandHeader()
            1 -> {
                val fragment = capture as MatchCenterScreenFragment
                // Removes the comments child fragment only if one is attached. Both the overlay
                // header and the container are hidden even when no fragment was found. requireView
                // throws if the fragment's view is already gone.
                fragment.childFragmentManager.findFragmentById(R.id.comments_fragment_container)?.let { fragment1 ->
                    fragment.childFragmentManager.beginTransaction().remove(fragment1).commit()
                }
                fragment.requireView().findViewById<ConstraintLayout>(R.id.commentary_overlay_header_container).visibility = View.GONE
                fragment.requireView().findViewById<FrameLayout>(R.id.comments_fragment_container).visibility = View.GONE
            }
            else -> throw KotlinNullPointerException()
        }
    }
}
