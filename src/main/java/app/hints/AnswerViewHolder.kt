/*
 * Shows one answer in a RecyclerView row, with a tappable "see more" row that animates the answer
 * container open and shut. bindAnswer sets the text, the click handler, the arrow and the label
 * from the expanded flag, which setExpanded can change beforehand. A tap runs toggleAnswer. On the
 * first expansion it measures the text off-screen, caches the height and animates the container
 * from 0 up to it. Later taps reuse that height, and collapsing animates back to 0 and hides the
 * container. When an expansion finishes, ExpandAnimationListener resets the height to
 * WRAP_CONTENT.
 */
package app.hints

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

class AnswerViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val answerText: TextView = view.findViewById(R.id.answerText)
    private val seeMoreLabel: TextView = view.findViewById(R.id.seeMoreActionLabel)
    private val arrowIcon: ImageView = view.findViewById(R.id.idValue)
    private val seeMoreAction: LinearLayout = view.findViewById(R.id.idLabel)
    private val answerContainer: LinearLayout = view.findViewById(R.id.idGridView)

    /**
     * Read by both toggleAnswer and bindAnswer, so a rebind shows the same open or closed state
     * until setExpanded changes it.
     */
    private var expanded = false
    /**
     * -1 means not yet measured; it is filled on the first expansion and then used as the target
     * and start height of every later animation.
     */
    private var answerHeight = -1

    private fun toggleAnswer(answer: String) {
        if (expanded) {
            seeMoreLabel.setText(R.string.stringHelp)
            collapseAnswerView(answerContainer)
            expanded = false
        } else {
            if (answerHeight == -1) {
                // The measured text height plus twice the header dimension; for example, 200 px of
                // text with a 16 px header gives 200 + 32 = 232.
                answerHeight = measureAnswerHeight(
                    view.context,
                    answer,
                    answerText.textSize.toInt(),
                    getScreenMetrics(view.context).widthPixels
                ) + view.context.resources.getDimensionPixelSize(R.dimen.dimenHeaderSize) * 2
            }
            seeMoreLabel.setText(R.string.stringTimer)
            expandAnswerView(answerContainer, answerHeight)
            expanded = true
        }
        arrowIcon.setImageDrawable(getArrowDrawable(view.context, expanded))
    }

    private fun collapseAnswerView(view: View, duration: Long = 300) {
        // Starts from the cached answerHeight, not from the container's current height.
        val valueAnimator = ValueAnimator.ofInt(answerHeight, 0)
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.duration = duration
        valueAnimator.addUpdateListener { animation -> updateCollapseHeight(view, animation) }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Zero height and GONE together mean the row takes no space once the collapse
                // ends.
                setViewHeight(view, 0)
                view.visibility = View.GONE
            }
        })
        valueAnimator.start()
    }

    private fun updateCollapseHeight(view: View, animation: ValueAnimator) {
        val height = animation.animatedValue as Int
        setViewHeight(view, height)
    }

    fun expandAnswerView(view: View, height: Int, duration: Long = 300) {
        // Drops the container to zero first, so it grows from nothing when the listener makes it
        // visible.
        setViewHeight(view, 0)
        val valueAnimator = ValueAnimator.ofInt(0, height)
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.duration = duration
        valueAnimator.startDelay = 10
        valueAnimator.addUpdateListener { animation -> updateExpandHeight(view, height, animation) }
        valueAnimator.addListener(ExpandAnimationListener(view, this))
        valueAnimator.start()
    }

    private fun updateExpandHeight(view: View, height: Int, animation: ValueAnimator) {
        // Scales the target by the animated fraction, so with height 232 at fraction 0.5 the
        // container is 116 px; toInt truncates any remainder.
        val animatedValue = (height * animation.animatedFraction).toInt()
        setViewHeight(view, animatedValue)
    }

    // Measures the height the answer text needs when laid out at most the given width.
    private fun measureAnswerHeight(context: Context, answer: String, textSize: Int, width: Int): Int {
        val measureView = TextView(context)
        measureView.text = answer
        measureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        // AT_MOST lets short text stay narrower than the screen, while an UNSPECIFIED height lets
        // the text wrap to as many lines as it needs.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        measureView.measure(widthMeasureSpec, heightMeasureSpec)
        return measureView.measuredHeight
    }

    private fun getArrowDrawable(context: Context, expanded: Boolean): Drawable? {
        // The expanded and collapsed states pick different drawables, and both are tinted with the
        // accent colour.
        val drawable = AppCompatResources.getDrawable(
            context,
            if (expanded) R.drawable.drawableMistakeWarning else R.drawable.drawableMistakeFail
        )
        if (drawable != null) {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.accent))
        }
        return drawable
    }

    fun bindAnswer(answer: String) {
        answerText.text = answer
        // The lambda captures this answer, so each bind replaces the listener left by the previous
        // one.
        seeMoreAction.setOnClickListener { toggleAnswer(answer) }
        arrowIcon.setImageDrawable(getArrowDrawable(view.context, expanded))

        // An expanded holder is shown at full natural height at once, with no animation.
        if (expanded) {
            seeMoreLabel.setText(R.string.stringTimer)
            val layoutParams = answerContainer.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            answerContainer.visibility = View.VISIBLE
        } else {
            // A recycled holder may still show another answer expanded.
            seeMoreLabel.setText(R.string.stringHelp)
            setViewHeight(answerContainer, 0)
            answerContainer.visibility = View.GONE
        }
    }

    /**
     * Only stores the flag; the view changes on the next bindAnswer or toggle.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun setViewHeight(view: View, height: Int) {
        val layoutParams = view.layoutParams
        layoutParams.height = height
        // Assigning the params back makes the view lay out again, so each animation frame takes
        // effect.
        view.layoutParams = layoutParams
    }

    class ExpandAnimationListener(
        private val view: View,
        private val holder: AnswerViewHolder
    ) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            view.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            // After the animation the container wraps its content instead of keeping the fixed
            // measured height.
            holder.setViewHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
