/*
 * Turns a Lua-side atrium table into a RecyclerView of sections, where each section row holds a
 * header list and a grid of items. The outer adapter asks Lua for the section count and each
 * section table, shows or hides the section background, and records each bound holder's header and
 * item adapters by position. Each SectionViewHolder then reads the section's rows, item width and
 * paging fields and applies them to its grid layout manager and an optional snap helper. Every
 * item grid draws views from one shared recycled view pool, and popResult turns the value on top
 * of the Lua stack into the Kotlin type each call asks for.
 */
package com.solvodor.core

import m0.Layouts
import m0.ViewIds
import n0.ColorHelper
import n0.HeaderAdapter
import n0.ItemAdapter
import n0.LuaReference
import n0.LuaTable
import n0.callFunction
import n0.isNilOnTop
import n0.popBoolean
import n0.popFloat
import n0.popInt
import n0.popString
import n0.popUnit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

import kotlin.reflect.typeOf

// Pops a value of the requested type from the Lua stack; a nil on top yields null.
private inline fun <reified T> popResult(): T {
    // typeOf keeps nullability, so Int and Int? are different KType values, which is why each
    // exact check below names both forms.
    val type = typeOf<T>()
    val value: Any? = when {
        // Unit is tested before nil, so a Unit request pops whatever is on top, nil or not.
        type == typeOf<Unit>() -> Unit.popUnit()
        isNilOnTop() -> {
            Unit.popUnit()
            null
        }
        type == typeOf<Boolean?>() || type == typeOf<Boolean>() -> Boolean.popBoolean()
        type == typeOf<Int?>() || type == typeOf<Int>() -> Int.popInt()
        type == typeOf<Float?>() || type == typeOf<Float>() -> Float.popFloat()
        type == typeOf<String?>() || type == typeOf<String>() -> String.popString()
        type == typeOf<LuaTable?>() || type == typeOf<LuaTable>() -> LuaTable.popTable()
        type == typeOf<LuaReference?>() || type == typeOf<LuaReference>() -> LuaReference.popReference()
        // These later checks compare only the classifier, so nullability no longer matters; a Long
        // is read through popInt and widened, so its value stays within Int range.
        type.classifier == typeOf<Int?>().classifier -> Int.popInt()
        type.classifier == typeOf<Long?>().classifier -> Int.popInt().toLong()
        // A CharSequence request is answered with a String.
        type.classifier == typeOf<CharSequence?>().classifier -> String.popString()
        type.classifier == typeOf<String?>().classifier -> String.popString()
        else -> error("cannot pop: $type")
    }
    return value as T
}

/**
 * performEffects goes to both the header and item adapters, while selecting and extraEffects reach
 * only the item adapters.
 */
