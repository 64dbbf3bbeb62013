/*
 * Shows one of three overlays, for progress, error or no data, over the content of this frame,
 * driven by LoadingView callbacks. The constructor picks each overlay layout from styled
 * attributes, falling back to built-in layouts, then inflates all three and looks up their root
 * views by id once. Every callback sets the visibility of all three overlays together, and starts
 * or cancels the animation when the progress view is a LottieAnimationView.
 */
package co.ix.chelsea.screens.common.loadingview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import co.ix.chelsea.screens.common.R.styleable
import co.ix.chelsea.screens.common.ext.inflate
import com.airbnb.lottie.LottieAnimationView
import com.chelseafc.the5thstand.R

class LoadingFrameLayout : FrameLayout, LoadingView {

    private val loadingError: View
    private val loadingProgressBar: View
    private val loadingNoData: View

    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes, 0) {

        // Indices 2, 0 and 1 are read as the progress, error and no-data layout references.
        val typedArray = context.obtainStyledAttributes(attributes, styleable.LoadingFrameLayout, 0, 0)
        var loadingProgressBarRes = R.layout.part_layout_loading_progress
        var loadingErrorRes = R.layout.part_layout_loading_error
        var loadingNoDataRes = R.layout.part_no_data
        // On failure the default layouts are kept
        try {
            loadingProgressBarRes = typedArray.getResourceId(2, R.layout.part_layout_loading_progress)
        } catch (e: Exception) {
        }

        try {
            loadingErrorRes = typedArray.getResourceId(0, R.layout.part_layout_loading_error)
        } catch (e: Exception) {
        }

        try {
            loadingNoDataRes = typedArray.getResourceId(1, R.layout.part_no_data)
        } catch (e: Exception) {
        }

        // The typed array is released as soon as the three ids are read; it must not be touched
        // after this.
        typedArray.recycle()

        inflate(loadingProgressBarRes, true)
        inflate(loadingErrorRes, true)
        inflate(loadingNoDataRes, true)

        // Any custom layout given through attributes must still contain a view with the matching
        // id.
        loadingError = findViewById<LinearLayout>(R.id.loading_error)
        loadingProgressBar = findViewById<LottieAnimationView>(R.id.loading_progress_bar)
        loadingNoData = findViewById<LinearLayout>(R.id.loading_no_data)
    }

    /**
     * No paging indicator lives in this layout, so this callback does nothing.
     */
    override fun onNextPageLoading(end: Boolean) {
    }

    override fun onError() {
        loadingError.visibility = View.VISIBLE
        // INVISIBLE keeps each overlay's measured space; the animation is cancelled so it does not
        // keep running hidden.
        loadingProgressBar.visibility = View.INVISIBLE
        (loadingProgressBar as? LottieAnimationView)?.cancelAnimation()
        loadingNoData.visibility = View.INVISIBLE
    }

    /**
     * All overlays are hidden, leaving the underlying content visible.
     */
    override fun onLoaded() {
        loadingError.visibility = View.INVISIBLE
        loadingProgressBar.visibility = View.INVISIBLE
        (loadingProgressBar as? LottieAnimationView)?.cancelAnimation()
        loadingNoData.visibility = View.INVISIBLE
    }

    override fun onLoading() {
        loadingError.visibility = View.INVISIBLE
        loadingProgressBar.visibility = View.VISIBLE
        (loadingProgressBar as? LottieAnimationView)?.playAnimation()
        loadingNoData.visibility = View.INVISIBLE

        (loadingProgressBar as? LottieAnimationView)?.playAnimation()
    }

    /**
     * Only the no-data overlay stays visible; progress stops as in onError.
     */
    override fun onNoData() {
        loadingError.visibility = View.INVISIBLE
        loadingProgressBar.visibility = View.INVISIBLE
        (loadingProgressBar as? LottieAnimationView)?.cancelAnimation()
        loadingNoData.visibility = View.VISIBLE
    }
}
