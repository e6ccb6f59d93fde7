/*
 * Builds a congratulations screen entirely in code from tables returned by Lua calls to the
 * "congrats" module, and runs the effects those tables describe when buttons and toggles are used.
 * onCreate asks for the section count, then for each section and each of its items. It passes
 * every item table to one create method, chosen by the item's "kind" string, and stacks the
 * resulting views into per-section layouts inside contentLayout. Clicks and toggle changes call
 * applyEffects, which walks an effects table and does one of four things: finishes the activity,
 * invokes one of the companion's action lambdas, calls a Lua function, or flips the visibility of
 * views found by section and item position. Those positions are child indexes, so they rely on
 * onCreate adding exactly one view per item, in order.
 */
package com.solvodor.appcore

import android.animation.LayoutTransition
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.switchmaterial.SwitchMaterial
import app.atrium.LuaResources
import app.atrium.LuaTable
import graphics.setGrayScale

class CongratsActivity : AppCompatActivity()
{
	companion object
	{
		// These are static hooks shared by every instance. Each starts as a no-op lambda, so its
		// effect does nothing until other code assigns it. The var is read when the effect runs,
		// so reassigning it after the screen is built still takes effect.
		var reloadAtriumAction: () -> Unit = {}

		var showGameplayAction: () -> Unit = {}

		var playNextPuzzleAction: () -> Unit = {}
	}

	/**
	 * Root of the screen, created on first access. onCreate adds one child per section, and
	 * perform-updates finds items through it by index, so a section index equals its child index
	 * here.
	 */
	private val contentLayout: LinearLayout by lazy { LinearLayout(this) }

	private fun applyEffect (effect: LuaTable)
	{
		// Any unrecognised kind throws IllegalStateException, which propagates out of the click or
		// toggle listener that triggered it.
		when (val kind = effect.get<String>("kind"))
		{
			"dismiss" ->
			{
				// finish() only schedules the close, so applyEffects still runs any later effects
				// in the same list.
				this.finish()
			}

			"show-gameplay" ->
			{
				showGameplayAction()
			}

			"play-next-puzzle" ->
			{
				playNextPuzzleAction()
			}

			"reload-atrium" ->
			{
				reloadAtriumAction()
			}

			"callback" ->
			{
				// A missing arguments table yields an empty array, so the Lua function gets no
				// extra arguments. A table of size 2 becomes an array of its entries 1 and 2.
				val arguments = effect.get<LuaTable?>("arguments")
				// Lua tables are 1-based
				val argumentValues: Array<LuaReference> = arguments
						?.let { table -> (0 until table.size()).map { table.get<LuaReference>(it + 1) }.toTypedArray() }
						?: emptyArray()
				callLua<Unit>(
						effect.get<String>("module"),
						effect.get<String>("function"),
						*argumentValues)
			}

			"perform-updates" ->
			{
				// Updates apply in list order. An update kind other than toggle-item-hidden throws
				// before later updates run, but earlier ones stay applied.
				val updates = effect.get<LuaTable>("updates")
				for (index in 1..updates.size())
				{
					val update = updates.get<LuaTable>(index)
					val updateKind = update.get<String>("kind")
					if (updateKind != "toggle-item-hidden")
					{
						throw IllegalStateException("unknown effect kind: $updateKind")
					}
					// Section and item serve directly as 0-based child indexes, matching the
					// 0-until loops in onCreate. For example, section 1, item 2 picks the third
					// view in the second section layout.
					val itemView = (this.contentLayout.getChildAt(update.get<Int>("section")) as LinearLayout)
							.getChildAt(update.get<Int>("item"))
					// Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE. GONE
					// frees the row's space, and the LayoutTransition set in onCreate animates the
					// change.
					itemView.visibility = if (itemView.visibility == View.VISIBLE) { View.GONE } else { View.VISIBLE }
				}
			}

			else -> throw IllegalStateException("unknown effect kind: $kind")
		}
	}

	/**
	 * Null means the item defines no effects. Otherwise effects run in table order from index 1 to
	 * size, and an empty table runs none because 1..0 is empty.
	 */
	private fun applyEffects (effects: LuaTable?)
	{
		if (effects == null)
		{
			return
		}
		for (index in 1..effects.size())
		{
			this.applyEffect(effects.get<LuaTable>(index))
		}
	}

