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
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

@SuppressLint("NotifyDataSetChanged")
class AtriumActivity : AppCompatActivity(), BillingClientStateListener, ProductDetailsResponseListener,
    PurchasesResponseListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    companion object {
        lateinit var playPuzzle: (Context, Int) -> Unit
        lateinit var showCongrats: (Context, Int) -> Unit
    }

    private lateinit var billingClient: BillingClient;
    private lateinit var tabsLayout: FrameLayout
    private lateinit var navigationView: BottomNavigationView
    private var productDetails : MutableList<ProductDetails> = mutableListOf()
    private val handler = Handler(Looper.getMainLooper())
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)

            handler.post {
                luaCall("atrium", "on-life-cycle-event", "device-did-connect-to-network")
                performEffects(luaCallTable("atrium", "flush-pending-effects!"))
            }
        }
    }

    private fun getTabAdapter(tab: Int) : AtriumTabAdapter {
        return (getSectionsView(tab).adapter as AtriumTabAdapter)
    }

    private fun fetchPrices() {
        val productTypes = listOf(Pair("purchases", BillingClient.ProductType.INAPP), Pair("subscriptions", BillingClient.ProductType.SUBS))

        for ((type, bclientType) in productTypes) {
            val products = luaCallTable("atrium", "unpriced-products", type)
            val productList = products
                .luaSequence({ t, k -> luaString(t,k) })
                .map { QueryProductDetailsParams.Product.newBuilder().b(it).c(bclientType).build() }
                .toList()

            if (productList.isNotEmpty()) {
                val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
                billingClient.queryProductDetailsAsync(params, this)
            }
        }
    }

    private fun handlePurchases(purchases: MutableList<Purchase>) {
        for (purchase in purchases) {
            if (purchase.c() != 1) {
                continue
            }

            for (identifier in purchase.b()) {
                luaCall("atrium", "purchase!", identifier)
            }

            if (purchase.f()) {
                continue
            }

            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.d()).build()
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, this)
        }

        performEffects(luaCallTable("atrium", "flush-pending-effects!"))
    }

    private fun handleBillingResult(billingResult: BillingResult) {
    }

    private fun handleProductDetailsResult(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        handleBillingResult(billingResult)

        if (billingResult.responseCode == 0) {
            for (details in productDetailsList) {
                val productId = details.productId
                val price = (details.oneTimePurchaseOfferDetails?.a() ?: details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.b())
                val pricingPhaseDetail = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.a()
                luaCall("atrium", "set-price!", productId, price, pricingPhaseDetail)
            }
        }

        productDetails.addAll(productDetailsList)
        performEffects(luaCallTable("atrium", "flush-pending-effects!"))
    }

    private fun handlePurchaseUpdate(billingResult: BillingResult, list: MutableList<Purchase>?) {
        handleBillingResult(billingResult)

        if (billingResult.responseCode == 0 && list != null) {
            handlePurchases(list)
        }
    }

    private fun handleQueryPurchasesResult(billingResult: BillingResult, purchaseList: MutableList<Purchase>) {
        handleBillingResult(billingResult)

        if (billingResult.responseCode == 0) {
            handlePurchases(purchaseList)
        }
    }

    private fun performEffects(effects: LuaTable?) {
        if (effects == null) {
            return
        }

        for (effect in effects.luaSequence({ t, k -> luaTable(t, k) })) {

            when (val kind = luaString(effect, "kind")) {
                "play-puzzle" -> playPuzzle(this, luaInt(effect, "id"))
                "browse" -> {
                    val webpage: Uri = Uri.parse(luaString(effect, "url"))
                    val intent = Intent(Intent.ACTION_VIEW, webpage).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                    this.applicationContext.startActivity(intent)
                }
                "restore-purchases" -> {}
                "begin-monitoring-connectivity" -> {
                    val connectivityManager = (this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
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
                    val request = manager.requestReviewFlow()
                    request.a { task -> onReviewFlowComplete(manager, task) }
                }
                "flush-pending-effects" -> performEffects(luaCallTableOrNull("atrium", "flush-pending-effects!"))
                "show-tab" -> {
                    val tab = luaInt(effect, "tab")
                    for (index in 0 until tabsLayout.childCount) {
                        tabsLayout.getChildAt(index).visibility = View.INVISIBLE
                    }
                    tabsLayout[tab].visibility = View.VISIBLE
                    val item = navigationView.menu.getItem(tab)
                    item.setChecked(true)
                }
                "set-tab-bar-hidden" -> {
                    val visibility = if (luaBoolean(effect, "hidden")) View.GONE else View.VISIBLE

                    val rootView = findViewById<ViewGroup>(R.id.atrium_root)
                    val slide = Slide(Gravity.BOTTOM).apply {
                        setDuration(200)
                        addTarget(R.id.navigation_view)
                    }
                    TransitionManager.beginDelayedTransition(rootView, slide)
                    navigationView.visibility = visibility
                }
                "callback" -> {
                    val function = luaString(effect, "function")
                    val arguments = luaTableOrNull(effect, "arguments")
                    val args: Array<Any?> = arguments?.luaSequence({ t, k -> luaAny(t, k) })?.toList()?.toTypedArray() ?: emptyArray()
                    luaInvoke("atrium", function, *args)
                }
                "launch-store" -> {
                    billingClient =
                        BillingClient.newBuilder(AppCore.getContext())
                            .setListener(this)
                            .enablePendingPurchases()
                            .build()
                    billingClient.startConnection(this)
                }
                "fetch-prices" -> fetchPrices()
                "reload-title-bar" -> reloadTitleBar(luaInt(effect, "tab"))
                "show-info-dialog" ->
                    AlertDialog.Builder(this)
                        .setTitle(luaString(effect, "title"))
                        .setMessage(luaString(effect, "message"))
                        .setPositiveButton(luaString(effect, "dismiss-button-title"), null)
                        .show()
                "scroll-to-section" -> {
                    val tab = luaInt(effect, "tab")
                    val index = luaInt(effect, "index")
                    val sectionsView = getSectionsView(tab)
                    val smoothScroller = object : LinearSmoothScroller(this) {
                        override fun B(): Int {
                            return SNAP_TO_ANY
                        }
                    }
                    sectionsView.layoutManager?.let {
                        smoothScroller.targetPosition = index
                        it.startSmoothScroll(smoothScroller)
                    }
                }
                "show-congrats" -> {
                    val puzzleId = luaInt(effect, "puzzle-id")
                    showCongrats(this, puzzleId)
                }
                "query-purchases" -> queryPurchases()
                "perform-updates" -> {
                    var tab = luaInt(effect, "tab");

                    val adapter: AtriumTabAdapter = getTabAdapter(tab);

                    for (update in luaTable(effect, "updates").luaSequence({ t, k -> luaTable(t, k) })) {
                        when (val updateKind = luaString(update, "kind")) {
                            "insert-sections" -> {
                                val firstIndex = luaInt(update, "index")
                                val count = luaInt(update, "count")
                                adapter.notifyItemRangeInserted(firstIndex, count)
                            }
                            "remove-sections" -> {
                                val firstIndex = luaInt(update, "index")
                                val count = luaInt(update, "count")
                                adapter.notifyItemRangeRemoved(firstIndex, count)
                            }
                            "reload-sections" -> {
                                val firstIndex = luaInt(update, "index")
                                val count = luaInt(update, "count")
                                adapter.notifyItemRangeChanged(firstIndex, count)
                            }

                            "rebind-items" -> {
                                val sectionIndex = luaInt(update, "section")
                                val firstIndex = luaInt(update, "index")
                                val count = luaInt(update, "count")

                                val section = (adapter.itemAdapters.get(sectionIndex) as SectionItemsAdapter?)
                                section?.notifyItemRangeChanged(firstIndex, count, true)
                            }
                            "rebind-section-header" -> {
                                val sectionIndex = luaInt(update, "index")
                                val section = (adapter.headerAdapters.get(sectionIndex) as SectionHeaderAdapter?)
                                section?.notifyItemChanged(0, true)
                            }
                            "insert-items" -> {
                                val sectionIndex = luaInt(update, "section")
                                val firstIndex = luaInt(update, "index")
                                val count = luaInt(update, "count")

                                val section = (adapter.itemAdapters.get(sectionIndex) as SectionItemsAdapter?)
                                section?.notifyItemRangeInserted(firstIndex, count)
                            }
                            "reload-items" -> {
                                val sectionIndex = luaInt(update, "section")
                                val firstIndex = luaInt(update, "index")
                                val count = luaInt(update, "count")

                                val section = (adapter.itemAdapters.get(sectionIndex) as SectionItemsAdapter?)
                                section?.notifyItemRangeChanged(firstIndex, count)
                            }
                            "remove-items" -> {
                                val sectionIndex = luaInt(update, "section")
                                val firstIndex = luaInt(update, "index")
                                val count = luaInt(update, "count")

                                val section = (adapter.itemAdapters.get(sectionIndex) as SectionItemsAdapter?)
                                section?.notifyItemRangeRemoved(firstIndex, count)
                            }
                            else -> throw IllegalStateException("unknown update kind: $updateKind")
                        }
                    }
                }
                "recreate-sections" -> {
                    getTabAdapter(luaInt(effect, "tab")).notifyDataSetChanged()
                }
                "shutdown-store" -> billingClient.endConnection()
                "end-monitoring-connectivity" -> {
                    val connectivityManager = (this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                    connectivityManager.unregisterNetworkCallback(networkCallback)
                }
                "purchase" -> launchPurchaseFlow(luaString(effect, "product"))
                "show-scoring" -> {
                    val intent = Intent(this, ScoringActivity::class.java)
                    this.startActivity(intent)
                }
                else -> throw IllegalStateException("unknown effect kind: $kind")
            }
        }
    }

    private fun onReviewFlowComplete(manager: ReviewManager, task: c2.d_2<ReviewInfo>) {
        if (!task.g()) {
            return
        }
        manager.launchReviewFlow(this, task.d())
    }

    private fun createTabs() {
        val tabCount = luaCallInt("atrium", "count-tabs")

        for (i in 0 until tabCount) {
            val tab = luaCallTable("atrium", "tab", i)
            val title = luaString(tab, "title")
            val image = luaDrawable(tab, "icon")
            val onSelectEffects = luaTable(tab, "effects")

            val menuItem = navigationView.menu.add(title)
            menuItem.setIcon(image)
            menuItem.setOnMenuItemClickListener { item -> onTabMenuItemClick(onSelectEffects, item) }

            val container: View = layoutInflater.inflate(R.layout.atrium_tab, navigationView, false)
            val recyclerView: RecyclerView = container.findViewById(R.id.sections_view)
            recyclerView.adapter = AtriumTabAdapter(i, { tab -> performEffects(tab) })
            recyclerView.layoutManager = object : LinearLayoutManager(this) {
                override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                    luaCall("atrium", "set-scale!", this@AtriumActivity.applicationContext.resources.displayMetrics.density)
                    luaCall("atrium", "set-width!", t0())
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

    private fun launchPurchaseFlow(productId: String) {
        for (details in productDetails) {
            if (details.productId == productId) {
                val productDetailsParamsList = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)

                if (details.c() == BillingClient.ProductType.SUBS) {
                    productDetailsParamsList.setOfferToken(details.subscriptionOfferDetails!!.firstOrNull()!!.a())
                }

                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(productDetailsParamsList.build()))
                    .build()

                billingClient.launchBillingFlow(this, billingFlowParams)
                break
            }
        }
    }

    private fun queryPurchases() {
        for (type in listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)) {
            val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
            billingClient.queryPurchasesAsync(params, this)
        }
    }

    private fun reload() {
        luaCall("atrium", "reload!")
        val tabCount = luaCallInt("atrium", "count-tabs")

        for (tab in 0 until tabCount) {
            getTabAdapter(tab).notifyDataSetChanged()
            reloadTitleBar(tab)
        }
    }

    private fun reloadTitleBar(tab: Int) {
        val json : LuaTable = luaCallTable("atrium", "tab", tab)
        val toolbar = tabsLayout[tab].findViewById<Toolbar>(R.id.toolbar)

        toolbar.setTitle(luaString(json, "title"))
        toolbar.menu.clear()

        for (item in luaCallTable("atrium", "title-bar-items", tab).luaSequence({ t, k -> luaTable(t, k) })) {
            val title = luaString(item, "title")
            val showTitle = luaBoolean(item, "show-title")
            val menuItem = toolbar.menu.add(if (showTitle) title else null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                menuItem.contentDescription = title
            }
            menuItem.setIcon(luaDrawableOrNull(item, "artwork"))

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                menuItem.iconTintList =
                    luaNumberOrNull(item, "color")
                        ?.let { ColorStateList(arrayOf(
                            intArrayOf(android.R.attr.state_enabled)),
                            intArrayOf(it.toInt())
                        )
                    }
            }

            menuItem.setOnMenuItemClickListener({ it -> onTitleBarItemClick(item, it) })
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    private fun onTitleBarItemClick(item: LuaTable, menuItem: MenuItem): Boolean {
        performEffects(luaTable(item, "effects"))
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_atrium)

        val actionBar = supportActionBar
        actionBar?.hide()

        ScoringActivity.setOnReload {
            reload()
        }

        tabsLayout = findViewById(R.id.tabs_layout)
        navigationView = findViewById(R.id.navigation_view)

        createTabs()
        luaCall("atrium", "on-life-cycle-event", "view-did-load")
        performEffects(luaCallTable("atrium", "flush-pending-effects!"))

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        reload()
    }

    private fun getSectionsView(tab: Int) : RecyclerView {
        return tabsLayout[tab].findViewById(R.id.sections_view)
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchaseList: MutableList<Purchase>) {
        handler.post { handleQueryPurchasesResult(billingResult, purchaseList) }
    }

    override fun onBillingServiceDisconnected() {
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode != 0) {
            return
        }
        handler.post { onStoreLaunched() }
    }

    private fun onStoreLaunched() {
        luaCall("atrium", "on-life-cycle-event", "store-did-launch")
        performEffects(luaCallTable("atrium", "flush-pending-effects!"))
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        handler.post { handleProductDetailsResult(billingResult, productDetailsList) }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        handler.post { handlePurchaseUpdate(billingResult, list) }
    }

    override fun onResume() {
        super.onResume()
        reload()
        luaCall("atrium", "on-life-cycle-event", "view-did-appear")
        performEffects(luaCallTable("atrium", "flush-pending-effects!"))
    }

    override fun onPause() {
        super.onPause()
        luaCall("atrium", "on-life-cycle-event", "view-will-disappear")
        performEffects(luaCallTable("atrium", "flush-pending-effects!"))
    }
}
