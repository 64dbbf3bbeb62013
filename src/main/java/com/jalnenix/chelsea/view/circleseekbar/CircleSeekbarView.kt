package com.jalnenix.chelsea.view.circleseekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.chelseafc.the5thstand.R

/**
 * A round seek bar: its track, the arc filled clockwise from the top up to [angleDelegate]'s angle and
 * a thumb at the arc's end. A drag around the centre moves the angle through [angleDelegate], which
 * keeps it from jumping across the top, and hands each new angle to the angle listener.
 */
class CircleSeekbarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    val angleDelegate = AngleLockDelegate()

    private var listener: ((Float) -> Unit)? = null

    val angleListener: ((Float) -> Unit)?
        get() = listener

    private val lineWidth = resources.displayMetrics.density * 8
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = lineWidth
        color = ContextCompat.getColor(context, R.color.mild_grey)
    }
    private val fill = Paint(track).apply { color = ContextCompat.getColor(context, R.color.colorPrimary) }
    private val thumb = Paint(fill).apply { style = Paint.Style.FILL }
    private val bounds = RectF()

    fun setAngleListener(listener: ((Float) -> Unit)?) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = MeasureSpec.getSize(widthMeasureSpec) / 2
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), size)
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f - lineWidth
        bounds.set(width / 2f - radius, lineWidth, width / 2f + radius, lineWidth + 2 * radius)
        canvas.drawOval(bounds, track)
        val angle = angleDelegate.actualAngle
        canvas.drawArc(bounds, -90f, angle, false, fill)
        val radians = Math.toRadians(angle - 90.0)
        canvas.drawCircle(bounds.centerX() + radius * Math.cos(radians).toFloat(),
                bounds.centerY() + radius * Math.sin(radians).toFloat(), lineWidth, thumb)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_DOWN && event.action != MotionEvent.ACTION_MOVE) return true
        parent?.requestDisallowInterceptTouchEvent(true)
        val degrees = Math.toDegrees(Math.atan2((event.x - width / 2f).toDouble(), (height / 2f - event.y).toDouble()))
        listener?.invoke(angleDelegate.correct(((degrees + 360) % 360).toFloat()))
        invalidate()
        return true
    }
}