	/**
	 * Builds one result row: an artwork column on the left and a bold head line over a smaller
	 * tail line on the right. An optional divider follows, and the whole row sits in a container
	 * whose "hidden" flag hides it, so toggle-item-hidden can reveal it later.
	 */
	private fun createResultView (result: LuaTable): View
	{
		val artwork = result.get<LuaTable>("artwork")
		val resultText = result.get<LuaTable>("text")

		val artworkView = ImageView(this)
		artworkView.setImageDrawable(LuaResources.drawableNamed(artwork.get<String>("name")))
		artworkView.contentDescription = artwork.get<CharSequence?>("description")
		artworkView.setGrayScale(artwork.get<Boolean?>("gray-scale"))
		// The 66dp image sits centred in an 88dp frame with 16dp margins on both sides, so the
		// artwork column is 16 + 88 + 16 = 120dp wide. applyDimension returns pixels and toInt
		// truncates: at a density of 2.625, 66dp is 173.25px and becomes 173.
		val artworkParams = FrameLayout.LayoutParams(
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66F, resources.displayMetrics).toInt(),
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66F, resources.displayMetrics).toInt())
		artworkParams.gravity = Gravity.CENTER
		artworkView.layoutParams = artworkParams

		val artworkFrame = FrameLayout(this)
		artworkFrame.addView(artworkView)
		val frameParams = LinearLayout.LayoutParams(
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 88F, resources.displayMetrics).toInt(),
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 88F, resources.displayMetrics).toInt())
		val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, resources.displayMetrics).toInt()
		frameParams.setMargins(margin, 0, margin, 0)
		artworkFrame.layoutParams = frameParams

		val headView = TextView(this)
		TextViewCompat.setTextAppearance(headView, android.R.style.TextAppearance_Material_Display1)
		headView.text = resultText.get<CharSequence?>("head")
		headView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
		headView.setTextColor(primaryTextColor())

		val tailView = TextView(this)
		TextViewCompat.setTextAppearance(tailView, android.R.style.TextAppearance_Material_Subhead)
		tailView.text = resultText.get<CharSequence?>("tail")
		tailView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
		val tailParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
		// The negative top margin pulls the tail line up under the head. At density 2.625, -4dp is
		// -10.5px, which toInt truncates toward zero to -10.
		tailParams.setMargins(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -4F, resources.displayMetrics).toInt(), 0, 0)
		tailView.layoutParams = tailParams

		val textLayout = LinearLayout(this)
		textLayout.orientation = LinearLayout.VERTICAL
		val textParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
		textParams.setMargins(0, 0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6F, resources.displayMetrics).toInt())
		textLayout.layoutParams = textParams
		textLayout.addView(headView)
		textLayout.addView(tailView)

		val rowLayout = LinearLayout(this)
		rowLayout.gravity = Gravity.CENTER_VERTICAL
		rowLayout.addView(artworkFrame)
		rowLayout.addView(textLayout)

		val divider = MaterialDivider(this)
		// The separator flag only hides the divider. The divider is still added, so the container
		// always has two children.
		divider.visibility = if (result.get<Boolean>("separator")) { View.VISIBLE } else { View.GONE }
		val dividerParams = LinearLayout.LayoutParams(
				MATCH_PARENT,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, resources.displayMetrics).toInt())
		// The 120dp left inset equals the artwork column width, so the divider starts under the
		// text rather than under the image.
		dividerParams.setMargins(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120F, resources.displayMetrics).toInt(), 0, 0, 0)
		divider.layoutParams = dividerParams

		val containerLayout = LinearLayout(this)
		containerLayout.visibility = if (result.get<Boolean>("hidden")) { View.GONE } else { View.VISIBLE }
		containerLayout.orientation = LinearLayout.VERTICAL
		containerLayout.addView(rowLayout)
		containerLayout.addView(divider)
		return containerLayout
	}

	/**
	 * Uses the same row structure as createResultView, but with two overlapping images and two
	 * head/tail text blocks split by a thin divider.
	 */
	private fun createCompoundResultView (compoundResult: LuaTable): View
	{
		val artwork = compoundResult.get<LuaTable>("artwork")
		val resultText = compoundResult.get<LuaTable>("text")

		val back = artwork.get<LuaTable>("back")
		val backView = ImageView(this)
		backView.setImageDrawable(LuaResources.drawableNamed(back.get<String>("name")))
		backView.contentDescription = back.get<CharSequence?>("description")
		backView.setGrayScale(back.get<Boolean?>("gray-scale"))
		val backParams = FrameLayout.LayoutParams(
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66F, resources.displayMetrics).toInt(),
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66F, resources.displayMetrics).toInt())
		// The back image anchors top-start and the front image bottom-end inside the 88dp frame.
		// Both are 66dp, so they overlap by 66 + 66 - 88 = 44dp in each direction, and the front
		// image, added second, draws over the back one.
		backParams.gravity = Gravity.TOP or Gravity.START
		backView.layoutParams = backParams

		val front = artwork.get<LuaTable>("front")
		val frontView = ImageView(this)
		frontView.setImageDrawable(LuaResources.drawableNamed(front.get<String>("name")))
		frontView.contentDescription = front.get<CharSequence?>("description")
		frontView.setGrayScale(front.get<Boolean?>("gray-scale"))
		val frontParams = FrameLayout.LayoutParams(
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66F, resources.displayMetrics).toInt(),
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66F, resources.displayMetrics).toInt())
		frontParams.gravity = Gravity.BOTTOM or Gravity.END
		frontView.layoutParams = frontParams

		val artworkFrame = FrameLayout(this)
		artworkFrame.addView(backView)
		artworkFrame.addView(frontView)
		val frameParams = LinearLayout.LayoutParams(
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 88F, resources.displayMetrics).toInt(),
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 88F, resources.displayMetrics).toInt())
		val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, resources.displayMetrics).toInt()
		frameParams.setMargins(margin, 0, margin, 0)
		artworkFrame.layoutParams = frameParams

		val top = resultText.get<LuaTable>("top")
		val topHeadView = TextView(this)
		TextViewCompat.setTextAppearance(topHeadView, android.R.style.TextAppearance_Material_Display1)
		topHeadView.text = top.get<CharSequence?>("head")
		topHeadView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
		topHeadView.setTextColor(primaryTextColor())
		val topTailView = TextView(this)
		TextViewCompat.setTextAppearance(topTailView, android.R.style.TextAppearance_Material_Subhead)
		topTailView.text = top.get<CharSequence?>("tail")
		topTailView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
		val topTailParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
		topTailParams.setMargins(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -4F, resources.displayMetrics).toInt(), 0, 0)
		topTailView.layoutParams = topTailParams
		val topLayout = LinearLayout(this)
		topLayout.orientation = LinearLayout.VERTICAL
		topLayout.addView(topHeadView)
		topLayout.addView(topTailView)

		val bottom = resultText.get<LuaTable>("bottom")
		val bottomHeadView = TextView(this)
		TextViewCompat.setTextAppearance(bottomHeadView, android.R.style.TextAppearance_Material_Display1)
		bottomHeadView.text = bottom.get<CharSequence?>("head")
		bottomHeadView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
		bottomHeadView.setTextColor(primaryTextColor())
		val bottomTailView = TextView(this)
		TextViewCompat.setTextAppearance(bottomTailView, android.R.style.TextAppearance_Material_Subhead)
		bottomTailView.text = bottom.get<CharSequence?>("tail")
		bottomTailView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
		val bottomTailParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
		bottomTailParams.setMargins(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -4F, resources.displayMetrics).toInt(), 0, 0)
		bottomTailView.layoutParams = bottomTailParams
		val bottomLayout = LinearLayout(this)
		bottomLayout.orientation = LinearLayout.VERTICAL
		bottomLayout.addView(bottomHeadView)
		bottomLayout.addView(bottomTailView)

		// This divider has no visibility flag, so it always separates the top and bottom text
		// blocks.
		val middleDivider = MaterialDivider(this)
		val middleDividerParams = LinearLayout.LayoutParams(
				MATCH_PARENT,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, resources.displayMetrics).toInt())
		middleDividerParams.setMargins(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6F, resources.displayMetrics).toInt(), 0, 0)
		middleDivider.layoutParams = middleDividerParams

		val textLayout = LinearLayout(this)
		textLayout.orientation = LinearLayout.VERTICAL
		val textParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
		textParams.setMargins(0, 0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6F, resources.displayMetrics).toInt())
		textLayout.layoutParams = textParams
		textLayout.addView(topLayout)
		textLayout.addView(middleDivider)
		textLayout.addView(bottomLayout)

		val rowLayout = LinearLayout(this)
		rowLayout.gravity = Gravity.CENTER_VERTICAL
		rowLayout.addView(artworkFrame)
		rowLayout.addView(textLayout)

		val divider = MaterialDivider(this)
		divider.visibility = if (compoundResult.get<Boolean>("separator")) { View.VISIBLE } else { View.GONE }
		val dividerParams = LinearLayout.LayoutParams(
				MATCH_PARENT,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, resources.displayMetrics).toInt())
		dividerParams.setMargins(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120F, resources.displayMetrics).toInt(), 0, 0, 0)
		divider.layoutParams = dividerParams

		val containerLayout = LinearLayout(this)
		containerLayout.visibility = if (compoundResult.get<Boolean>("hidden")) { View.GONE } else { View.VISIBLE }
		containerLayout.orientation = LinearLayout.VERTICAL
		containerLayout.addView(rowLayout)
		containerLayout.addView(divider)
		return containerLayout
	}

	/**
	 * Button colours come from the item's color table as integers and pass through
	 * LuaResources.opaque before use.
	 */
	private fun createButtonView (button: LuaTable): View
	{
		val buttonColor = button.get<LuaTable>("color")
		val buttonView = MaterialButton(this)
		buttonView.text = button.get<CharSequence?>("title")
		buttonView.setTextColor(LuaResources.opaque(buttonColor.get<Int>("foreground")))
		buttonView.setBackgroundColor(LuaResources.opaque(buttonColor.get<Int>("background")))
		// The effects table is read from the item on every click, not captured when the button is
		// built.
		buttonView.setOnClickListener { this.applyEffects(button.get<LuaTable?>("effects")) }
		val params = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
		val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, resources.displayMetrics).toInt()
		params.setMargins(margin, 0, margin, 0)
		buttonView.layoutParams = params
		return buttonView
	}

	/**
	 * Builds a labelled switch row. The title has weight 1, so it fills the width and pushes the
	 * switch to the end.
	 */
	private fun createToggleView (toggle: LuaTable): View
	{
		val titleView = TextView(this)
		TextViewCompat.setTextAppearance(titleView, android.R.style.TextAppearance_Material_Subhead)
		titleView.text = toggle.get<CharSequence?>("title")
		titleView.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, 1F)

		val switchView = SwitchMaterial(this)
		// The initial state is set before the listener is attached, so building the view does not
		// run the effects.
		switchView.isChecked = toggle.get<Boolean>("on")
		// Fires on every change in either direction and ignores the new checked value, so the same
		// effects run whether the switch turns on or off.
		switchView.setOnCheckedChangeListener {
			_, _ ->
			this.applyEffects(toggle.get<LuaTable?>("effects"))
		}

		val rowLayout = LinearLayout(this)
		val rowParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
		val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, resources.displayMetrics).toInt()
		rowParams.setMargins(margin, 0, margin, 0)
		rowLayout.layoutParams = rowParams
		rowLayout.gravity = Gravity.CENTER_VERTICAL
		rowLayout.addView(titleView)
		rowLayout.addView(switchView)

		val divider = MaterialDivider(this)
		divider.visibility = if (toggle.get<Boolean>("separator")) { View.VISIBLE } else { View.GONE }
		val dividerParams = LinearLayout.LayoutParams(
				MATCH_PARENT,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, resources.displayMetrics).toInt())
		// The 16dp inset matches the row's side margin, so the divider lines up with the title
		// text.
		dividerParams.setMargins(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, resources.displayMetrics).toInt(), 0, 0, 0)
		divider.layoutParams = dividerParams

		val containerLayout = LinearLayout(this)
		containerLayout.orientation = LinearLayout.VERTICAL
		containerLayout.addView(rowLayout)
		containerLayout.addView(divider)
		return containerLayout
	}

	/**
	 * Fills leftover space in its section. The container has weight 1, and inside it the image
	 * also takes weight 1, so the title keeps its natural height below the image. adjustViewBounds
	 * with FIT_CENTER keeps the drawable's aspect ratio while it scales.
	 */
	private fun createFlexibleArtworkView (flexibleArtwork: LuaTable): View
	{
		val artworkView = ImageView(this)
		artworkView.setImageDrawable(LuaResources.drawableNamed(flexibleArtwork.get<String>("asset")))
		artworkView.adjustViewBounds = true
		artworkView.scaleType = ImageView.ScaleType.FIT_CENTER
		artworkView.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 1F)

		val titleView = TextView(this)
		TextViewCompat.setTextAppearance(titleView, android.R.style.TextAppearance_Material_Display1)
		titleView.text = flexibleArtwork.get<CharSequence?>("title")
		titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
		titleView.setTextColor(primaryTextColor())
		titleView.gravity = Gravity.CENTER_HORIZONTAL

		val containerLayout = LinearLayout(this)
		containerLayout.orientation = LinearLayout.VERTICAL
		val params = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 1F)
		val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, resources.displayMetrics).toInt()
		params.setMargins(margin, margin, margin, margin)
		containerLayout.layoutParams = params
		containerLayout.addView(artworkView)
		containerLayout.addView(titleView)
		return containerLayout
	}

	// The theme's primary text colour, read from a styled-attributes array that is recycled at once.
	private fun primaryTextColor () =
		theme.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary)).run { getColorStateList(0).also { recycle() } }

	/**
	 * A Space with no layout params gets LinearLayout's defaults and takes no height. It still
	 * counts as a child, so later item indexes in the section stay in step with the Lua item
	 * indexes.
	 */
	private fun createZeroSpace (): View =
			Space(this)

	/**
	 * Weight 1 with no content lets this share the section's leftover height with any other
	 * weighted children, such as flexible artwork or quotes.
	 */
	private fun createFlexibleSpace (): View
	{
		val space: View = Space(this)
		space.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 1F)
		return space
	}

	/**
	 * Builds a padded block on a diagonal gradient, with an auto-sized quote above a right-aligned
	 * source line. Colours come from nested foreground (fill, shadow) and background (from, to)
	 * tables.
	 */
	private fun createFlexibleQuoteView(flexibleQuote: LuaTable): View
	{
		val flexibleQuoteColor = flexibleQuote.get<LuaTable>("color")
		val foreground = flexibleQuoteColor.get<LuaTable>("foreground")

		val quoteView = TextView(this)
		quoteView.text = flexibleQuote.get<CharSequence?>("text")
		// Uniform auto-sizing scales the quote text to the bounds it gets. The weight 1 set below
		// gives it the height left after the source line.
		TextViewCompat.setAutoSizeTextTypeWithDefaults(quoteView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
		TextViewCompat.setTextAppearance(quoteView, android.R.style.TextAppearance_Material_Display1)
		quoteView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
		// smcp is the OpenType small-capitals feature, and it only shows where the font supports
		// it.
		quoteView.fontFeatureSettings = "smcp"
		quoteView.setTextColor(LuaResources.opaque(foreground.get<Int>("fill")))
		// A 1dp shadow radius with zero offset draws the shadow colour evenly around each glyph.
		quoteView.setShadowLayer(
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1F, resources.displayMetrics),
				0F,
				0F,
				LuaResources.opaque(foreground.get<Int>("shadow")))
		quoteView.gravity = Gravity.CENTER_VERTICAL
		quoteView.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 1F)

		val sourceView = TextView(this)
		sourceView.text = flexibleQuote.get<CharSequence?>("source")
		TextViewCompat.setTextAppearance(sourceView, android.R.style.TextAppearance_Material_Large)
		sourceView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
		sourceView.fontFeatureSettings = "smcp"
		sourceView.setTextColor(LuaResources.opaque(foreground.get<Int>("fill")))
		sourceView.setShadowLayer(
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1F, resources.displayMetrics),
				0F,
				0F,
				LuaResources.opaque(foreground.get<Int>("shadow")))
		sourceView.gravity = Gravity.END

		val background = flexibleQuoteColor.get<LuaTable>("background")
		// TL_BR runs the gradient from the "from" colour at the top-left corner to the "to" colour
		// at the bottom-right.
		val backgroundDrawable =
				GradientDrawable(
						GradientDrawable.Orientation.TL_BR,
						intArrayOf(
								LuaResources.opaque(background.get<Int>("from")),
								LuaResources.opaque(background.get<Int>("to"))))

		val containerLayout = LinearLayout(this)
		containerLayout.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 1F)
		containerLayout.orientation = LinearLayout.VERTICAL
		val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, resources.displayMetrics).toInt()
		containerLayout.setPadding(padding, padding, padding, padding)
		containerLayout.background = backgroundDrawable
		containerLayout.addView(quoteView)
		containerLayout.addView(sourceView)
		return containerLayout
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

		// When Lua reports no puzzle set, AtriumActivity starts in a fresh task. CLEAR_TASK
		// finishes the activities already in the task, this one included, and the early return
		// skips building the screen.
		if (!callLua<Boolean>("congrats", "puzzle-set?"))
		{
			val intent = Intent(this, AtriumActivity::class.java)
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
			this.startActivity(intent)
			return
		}

		this.supportActionBar?.hide()

		// In portrait the sections stack top to bottom; in landscape they sit side by side.
		val isPortrait = this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

		this.contentLayout.orientation = if (isPortrait) { LinearLayout.VERTICAL } else { LinearLayout.HORIZONTAL }
		// Layout transitions on the root and on each section animate the visibility flips done by
		// perform-updates.
		this.contentLayout.layoutTransition = LayoutTransition()

		val sectionCount = callLua<Int>("congrats", "count-sections")
		for (sectionIndex in 0 until sectionCount)
		{
			val section = callLua<LuaTable>("congrats", "section", sectionIndex)

			val sectionLayout = LinearLayout(this)
			sectionLayout.layoutTransition = LayoutTransition()
			sectionLayout.orientation = LinearLayout.VERTICAL
			// Zero size along the stacking direction with weight 1 splits the space evenly. For
			// example, three sections in portrait each get a third of the height.
			sectionLayout.layoutParams = LinearLayout.LayoutParams(
					if (isPortrait) { MATCH_PARENT } else { 0 },
					if (isPortrait) { 0 } else { MATCH_PARENT }, 1F)
			this.contentLayout.addView(sectionLayout)

			// "items" holds a count, not the items themselves. Each item comes from its own Lua
			// call with 0-based section and item indexes.
			val itemCount = section.get<Int>("items")
			for (itemIndex in 0 until itemCount)
			{
				val item = callLua<LuaTable>("congrats", "item", sectionIndex, itemIndex)

				// Exactly one view is added per item, in order, which keeps the item indexes used
				// by perform-updates valid. An unknown kind throws and aborts onCreate.
				sectionLayout.addView(
						when (val kind = item.get<String>("kind"))
						{
							"result" -> this.createResultView(item)

							"compound-result" -> this.createCompoundResultView(item)

							"button" -> this.createButtonView(item)

							"toggle" -> this.createToggleView(item)

							"flexible-artwork" -> this.createFlexibleArtworkView(item)

							"zero-space" -> this.createZeroSpace()

							"flexible-space" -> this.createFlexibleSpace()

							"flexible-quote" -> this.createFlexibleQuoteView(item)

							else -> throw IllegalStateException("unknown item kind: $kind")
						})
			}
		}

		// The content view is set only after every section and item has been built.
		this.setContentView(this.contentLayout)
	}

	/**
	 * The Up button closes this screen, as the dismiss effect does.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean =
			when (item.itemId)
			{
				android.R.id.home ->
				{
					this.finish()

					true
				}

				else -> super.onOptionsItemSelected(item)
			}
}
