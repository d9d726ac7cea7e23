/*
 * Shows a word-search grid as one LetterView child per cell and lets the user drag across it to
 * pick letters. Nothing is built until the view has a size: setPuzzle and onSizeChanged both go
 * through setupIfReady, which computes cell sizes, loads paints and drawables, lays out the
 * letters and then hooks up touch. The touch handler adds at most one letter per event to the
 * selected views, text and points, and reports the text to the listener. onDraw joins the selected
 * letters with lines. The caller ends a selection with clearSelection, which can also mark the
 * word with the next colour in a cycle.
 */
package com.telvevo.wordsearch2.ui.game.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.setPadding
import com.telvevo.wordsearch2.R
import com.telvevo.wordsearch2.puzzle.Point
import com.telvevo.wordsearch2.puzzle.Puzzle
import com.telvevo.wordsearch2.ui.common.view.LetterView
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class PuzzleView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private var puzzle: Puzzle? = null
    private var letterPadding: Float = 0f
    private var cellMargin: Float = 0f
    private var selectionInset: Float = 0f
    /**
     * The last letter taken in the current gesture, checked against the next candidate with
     * Point.matches; null means the next letter may be any cell.
     */
    private var selectedPoint: Point?=null
    private var columns: Int = 0
    private var rows: Int = 0
    private var offsetY: Float = 0f
    private var offsetX: Float = 0f
    private var sized: Boolean = false
    private var selectedDrawable: Drawable? = null
    private val drawables: MutableList<Drawable?> = mutableListOf()
    /**
     * Index into drawables for the next marked word; it is reset to zero each time the drawables
     * are reloaded.
     */
    private var drawableIndex: Int = 0
    private val selectedViews: MutableList<LetterView> = mutableListOf()
    private var listener: OnSelectedTextChangedListener? = null
    private var cellWidth = 100f
    private var cellHeight = 100f
    private val selectedPoints = mutableListOf<Point>()
    private var selectedText = ""
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        initDefaults()
        // sized is still false here, so this returns at once and the real setup waits for
        // onSizeChanged.
        setupIfReady()
    }

    private fun addLetterView(letter: String, row: Int, col: Int) {
        val xMargin = cellMargin
        val yMargin = cellMargin

        // Each letter is a square cellWidth wide minus a margin on both sides; with cellWidth 216
        // the margin is about 15.4, giving a 185 px view.
        val width = (cellWidth - xMargin * 2).toInt()
        val height = (cellHeight - yMargin * 2).toInt()

        val lp = RelativeLayout.LayoutParams(width, height)

        // For column 2 with no X offset this gives 15.4 + 432 = 447 px from the left edge.
        val startX = xMargin + col * cellWidth + offsetX
        val endX = startX + cellWidth

        val startY = yMargin + row * cellHeight + offsetY
        val endY = startY + cellHeight

        lp.setMargins(startX.toInt(), startY.toInt(), endX.toInt(), endY.toInt())

        val textView = LetterView(context)
        textView.text = letter
        textView.setPadding(letterPadding.toInt())
        // The tag carries the grid position so the touch handler can test a candidate against the
        // previous letter.
        textView.tag = Point(row, col)

        addView(textView, lp)
    }

    private fun equalizeTextSizes() {
        val views = (0 until childCount).map { getChildAt(it) as LetterView }
        // Every letter gets the largest text size found among the children, so all cells use one
        // size; this runs on each draw.
        val maxTextSize = views.fold(0f) { acc, textView -> max(textView.textSize, acc) }
        views.forEach {
            it.textSize = maxTextSize
        }
    }

    fun clearSelection(markWord: Boolean) {
        selectedText = ""
        selectedPoints.clear()
        // Each selected letter is deselected; when markWord is true it keeps the current colour
        // drawable, and the index then moves on so the next word gets a different colour, wrapping
        // from 11 back to 0.
        selectedViews.forEach { it.deselect(markWord, drawables[drawableIndex]) }
        if (markWord) {
            drawableIndex = (drawableIndex + 1) % drawables.size
        }
        selectedViews.clear()
        invalidate()
    }

    fun setOnSelectedTextChangedListener(listener: OnSelectedTextChangedListener) {
        this.listener = listener
    }

    private fun setupIfReady() {
        // Without a measured size the cell maths would divide zero space, so setup waits.
        if (!sized) return

        computeDimensions()
        initResources()
        populateLetters()
        attachTouchListener()
        // A ViewGroup skips onDraw by default; this turns it on so the connecting lines appear.
        setWillNotDraw(false)
    }

    private fun initResources() {
        paint.run {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.letterColor)
            isAntiAlias = true
            isDither = true
            // The line width follows the cell size, e.g. 216 / 8 = 27 px.
            strokeWidth = cellWidth / 8f
        }

        // initResources runs again on every size change, and each run reads the 12 drawables
        // afresh; the modulo in clearSelection cycles over them.
        drawableIndex = 0
        drawables.clear()
        selectedDrawable = ContextCompat.getDrawable(context, R.drawable.shape_rect_selected_letter)

        val d = resources.obtainTypedArray(R.array.letter_drawables)

        repeat(12) { index ->
            drawables.add(ContextCompat.getDrawable(context, d.getResourceId(index, -1)))
        }
        d.recycle()
    }

    private fun computeDimensions() {
        val padding = max(paddingLeft + paddingRight, paddingTop + paddingBottom)
        // The grid is a square fitted into the smaller side, and the spare space on the longer
        // side is split evenly as offset. For example, 1080 by 1500 with no padding gives offsetY
        // 210 and 1080 px of usable space.
        val availableSize = (min(width, height) - padding)

        if (height > width) {
            offsetY = ((height - width) / 2).toFloat()
            offsetX = 0f
        } else {
            offsetX = ((width - height) / 2).toFloat()
            offsetY = 0f
        }

        // Integer division of the usable size by the row count, so 1080 over 5 rows gives 216;
        // cells are square, so the column count is not used.
        cellWidth = (availableSize / rows).toFloat()
        cellMargin = cellWidth / 14f
        cellHeight = cellWidth
        letterPadding = cellWidth / 6f
        // A touch must fall this far inside a letter before it counts, about 27.8 px for a 216 px
        // cell, so a diagonal drag does not catch the corner of a neighbouring cell.
        selectionInset = (cellWidth - cellMargin * 2) * 0.15f
    }

    private fun populateLetters() {
        val puzzle = puzzle ?: return
        // A new puzzle or size replaces the letters laid out before.
        removeAllViews()
        repeat(rows) { rowIndex ->
            repeat(columns) { colIndex ->
                val letter = puzzle.grid()[colIndex][rowIndex].toString().uppercase(Locale.getDefault())
                addLetterView(letter, colIndex, rowIndex)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attachTouchListener() {
        setOnTouchListener { _, event ->
            val currentPuzzle = puzzle
            // An empty puzzle still takes the touch but selects nothing.
            if (currentPuzzle == null || currentPuzzle.words().isEmpty()) return@setOnTouchListener true
            val x = event.x
            val y = event.y

            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    var index = 0
                    while (index < this@PuzzleView.childCount) {
                        var child = this@PuzzleView.getChildAt(index) as LetterView
                        // Disabled letters and letters already in this selection are skipped, so a
                        // cell is never added twice.
                        if (!child.isEnabled || selectedViews.contains(child)) {
                            index++
                            continue
                        }

                        val pt = child.tag as Point
                        val previous = selectedPoint

                        // a letter is taken only if it continues the current selection and the touch is well inside it
                        if ((previous == null || Point.matches(previous, pt)) &&
                            x > child.left + selectionInset &&
                            x < child.right - selectionInset &&
                            y > child.top + selectionInset &&
                            y < child.bottom - selectionInset
                        ) {
                            selectedViews.add(child)
                            child.select(selectedDrawable)
                            selectedText += child.text!!
                            selectedPoints.add(pt)
                            selectedPoint = pt

                            notifySelectionChanged(selectedText)
                            invalidate()
                            // The loop stops after the first match, so each event adds at most one
                            // letter.
                            return@setOnTouchListener true
                        }
                        index++
                    }
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    performClick()
                    // Only selectedPoint is reset here; the selected text and views stay until
                    // clearSelection is called, so the listener still sees the whole word.
                    notifySelectionCleared(selectedText)
                    selectedPoint = null
                    return@setOnTouchListener true
                }
            }
            true
        }
    }

    private fun notifySelectionCleared(selectedText: String) {
        listener?.onSelectionCleared(selectedText)
    }

    private fun notifySelectionChanged(selectedText: String) {
        listener?.onSelectionChanged(selectedText)
    }

    private fun initDefaults() {
        columns = 5
        rows = 5
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // draw connection lines
        repeat(selectedViews.size - 1) { i ->
            val view1 = selectedViews[i]
            val view2 = selectedViews[i + 1]

            val start = view1.center
            val end = view2.center
            canvas?.drawLine(start.x, start.y, end.x, end.y, paint)
        }
        equalizeTextSizes()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        sized = true
        setupIfReady()

        // The layout request is posted so it runs after the current layout pass instead of during
        // it, letting the newly added letters be placed.
        handler.post {
            requestLayout()
        }
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    interface OnSelectedTextChangedListener {
        fun onSelectionChanged(selectedText: String)
        fun onSelectionCleared(selectedText: String)
    }

    fun setPuzzle(puzzle: Puzzle) {
        this.columns = puzzle.dimensions().columns()
        this.rows = puzzle.dimensions().rows()
        this.puzzle = puzzle
        // If the view has no size yet, the letters are built later by onSizeChanged.
        setupIfReady()
    }
}
