package com.landalin.core.view.window.albums

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe a row to the left to uncover its underlay buttons, drawn right to left under the row as it
 * moves; a full swipe presses the rightmost button for that row, and the row slides back.
 */
abstract class SwipeHelper(context: Context, private val recyclerView: RecyclerView) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /** One button under a row: its icon, and what a press does with the row's position. */
    class UnderlayButton(val drawable: Drawable?, val onClick: (Int) -> Unit)

    private val background = ColorDrawable(Color.RED)
    private val buttonWidth = (72 * context.resources.displayMetrics.density).toInt()

    init {
        ItemTouchHelper(this).attachToRecyclerView(recyclerView)
    }

    abstract fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>?)

    private fun buttons(viewHolder: RecyclerView.ViewHolder) =
        mutableListOf<UnderlayButton>().also { instantiateUnderlayButton(viewHolder, it) }

    override fun onMove(rv: RecyclerView, vh: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val pos = viewHolder.bindingAdapterPosition
        if (pos == RecyclerView.NO_POSITION) return
        recyclerView.adapter?.notifyItemChanged(pos)
        buttons(viewHolder).firstOrNull()?.onClick?.invoke(pos)
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val row = viewHolder.itemView
        if (dX < 0) {
            background.setBounds(row.right + dX.toInt(), row.top, row.right, row.bottom)
            background.draw(c)
            buttons(viewHolder).forEachIndexed { i, button ->
                val icon = button.drawable ?: return@forEachIndexed
                val right = row.right - i * buttonWidth
                val size = minOf(icon.intrinsicWidth.takeIf { it > 0 } ?: buttonWidth / 2, row.height)
                val left = right - (buttonWidth + size) / 2
                val top = row.top + (row.height - size) / 2
                icon.setBounds(left, top, left + size, top + size)
                icon.draw(c)
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
