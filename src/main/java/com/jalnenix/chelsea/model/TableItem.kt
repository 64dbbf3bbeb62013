/*
 * Builds a display model from a swagger Table. Each row gets a weight from how wide its widest
 * cell's text measures, and the cells are flattened column by column into CellItems flagged as
 * header, highlighted or in the last column. The Context must supply the table dimensions and
 * font.
 */
package com.jalnenix.chelsea.model

import android.content.Context
import android.graphics.Rect
import android.text.TextPaint

import androidx.core.content.res.ResourcesCompat

import com.chelseafc.the5thstand.R

import io.swagger.client.model.Table
import io.swagger.client.model.TableCell

import kotlin.math.ceil
import kotlin.math.roundToInt

data class TableItem(val title: String?,
                     val items: List<CellItem>,
                     val rows: Int,
                     val columns: Int,
                     val rowWeights: List<Int>) {
    companion object {
        @JvmStatic
        fun from(context: Context, table: Table): TableItem {
            val tableMaxWidth = context.resources.getDimensionPixelSize(R.dimen.table_max_width)

            // Calculate relative row weights.
            val paint = TextPaint()
            // The paint takes the table's font and cell text size so measured widths match the
            // dimension resources.
            paint.typeface = ResourcesCompat.getFont(context, R.font.chelsea_basis_regular)
            paint.textSize = context.resources.getDimension(R.dimen.table_cell_text_size)
            // Weight is ceil(textWidth / tableMaxWidth) + 1 for the widest cell; with max width
            // 300, a 450px text gives ceil(1.5) + 1 = 3, an empty text gives 1, and a row with no
            // cells gives 0.
            val rowWeights = table.tableData.map { row ->
                row.map { cell ->
                    val bounds = Rect()
                    paint.getTextBounds(cell.text, 0, cell.text.length, bounds)
                    (ceil(bounds.right / tableMaxWidth.toDouble()).roundToInt() + 1)
                }.maxOrNull()
                        ?: 0
            }

            val rows = table.tableData.size
            val columns = table.columns
            // Item index is column * rows + row, so each column's cells are contiguous.
            val items = ArrayList<CellItem>(rows * columns)

            // Cells are laid out column by column.
            for (column in 0 until columns) {
                for (row in 0 until rows) {
                    // Rows shorter than columns yield blank, unhighlighted cells; cells past
                    // columns are dropped here though they still count in row weights.
                    val cell = table.tableData.getOrNull(row)?.getOrNull(column)
                    val item = CellItem(
                            text = cell?.text ?: "",
                            isHeader = table.hasHeaderRow == true && row == 0,
                            isHighligted = cell?.highlighting == TableCell.HighlightingEnum.PRIMARY,
                            isLastColumn = column == columns - 1
                    )
                    items.add(item)
                }
            }
            return TableItem(
                    title = table.title,
                    rows = table.tableData.size,
                    columns = table.columns,
                    items = items,
                    rowWeights = rowWeights
            )
        }
    }
}
