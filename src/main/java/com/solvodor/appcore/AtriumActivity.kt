/*
 * Runs a tabbed screen whose content and behaviour come from the "atrium" module, which is reached
 * through callForVoid, callForInt and callForTable. The activity reports lifecycle, network, store
 * and user events to the module. It then asks the module for its pending effects and carries each
 * one out in performEffects. Those effects switch tabs, send RecyclerView change notifications,
 * open dialogs, links and app reviews, start or stop connectivity monitoring, and drive Play
 * Billing. Billing and network callbacks are posted to the main-looper handler, so module calls
 * and view changes happen on the main thread. A "launch-store" effect must create billingClient
 * before any other billing effect uses it.
 */
package com.solvodor.appcore

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionManager

import app.atrium.AtriumAdapter
import app.atrium.LuaBootstrap
import app.atrium.LuaResources
import app.atrium.LuaTable
import app.atrium.SectionHeaderAdapter

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * The lint suppression covers the full notifyDataSetChanged refreshes done by the
 * "recreate-sections" effect and by reload.
 */
@SuppressLint("NotifyDataSetChanged")
class AtriumActivity : AppCompatActivity(), BillingClientStateListener, ProductDetailsResponseListener,
    PurchasesResponseListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    /**
     * These hooks are lateinit, so an effect that reaches one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var playPuzzle: (Context, Int) -> Unit
        lateinit var showCongrats: (Context, Int) -> Unit
    }

    /**
     * Assigned only by the "launch-store" effect, so "fetch-prices", "query-purchases", "purchase"
     * and "shutdown-store" all depend on that effect running first.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Holds one container per tab, added in tab order, so a child index equals the tab index used
     * by show-tab, getSectionsView and reloadTitleBar.
     */
    private lateinit var tabsLayout: FrameLayout
    /**
     * Its menu items are added in the same order as the containers in tabsLayout, so menu item n
     * belongs to tab n.
     */
    private lateinit var navigationView: BottomNavigationView
    /**
     * Every product-details response is appended here and the list is never cleared;
     * launchPurchaseFlow takes the first entry whose id matches.
     */
    private var productDetails : MutableList<ProductDetails> = mutableListOf()
    /**
     * Billing and network callbacks post their work here so that module calls and view changes run
     * on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single instance is kept so that "end-monitoring-connectivity" can unregister the same
     * callback object that "begin-monitoring-connectivity" registered.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)

            // Connectivity callbacks do not arrive on the main thread, so the work is posted
            // before the module is told about the connection and its resulting effects are run.
            handler.post {
                callForVoid("atrium", "on-life-cycle-event", "device-did-connect-to-network")
                performEffects(callForTable("atrium", "flush-pending-effects!"))
            }
        }
    }

    /**
     * The cast holds because createTabs gives every sections view an AtriumTabAdapter.
     */
    private fun getTabAdapter(tab: Int) : AtriumTabAdapter {
        return (getSectionsView(tab).adapter as AtriumTabAdapter)
    }

    /**
     * For each of the two billing categories, asks the module which product ids still lack a price
     * and requests their details; results arrive in onProductDetailsResponse.
     */
    private fun fetchPrices() {
        val productTypes = listOf(Pair("purchases", BillingClient.ProductType.INAPP), Pair("subscriptions", BillingClient.ProductType.SUBS))

        for ((type, productType) in productTypes) {
            val products = callForTable("atrium", "unpriced-products", type)
            val productList = products
                .queryTable({ t, k -> getStringFromTable(t,k) })
                .map { QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build() }
                .toList()

            // A category with no unpriced ids sends no query at all.
            if (productList.isNotEmpty()) {
                val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
                billingClient.queryProductDetailsAsync(params, this)
            }
        }
    }

    /**
     * Only purchases in the PURCHASED state are used; pending ones are skipped completely. Each
     * product in a purchase is reported through "purchase!" even when it is already acknowledged,
     * so purchases that queryPurchases finds again are reported again.
     */
    private fun handlePurchases(purchases: MutableList<Purchase>) {
        for (purchase in purchases) {
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                continue
            }

            for (identifier in purchase.products) {
                callForVoid("atrium", "purchase!", identifier)
            }

            if (purchase.isAcknowledged) {
                continue
            }

            // Only purchases not yet acknowledged are acknowledged; the response goes to
            // onAcknowledgePurchaseResponse.
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, this)
        }

        // Runs once after the loop, even for an empty list, so the module's queued effects are
        // always carried out.
        performEffects(callForTable("atrium", "flush-pending-effects!"))
    }

    private fun handleBillingResult(billingResult: BillingResult) {
    }

    private fun handleProductDetailsResult(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        handleBillingResult(billingResult)

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            for (details in productDetailsList) {
                val productId = details.productId
                // Uses the one-time offer's formatted price for in-app products, or otherwise the
                // first pricing phase of the first subscription offer. If neither exists, null is
                // passed.
                val price = (details.oneTimePurchaseOfferDetails?.formattedPrice ?: details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice)
                // Only subscriptions have a billing period; it is an ISO 8601 period such as
                // "P1M", so an in-app product sends null here.
                val pricingPhaseDetail = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.billingPeriod
                callForVoid("atrium", "set-price!", productId, price, pricingPhaseDetail)
            }
        }

        // Details are stored whatever the response code, so that launchPurchaseFlow can find them
        // later.
        productDetails.addAll(productDetailsList)
        performEffects(callForTable("atrium", "flush-pending-effects!"))
    }

    private fun handlePurchaseUpdate(billingResult: BillingResult, list: MutableList<Purchase>?) {
        handleBillingResult(billingResult)

        // The list can be null, and nothing is handled unless the result is OK and a list is
        // present.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            handlePurchases(list)
        }
    }

    private fun handleQueryPurchasesResult(billingResult: BillingResult, purchaseList: MutableList<Purchase>) {
        handleBillingResult(billingResult)

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            handlePurchases(purchaseList)
        }
    }

    /**
     * Carries out each effect of the table in order. A kind this switch does not know throws
     * IllegalStateException, so the module and this method must agree on the kind names.
     */
    private fun performEffects(effects: LuaTable?) {
        if (effects == null) {
            return
        }

        for (effect in effects.queryTable({ t, k -> getRequiredTable(t, k) })) {

            when (val kind = getStringFromTable(effect, "kind")) {
                "play-puzzle" -> playPuzzle(this, getIntFromTable(effect, "id"))
                "browse" -> {
                    val webpage: Uri = Uri.parse(getStringFromTable(effect, "url"))
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context rather than from an Activity.
                    val intent = Intent(Intent.ACTION_VIEW, webpage).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                    this.applicationContext.startActivity(intent)
                }
                "restore-purchases" -> {}
                "begin-monitoring-connectivity" -> {
                    val connectivityManager = (this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                    // Asks for a network that has internet capability over Wi-Fi or cellular; when
                    // one becomes available, networkCallback.onAvailable reports it to the module.
                    connectivityManager.requestNetwork(
                        NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                            .build(),
                        networkCallback
                    )

                }
                "request-app-review" -> {
                    val manager = ReviewManagerFactory.create(this)
                    // The review request completes asynchronously, and onReviewFlowComplete shows
                    // the review only if the request succeeded.
                    val request = manager.requestReviewFlow()
                    request.addOnCompleteListener { task -> onReviewFlowComplete(manager, task) }
                }
                "flush-pending-effects" -> performEffects(callForTableOrNil("atrium", "flush-pending-effects!"))
                "show-tab" -> {
                    val tab = getIntFromTable(effect, "tab")
                    // Every tab container stays in the FrameLayout. Tabs are switched by
                    // visibility, so hidden tabs keep their views and scroll position.
                    for (index in 0 until tabsLayout.childCount) {
                        tabsLayout.getChildAt(index).visibility = View.INVISIBLE
                    }
                    tabsLayout[tab].visibility = View.VISIBLE
                    // Checks the matching bottom-navigation item, because clicking a tab item does
                    // not check it by itself (see createTabs).
                    val item = navigationView.menu.getItem(tab)
                    item.setChecked(true)
                }
                "set-tab-bar-hidden" -> {
                    // GONE, unlike INVISIBLE, frees the bar's space for the content.
                    val visibility = if (getBooleanFromTable(effect, "hidden")) View.GONE else View.VISIBLE

                    val rootView = findViewById<ViewGroup>(R.id.atrium_root)
                    val slide = Slide(Gravity.BOTTOM).apply {
                        setDuration(200)
                        addTarget(R.id.navigation_view)
                    }
                    // The transition has to begin before the visibility changes, so that the
                    // change animates as a 200 ms slide from the bottom edge.
                    TransitionManager.beginDelayedTransition(rootView, slide)
                    navigationView.visibility = visibility
                }
                "callback" -> {
                    val function = getStringFromTable(effect, "function")
                    val arguments = getTableOrNull(effect, "arguments")
                    // A missing "arguments" table yields no arguments; otherwise its values are
                    // spread in order into the call.
                    val args: Array<Any?> = arguments?.queryTable({ t, k -> getAnyFromTable(t, k) })?.toList()?.toTypedArray() ?: emptyArray()
                    callForVoid("atrium", function, *args)
                }
                "launch-store" -> {
                    // Each "launch-store" builds a new client with this activity as the purchase
                    // listener. startConnection then reports to onBillingSetupFinished.
                    billingClient =
                        BillingClient.newBuilder(LuaBootstrap.instance.getContext().invoke() as Context)
                            .setListener(this)
                            .enablePendingPurchases()
                            .build()
                    billingClient.startConnection(this)
                }
                "fetch-prices" -> fetchPrices()
                "reload-title-bar" -> reloadTitleBar(getIntFromTable(effect, "tab"))
                "show-info-dialog" ->
                    AlertDialog.Builder(this)
                        .setTitle(getStringFromTable(effect, "title"))
                        .setMessage(getStringFromTable(effect, "message"))
                        .setPositiveButton(getStringFromTable(effect, "dismiss-button-title"), null)
                        .show()
                "scroll-to-section" -> {
                    val tab = getIntFromTable(effect, "tab")
                    val index = getIntFromTable(effect, "index")
                    val sectionsView = getSectionsView(tab)
                    // SNAP_TO_ANY stops scrolling once the target section is in view, aligned to
                    // whichever edge is nearer, instead of pinning it to the top.
                    val smoothScroller = object : LinearSmoothScroller(this) {
                        override fun getVerticalSnapPreference(): Int {
                            return SNAP_TO_ANY
                        }
                    }
                    // If the sections view has no layout manager, nothing scrolls.
                    sectionsView.layoutManager?.let {
                        smoothScroller.targetPosition = index
                        it.startSmoothScroll(smoothScroller)
                    }
                }
                "show-congrats" -> {
                    val puzzleId = getIntFromTable(effect, "puzzle-id")
                    showCongrats(this, puzzleId)
                }
                "query-purchases" -> queryPurchases()
                "perform-updates" -> {
                    val tab = getIntFromTable(effect, "tab")

                    // Each update is applied as a notification: section-level updates go to the
                    // tab adapter, item-level updates go to that section's adapter. The indices
                    // must describe changes the module has already made, because RecyclerView
                    // reads the data again afterwards.
                    val adapter: AtriumTabAdapter = getTabAdapter(tab)

                    for (update in getRequiredTable(effect, "updates").queryTable({ t, k -> getRequiredTable(t, k) })) {
                        when (val updateKind = getStringFromTable(update, "kind")) {
                            "insert-sections" -> {
                                val firstIndex = getIntFromTable(update, "index")
                                val count = getIntFromTable(update, "count")
                                adapter.notifyItemRangeInserted(firstIndex, count)
                            }
                            "remove-sections" -> {
                                val firstIndex = getIntFromTable(update, "index")
                                val count = getIntFromTable(update, "count")
                                adapter.notifyItemRangeRemoved(firstIndex, count)
                            }
                            "reload-sections" -> {
                                val firstIndex = getIntFromTable(update, "index")
                                val count = getIntFromTable(update, "count")
                                adapter.notifyItemRangeChanged(firstIndex, count)
                            }

                            "rebind-items" -> {
                                val sectionIndex = getIntFromTable(update, "section")
                                val firstIndex = getIntFromTable(update, "index")
                                val count = getIntFromTable(update, "count")

                                val section = (adapter.itemAdapters.get(sectionIndex) as AtriumAdapter?)
                                // The payload true reaches onBindViewHolder's payload list, which
                                // separates a rebind from "reload-items", a change with no
                                // payload.
                                section?.notifyItemRangeChanged(firstIndex, count, true)
                            }
                            "rebind-section-header" -> {
                                val sectionIndex = getIntFromTable(update, "index")
                                // The safe call skips the notification when the lookup yields
                                // null.
                                val section = (adapter.headerAdapters.get(sectionIndex) as SectionHeaderAdapter?)
                                section?.notifyItemChanged(0, true)
                            }
                            "insert-items" -> {
                                val sectionIndex = getIntFromTable(update, "section")
                                val firstIndex = getIntFromTable(update, "index")
                                val count = getIntFromTable(update, "count")

                                val section = (adapter.itemAdapters.get(sectionIndex) as AtriumAdapter?)
                                section?.notifyItemRangeInserted(firstIndex, count)
                            }
                            "reload-items" -> {
                                val sectionIndex = getIntFromTable(update, "section")
                                val firstIndex = getIntFromTable(update, "index")
                                val count = getIntFromTable(update, "count")

                                val section = (adapter.itemAdapters.get(sectionIndex) as AtriumAdapter?)
                                section?.notifyItemRangeChanged(firstIndex, count)
                            }
                            "remove-items" -> {
                                val sectionIndex = getIntFromTable(update, "section")
                                val firstIndex = getIntFromTable(update, "index")
                                val count = getIntFromTable(update, "count")

                                val section = (adapter.itemAdapters.get(sectionIndex) as AtriumAdapter?)
                                section?.notifyItemRangeRemoved(firstIndex, count)
                            }
                            else -> throw IllegalStateException("unknown update kind: $updateKind")
                        }
                    }
                }
                "recreate-sections" -> {
                    // Redraws every section of the tab without any item-level animation.
                    getTabAdapter(getIntFromTable(effect, "tab")).notifyDataSetChanged()
                }
                "shutdown-store" -> billingClient.endConnection()
                "end-monitoring-connectivity" -> {
                    val connectivityManager = (this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                    connectivityManager.unregisterNetworkCallback(networkCallback)
                }
                "purchase" -> launchPurchaseFlow(getStringFromTable(effect, "product"))
                "show-scoring" -> {
                    val intent = Intent(this, ScoringActivity::class.java)
                    this.startActivity(intent)
                }
                else -> throw IllegalStateException("unknown effect kind: $kind")
            }
        }
    }

    /**
     * When the request failed, no review is shown and nothing is reported.
     */
    private fun onReviewFlowComplete(manager: ReviewManager, task: Task<ReviewInfo>) {
        if (!task.isSuccessful) {
            return
        }
        manager.launchReviewFlow(this, task.result)
    }

    /**
     * Builds one bottom-navigation item and one tab container for each tab the module describes,
     * in index order. That order keeps menu item, container child and tab index aligned.
     */
    private fun createTabs() {
        val tabCount = callForInt("atrium", "count-tabs")

        for (i in 0 until tabCount) {
            val tab = callForTable("atrium", "tab", i)
            val title = getStringFromTable(tab, "title")
            val image = LuaResources.drawable(tab, "icon")
            val onSelectEffects = getRequiredTable(tab, "effects")

            val menuItem = navigationView.menu.add(title)
            menuItem.setIcon(image)
            // Returning true marks the click as handled, so the item is not checked automatically;
            // the show-tab effect checks it instead.
            menuItem.setOnMenuItemClickListener { item -> onTabMenuItemClick(onSelectEffects, item) }

            val container: View = layoutInflater.inflate(R.layout.atrium_tab, navigationView, false)
            val recyclerView: RecyclerView = container.findViewById(R.id.sections_view)
            // The adapter gets a callback that sends effects raised inside the tab back through
            // performEffects.
            recyclerView.adapter = AtriumTabAdapter(i, { effects -> performEffects(effects as LuaTable?) })
            recyclerView.layoutManager = object : LinearLayoutManager(this) {
                override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                    // Before each layout pass, the display density and the list's current width
                    // are sent to the module, so it sizes content for the width being laid out.
                    callForVoid("atrium", "set-scale!", this@AtriumActivity.applicationContext.resources.displayMetrics.density)
                    callForVoid("atrium", "set-width!", width)
                    super.onLayoutChildren(recycler, state)
                }
            }

            tabsLayout.addView(container)
        }
    }

    private fun onTabMenuItemClick(effects: LuaTable, item: MenuItem): Boolean {
        performEffects(effects)
        return true
    }

    /**
     * Looks for stored details with a matching id. If none match, because prices were never
     * fetched for that id, nothing happens. The outcome arrives in onPurchasesUpdated.
     */
    private fun launchPurchaseFlow(productId: String) {
        for (details in productDetails) {
            if (details.productId == productId) {
                val productDetailsParamsList = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)

                if (details.productType == BillingClient.ProductType.SUBS) {
                    // Subscriptions need an offer token, and the first offer is always used.
                    productDetailsParamsList.setOfferToken(details.subscriptionOfferDetails!!.firstOrNull()!!.offerToken)
                }

                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(productDetailsParamsList.build()))
                    .build()

                billingClient.launchBillingFlow(this, billingFlowParams)
                break
            }
        }
    }

    /**
     * Sends two separate queries, one per category, so handlePurchases runs once for each
     * response.
     */
    private fun queryPurchases() {
        for (type in listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
            val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
            billingClient.queryPurchasesAsync(params, this)
        }
    }

    /**
     * Tells the module to reload and then refreshes every tab's sections and title bar. It relies
     * on count-tabs still matching the containers created in createTabs.
     */
    private fun reload() {
        callForVoid("atrium", "reload!")
        val tabCount = callForInt("atrium", "count-tabs")

        for (tab in 0 until tabCount) {
            getTabAdapter(tab).notifyDataSetChanged()
            reloadTitleBar(tab)
        }
    }

    /**
     * Clears the tab's toolbar menu and rebuilds it from the module's title-bar items, so calling
     * it again does not duplicate items.
     */
    private fun reloadTitleBar(tab: Int) {
        val tabTable : LuaTable = callForTable("atrium", "tab", tab)
        val toolbar = tabsLayout[tab].findViewById<Toolbar>(R.id.toolbar)

        toolbar.setTitle(getStringFromTable(tabTable, "title"))
        toolbar.menu.clear()

        for (item in callForTable("atrium", "title-bar-items", tab).queryTable({ t, k -> getRequiredTable(t, k) })) {
            val title = getStringFromTable(item, "title")
            val showTitle = getBooleanFromTable(item, "show-title")
            val menuItem = toolbar.menu.add(if (showTitle) title else null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The title is always the content description, so items that show only an icon
                // still carry a label.
                menuItem.contentDescription = title
            }
            menuItem.setIcon(LuaResources.drawableOrNull(item, "artwork"))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A missing color removes the tint. Otherwise the number is narrowed to Int, so
                // the Long 4294901760 (0xFFFF0000) becomes -65536, the ARGB value for opaque red.
                menuItem.iconTintList =
                    getIntegerFromTable(item, "color")
                        ?.let { ColorStateList(arrayOf(
                            intArrayOf(android.R.attr.state_enabled)),
                            intArrayOf(it.toInt())
                        )
                    }
            }

            // The listener captures this item's table, so a click runs the effects the item was
            // built with.
            menuItem.setOnMenuItemClickListener({ it -> onTitleBarItemClick(item, it) })
            // Every item stays in the toolbar rather than going to the overflow menu.
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    private fun onTitleBarItemClick(item: LuaTable, menuItem: MenuItem): Boolean {
        performEffects(getRequiredTable(item, "effects"))
        return true
    }

    /**
     * tabsLayout and navigationView must be found before createTabs uses them. The module then
     * hears "view-did-load" only once the tabs exist, so the effects it returns can target them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_atrium)

        val actionBar = supportActionBar
        // The system action bar is hidden because each tab container has its own toolbar.
        actionBar?.hide()

        // This lets ScoringActivity ask this activity to reload its content.
        ScoringActivity.reloadAtrium = {
            reload()
        }

        tabsLayout = findViewById(R.id.tabs_layout)
        navigationView = findViewById(R.id.navigation_view)

        createTabs()
        callForVoid("atrium", "on-life-cycle-event", "view-did-load")
        performEffects(callForTable("atrium", "flush-pending-effects!"))

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reloads so that content derived from the module matches the new configuration.
        reload()
    }

    private fun getSectionsView(tab: Int) : RecyclerView {
        return tabsLayout[tab].findViewById(R.id.sections_view)
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchaseList: MutableList<Purchase>) {
        // The result is posted to the main thread before it is handled.
        handler.post { handleQueryPurchasesResult(billingResult, purchaseList) }
    }

    override fun onBillingServiceDisconnected() {
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // A failed setup is ignored, and the module does not hear "store-did-launch".
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            return
        }
        handler.post { onStoreLaunched() }
    }

    private fun onStoreLaunched() {
        callForVoid("atrium", "on-life-cycle-event", "store-did-launch")
        performEffects(callForTable("atrium", "flush-pending-effects!"))
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        // The details are handled on the main thread, where prices are passed to the module.
        handler.post { handleProductDetailsResult(billingResult, productDetailsList) }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        // Purchase updates, including those from launchBillingFlow, are handled on the main
        // thread.
        handler.post { handlePurchaseUpdate(billingResult, list) }
    }

    override fun onResume() {
        super.onResume()
        // Content is reloaded before "view-did-appear", so the module's effects act on fresh data.
        reload()
        callForVoid("atrium", "on-life-cycle-event", "view-did-appear")
        performEffects(callForTable("atrium", "flush-pending-effects!"))
    }

    override fun onPause() {
        super.onPause()
        // Effects that the module returns while the screen is leaving are still carried out here.
        callForVoid("atrium", "on-life-cycle-event", "view-will-disappear")
        performEffects(callForTable("atrium", "flush-pending-effects!"))
    }
}
