/*
 * Creates themed dialogs for one activity: AlertDialog builders, and date pickers built through
 * DataPickerBuilder. datePicker wraps the plain (year, month, dayOfMonth) callback in the platform
 * OnDateSetListener. The builder starts at today's date unless date() replaces it, and show()
 * builds and displays the dialog.
 */
package com.jalnenix.chelsea.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.ext.toCalendarDay
import java.util.Calendar
import java.util.Date

class DialogsFactory(val activity: Activity) {

    /**
     * Only the builder is returned; the caller sets its content and shows it.
     */
    fun alert(@StyleRes themeResId : Int = R.style.AlertDialogStyle) = AlertDialog.Builder(activity, themeResId)

    fun datePicker(@StyleRes themeResId: Int = R.style.DatePickerDialogStyle, listener: (year: Int, month: Int, dayOfMonth: Int) -> Unit): DataPickerBuilder {
        val onDateSetListener = DatePickerDialog.OnDateSetListener{ _: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
            listener(year, month, dayOfMonth)
        }
        return DataPickerBuilder(activity, themeResId, onDateSetListener)
    }

    class DataPickerBuilder(private val activity: Activity, @field:StyleRes private val themeResId : Int, private val listener: DatePickerDialog.OnDateSetListener) {
        private val today = Date().toCalendarDay()

        private var year = today.get(Calendar.YEAR)

        /**
         * The month is Calendar's zero-based value, which is what DatePickerDialog expects, so
         * March is 2.
         */
        private var month = today.get(Calendar.MONTH)

        private var dayOfMonth = today.get(Calendar.DAY_OF_MONTH)

        /**
         * Values passed in must use the same zero-based month.
         */
        fun date(year: Int, month: Int, dayOfMonth: Int): DataPickerBuilder {
            this.year = year
            this.month = month
            this.dayOfMonth = dayOfMonth
            return this
        }

        fun show() {
            val dialog = DatePickerDialog(activity, themeResId, listener, year, month, dayOfMonth)
            val datePicker = dialog.datePicker
            // clicks the first short text label of the picker
            datePicker.touchables
                    .filterIsInstance<TextView>()
                    .firstOrNull { it.text.length <= 4 }
                    ?.performClick()
            // The click happens before the dialog is shown.
            dialog.show()
        }
    }
}