class AtriumTabAdapter(private val atrium: LuaTable,
                       private val sectionIndex: Int,
                       private val tabIndex: Int,
                       private val performEffects: (LuaTable) -> Unit,
                       private val selecting: () -> Boolean = { false },
                       private val extraEffects: ((LuaTable) -> Unit)? = null) :
    RecyclerView.Adapter<AtriumTabAdapter.SectionViewHolder>() {

    // Both maps are keyed by section position, are filled in onBindViewHolder, and lose entries in
    // onViewRecycled by value rather than by key.
    val headerAdapters: HashMap<Int, HeaderAdapter> = HashMap()
    val itemAdapters: HashMap<Int, ItemAdapter> = HashMap()
    // A single pool serves the item grids of all sections and keeps up to 40 recycled sectionItem
    // views.
    private val sharedItemPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(Layouts.sectionItem, 40)
    }

    override fun getItemCount(): Int {
        // Any exception from the Lua call is reported as zero sections, so the list shows as
        // empty.
        return try {
            callFunction("atrium", "count-sections", arrayOf(atrium, sectionIndex, tabIndex), { popResult<Int>() })
        } catch (e: Exception) {
            0
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SectionViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(Layouts.atriumSection, viewGroup, false)
        return SectionViewHolder(view, atrium, sectionIndex, tabIndex, performEffects, selecting, extraEffects, sharedItemPool)
    }

    override fun onBindViewHolder(viewHolder: SectionViewHolder, index: Int) {
        // Unlike getItemCount, a failure here is not caught.
        val section = callFunction("atrium", "section", arrayOf(atrium, sectionIndex, tabIndex, index), { popResult<LuaTable>() })

        val view = viewHolder.itemView
        // A nil background hides the background view; when present, both color and opacity must be
        // readable.
        val background = section.field<LuaTable?>("background", { popResult<LuaTable?>() })
        view.findViewById<View>(ViewIds.sectionBackground).apply {
            if (background != null) {
                visibility = View.VISIBLE
                setBackgroundColor(ColorHelper.toAndroidColor(background.field<Int>("color", { popResult<Int>() })))
                alpha = background.field<Float>("opacity", { popResult<Float>() })
            }
            else visibility = View.GONE
        }

        // A holder rebound to the same position overwrites its own entries, so each position maps
        // to the adapters of the holder last bound there.
        headerAdapters[index] = viewHolder.getHeaderAdapter()
        itemAdapters[index] = viewHolder.getItemAdapter()

        viewHolder.configure(index)
    }

    override fun onViewRecycled(holder: SectionViewHolder) {
        super.onViewRecycled(holder)
        // Collection.remove on map values drops only the first entry that holds this adapter.
        headerAdapters.values.remove(holder.getHeaderAdapter())
        itemAdapters.values.remove(holder.getItemAdapter())
    }

    class SectionViewHolder(view: View,
                            private val atrium: LuaTable,
                            private val sectionIndex: Int,
                            private val tabIndex: Int,
                            performEffects: (LuaTable) -> Unit,
                            selecting: () -> Boolean,
                            extraEffects: ((LuaTable) -> Unit)?,
                            sharedItemPool: RecyclerView.RecycledViewPool) : RecyclerView.ViewHolder(view) {
        private val headerRecycler: RecyclerView = view.findViewById<RecyclerView>(ViewIds.sectionHeaders)
        private val itemsRecycler: RecyclerView = view.findViewById<RecyclerView>(ViewIds.sectionItems)
        /**
         * Both adapters start at section 0 and get their real index in configure before their
         * first refresh.
         */
        private val headerAdapter = HeaderAdapter(atrium, sectionIndex, tabIndex, 0, performEffects)
        private val itemAdapter = ItemAdapter(atrium, sectionIndex, tabIndex, 0, performEffects, selecting, extraEffects)
        private val layoutManager : GridLayoutManager
        private var itemWidth: Int? = null
        private var pagingHelper: PagerSnapHelper? = null

        init {
            headerRecycler.apply {
                setLayoutManager(LinearLayoutManager(view.context))
                setAdapter(headerAdapter)
            }

            // Span count 1 and orientation 0 (horizontal) are placeholders until configure applies
            // the section's rows and paging fields.
            layoutManager = object : GridLayoutManager(view.context, 1, 0, false) {
                // Returning true keeps the existing params, and as a side effect the width is
                // forced from item-width in dp, e.g. 120 at density 2.0 gives 240 px; a null
                // item-width leaves the inflated width.
                override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                    if (lp == null) return false
                    val itemWidth = getItemWidth()
                    val density = getItemsRecycler().context.resources.displayMetrics.density
                    if (itemWidth != null) lp.width = (itemWidth * density).toInt()
                    return true
                }
            }

            itemsRecycler.apply {
                this.layoutManager = this@SectionViewHolder.layoutManager
                adapter = itemAdapter
                setRecycledViewPool(sharedItemPool)
                // With no view cache, items scrolled off go straight into the shared pool.
                setItemViewCacheSize(0)
                isNestedScrollingEnabled = false
            }
        }

        fun getHeaderAdapter(): HeaderAdapter {
            return headerAdapter
        }

        fun getItemWidth(): Int? {
            return itemWidth
        }

        fun getItemsRecycler() : RecyclerView {
            return itemsRecycler
        }

        fun getItemAdapter(): ItemAdapter {
            return itemAdapter
        }

        fun configure(index: Int) {
            val section = callFunction("atrium", "section", arrayOf(atrium, sectionIndex, tabIndex, index), { popResult<LuaTable>() })

            // The section index is set on each adapter before its refresh, so the refresh reads
            // the new section.
            headerAdapter.setSectionIndex(index)
            headerAdapter.refresh()

            itemAdapter.setSectionIndex(index)
            itemAdapter.refresh()

            itemWidth = section.field<Int?>("item-width", { popResult<Int?>() })
            val rows = section.field<Int>("rows", { popResult<Int>() })
            // In a horizontal grid the span count is the number of rows; it is assigned only when
            // it changes.
            if (layoutManager.spanCount != rows) layoutManager.spanCount = rows
            // Prefetch covers three columns of items, e.g. 2 rows give 6.
            layoutManager.initialPrefetchItemCount = rows * 3
            val paging = section.field<Boolean?>("paging", { popResult<Boolean?>() })
            // Only an explicit false gives vertical (1); true or nil keeps horizontal (0).
            val orientation = if (paging == false) 1 else 0
            if (layoutManager.orientation != orientation) layoutManager.orientation = orientation

            if (paging == true) {
                // The helper is created once per holder and reused across later binds while paging
                // stays true.
                if (pagingHelper == null) {
                    val helper = object : PagerSnapHelper() {
                        // Snaps one position before the first visible item, or to the start of the last span group at the end.
                        override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
                            val linearLayoutManager = layoutManager as LinearLayoutManager
                            // With no visible item there is nothing to snap to, so null is
                            // returned.
                            val firstVisibleView = linearLayoutManager.findFirstVisibleItemPosition()
                            if (firstVisibleView != -1) {
                                val lastVisible = linearLayoutManager.findLastVisibleItemPosition()
                                val lastIndex = linearLayoutManager.itemCount - 1
                                // At the end of the list the snap goes to the first item of the
                                // last span group rather than one position back.
                                if (lastVisible == lastIndex) {
                                    // This rounds lastIndex down to a multiple of spanCount, e.g. 10
                                    // with 3 gives 9.
                                    return linearLayoutManager.findViewByPosition(lastIndex - lastIndex % (layoutManager as GridLayoutManager).spanCount)
                                }
                                // For example, if position 4 is the first visible item, the view
                                // at position 3 is the snap target.
                                return linearLayoutManager.findViewByPosition(firstVisibleView - 1)
                            }
                            return null
                        }

                        // Only the x distance is computed: the target's decorated start minus the
                        // start padding, e.g. 150 and 16 scroll by 134 px, and y is always 0.
                        override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
                            val out = IntArray(2)
                            // A horizontal helper is always used, which matches the horizontal
                            // orientation that paging true selects.
                            val orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
                            out[0] = orientationHelper.getDecoratedStart(targetView) - orientationHelper.startAfterPadding
                            out[1] = 0
                            return out
                        }
                    }

                    helper.attachToRecyclerView(itemsRecycler)
                    pagingHelper = helper
                }
            }
            else if (pagingHelper != null) {
                // Attaching to null detaches the helper when a section without paging reuses this
                // holder.
                pagingHelper?.attachToRecyclerView(null)
                pagingHelper = null

                // Clearing the fling listener as well leaves no snap behaviour on the reused
                // recycler.
                itemsRecycler.onFlingListener = null
            }
        }
    }

    private companion object

}
