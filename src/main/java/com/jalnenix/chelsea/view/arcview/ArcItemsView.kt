/*
 * A horizontal item picker centred on the screen. It inflates a layout that holds a RecyclerView
 * and a title TextView, reads the item width, spacing and text appearance from XML attributes, and
 * pads the list so that the end items can reach the middle. A snap helper settles items at the
 * centre and passes the centred position to onItemSelectedListener, while a decorator curves the
 * items into an arc. The adapter property reads and writes the inner list's adapter directly.
 */
package com.jalnenix.chelsea.view.arcview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.R.styleable

class ArcItemsView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

  interface OnItemSelectedListener {
    fun onItemSelected(position: Int)
  }

  var adapter: RecyclerView.Adapter<*>?
    get() {
      val recyclerView: RecyclerView = findViewById(R.id.arc_items_recycler_view)
      return recyclerView.adapter
    }
    set(value) {
      val recyclerView: RecyclerView = findViewById(R.id.arc_items_recycler_view)
      recyclerView.adapter = value
    }
  /**
   * The listener is read inside the lambda each time it runs, so a listener assigned after
   * construction is still the one called.
   */
  private val playerSelectorLinearSnapHelper =
      ArcViewSelectorLinearSnapHelper().apply {
        onSelectedItemPositionChangedListener = { position ->
          onItemSelectedListener?.onItemSelected(position)
        }
      }
  var onItemSelectedListener: OnItemSelectedListener? = null

  init {
    LayoutInflater.from(context).inflate(com.chelseafc.the5thstand.R.layout.part_arc_items_view, this, true)
    // The default width is 108dp and the default step is 1dp; attributes override them when they
    // are present.
    var itemWidth =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 108f, resources.displayMetrics).toInt()
    var itemsSpacing =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics).toInt()

    attrs?.also { attributeSet ->
      val typedArray = context.obtainStyledAttributes(attributeSet, styleable.ArcItemsView, 0, 0)
      try {
        // Attribute indices: 0 = item width, 1 = text appearance, 2 = item spacing
        itemWidth = typedArray.getDimensionPixelSize(
            0, itemWidth)
        itemsSpacing = typedArray.getDimensionPixelSize(
            2, itemsSpacing)
        val textAppearance = typedArray.getResourceId(1,
            com.chelseafc.the5thstand.R.style.OnLightHeadingsH5C)
        // The text appearance is set only when attrs is non-null. Otherwise the inflated layout
        // keeps its own style.
        TextViewCompat.setTextAppearance(findViewById<TextView>(R.id.arc_items_item_name), textAppearance)
      } finally {
        typedArray.recycle()
      }
    }
    // Example: a 1080px screen and a 324px item give 378px of padding on each side, so the first
    // and last items can sit in the centre.
    val horizontalPadding = (resources.displayMetrics.widthPixels - itemWidth) / 2
    findViewById<RecyclerView>(R.id.arc_items_recycler_view)
        .apply {
          setPadding(horizontalPadding, 0, horizontalPadding, 0)
          layoutManager =
              LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
          // The spacing value becomes the decorator's vertical translation step, not a gap between
          // items.
          addItemDecoration(ArcViewItemsDecorator(itemsSpacing.toFloat()))
        }
    playerSelectorLinearSnapHelper.attachToRecyclerView(
        findViewById<RecyclerView>(R.id.arc_items_recycler_view))
  }

  fun scrollToPosition(position: Int) {
    findViewById<RecyclerView>(R.id.arc_items_recycler_view).scrollToPosition(position)
  }

  fun setTitle(title: String?) {
    findViewById<TextView>(R.id.arc_items_item_name).text = title
  }
}
