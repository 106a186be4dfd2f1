/*
 * Runs a product search inside the live room and lists the results. A search starts from the
 * keyboard's search action or from a throttled tap on the search icon. requestSearch cancels any
 * pending request, asks the view model for results matching the typed text and passes them to
 * updateSearchResult. That method sets the count line, toggles the empty-state views and fills the
 * adapter. While subscribed, the fragment reruns the current query whenever the sold products
 * change and redraws rows when explanation state changes.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyShowFragmentShopSearchBinding
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * The callback handles going back to the shop and is also passed to the adapter for row actions.
 */
class SearchFragment(val callback: ProductAdapter.ProductCallback) :  BasePadFragment() {

    /**
     * Resolved on first use, so routerViewModel must already be available when a search or
     * subscription first touches it.
     */
    val liveRoom: LiveRoom by lazy {
        routerViewModel.liveRoom
    }

    var binding: BjyShowFragmentShopSearchBinding? = null
    var adapter: ProductAdapter? = null
    private var disposeOfSearchResult: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_shop_search
    }

    override fun init(view: View) {
        super.init(view)
        binding = BjyShowFragmentShopSearchBinding.bind(view)
        binding?.let {

            it.ivSearchBack.setOnClickListener {
                callback.onBackToShop(this)
            }

            it.etSearchContent.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    requestSearch(it.etSearchContent.text.toString())
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search is started.
                return@setOnEditorActionListener false
            }

            // throttleFirst keeps the first tap in each 500 ms window and drops the others, so
            // rapid taps send a single request.
            compositeDisposable.add(
                RxUtils.clicks(it.ivStartSearch).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe { _ ->
                        requestSearch(it.etSearchContent.text.toString())
                    })

            adapter = ProductAdapter(
                contextReference,
                liveRoom,
                false,
                callback,
                routerViewModel.isSupportLiveShow
            )

            binding?.recyclerSearchResult?.layoutManager =
                LinearLayoutWrapManager(contextReference)
            binding?.recyclerSearchResult?.adapter = adapter

            // Starts in the empty state, with a count of 0 and the empty icon and text visible,
            // before any search has run.
            updateSearchResult(ArrayList())

            // The rounded themed background is applied only when live show is supported.
            if (routerViewModel.isSupportLiveShow) {
                it.container.background = DrawableBuilder().rectangle().cornerRadius(8.dp)
                    .solidColor(
                        ThemeDataUtil.getColorFromThemeConfigByAttrId(
                            it.container.context,
                            R.attr.base_theme_window_bg_color
                        )
                    )
                    .build()
            }

        }
    }

    override fun observeActions() {
        compositeDisposable.add(
            liveRoom.liveShowVM.observableOfSellProducts.observeOn(AndroidSchedulers.mainThread()).subscribe {
                binding?.run {
                    // Reruns the search with whatever text is in the box, possibly empty, so the
                    // results reflect the updated product list.
                    requestSearch(etSearchContent.text.toString())
                }
            })

        compositeDisposable.add(
            liveRoom.liveShowVM.observableOfProductExplain.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    adapter?.notifyDataSetChanged()
                })

    }


    private fun requestSearch(tag: String) {
        // Cancelling the previous request first means only the latest query's result or error
        // reaches the UI.
        RxUtils.dispose(disposeOfSearchResult)
        disposeOfSearchResult = liveRoom.liveShowVM.getObservableOfSearchResults(tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateSearchResult(it.productModels)
            }, {
                // A failed search shows its message as a short toast and leaves the current list
                // unchanged.
                ToastCompat.showToast(contextReference, it.message.toString(), Toast.LENGTH_SHORT)
            })
    }

    private fun updateSearchResult(products: List<LPLiveProductModel>) {
        binding?.let {
            // An empty list shows a count of 0 with the empty-state views; three results show a
            // count of 3 and hide them.
            if (products.isEmpty()) {
                it.tvSearchResultCount.text = getString(
                    R.string.bjy_base_show_shop_search_result,
                    0
                )
                it.ivSearchEmptyIcon.visibility = View.VISIBLE
                it.tvSearchEmptyDesc.visibility = View.VISIBLE
            } else {
                it.tvSearchResultCount.text = getString(
                    R.string.bjy_base_show_shop_search_result,
                    products.size
                )
                it.ivSearchEmptyIcon.visibility = View.GONE
                it.tvSearchEmptyDesc.visibility = View.GONE
            }

            // The adapter receives the list in both cases, so an empty result also clears any rows
            // from a previous search.
            adapter?.setData(products)
        }
    }

    /**
     * The search request is held apart from compositeDisposable, so it is disposed here
     * explicitly.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposeOfSearchResult?.dispose()
        disposeOfSearchResult = null
    }
}
