/*
 * Shows the on-sale products in a list the user can reorder by dragging, and saves the new order.
 * An ItemTouchHelper sends each drag step to the adapter's itemMove. A registered data observer
 * then fixes the top/down button states of the two moved rows. The save button sends the adapter's
 * current productList as the new order and returns to the shop view only on a true result. The
 * sell-products stream re-fills the list from productsOnSale whenever it emits.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyShowFragmentShopSortBinding
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * callback is used both for going back to the shop and as the adapter's product callback.
 */
class SortFragment(val callback: ProductAdapter.ProductCallback) :
    BasePadFragment() {

    var adapter: ProductAdapter? = null

    /**
     * The same instance is registered on the adapter and unregistered in onDestroy, so it is kept
     * as a field.
     */
    private val moveAdapterObserver = MoveAdapterObserver()

    var binding: BjyShowFragmentShopSortBinding? = null

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_shop_sort
    }

    /**
     * Holds the pending save request. It is disposed before each new save and in onDestroy, so
     * repeated taps keep only the latest request alive.
     */
    private var disposeOfSort: Disposable? = null

    override fun init(view: View) {
        super.init(view)
        binding = BjyShowFragmentShopSortBinding.bind(view)
        binding?.apply {
            ivSortBack.setOnClickListener {
                callback.onBackToShop(this@SortFragment)
            }

            ivSortSave.setOnClickListener {
                // The save listener reads adapter at click time, so building the adapter later in
                // init is fine. Nothing happens while adapter is null.
                adapter?.let {
                    RxUtils.dispose(disposeOfSort)

                    // Sends the list in its current order, which already reflects every drag made
                    // so far.
                    disposeOfSort = routerViewModel.liveRoom.liveShowVM.requestSortOnSellProducts(it.productList)
                        .subscribe({
                            // Only an exact true counts as success. False or null keeps the user
                            // on this page with no toast.
                            if (it == true) {
                                ToastCompat.showToast(contextReference, "保存成功", Toast.LENGTH_SHORT)
                                callback.onBackToShop(this@SortFragment)
                            }
                        }, {
                            // A null message is shown as the text "null", because toString is
                            // called on a nullable String.
                            ToastCompat.showToast(contextReference, it.message.toString(), Toast.LENGTH_SHORT)
                        })
                }
            }
        }

        adapter = ProductAdapter(
            contextReference,
            routerViewModel.liveRoom,
            true,
            callback,
            routerViewModel.isSupportLiveShow
        )
        // Registering the observer lets move notifications from the adapter reach
        // MoveAdapterObserver.
        adapter?.registerAdapterDataObserver(moveAdapterObserver)
        binding?.apply {

            recyclerSortResult.layoutManager = LinearLayoutWrapManager(contextReference)
            recyclerSortResult.adapter = adapter

            // This local callback shadows the constructor's callback inside this block.
            val callback = MoveCallback()
            val itemTouchHelper = ItemTouchHelper(callback)
            itemTouchHelper.attachToRecyclerView(recyclerSortResult)

            // Fills the list from the current productsOnSale before the stream has emitted
            // anything.
            updateSortResult(routerViewModel.liveRoom.liveShowVM.productsOnSale)

            if (routerViewModel.isSupportLiveShow) {
                container.background = DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.context, R.attr.base_theme_window_bg_color))
                    .cornerRadius(8.dp)
                    .build()
            }
        }
    }

    override fun observeActions() {
        super.observeActions()

        // Each emission re-reads productsOnSale instead of using the emitted value, and is handled
        // on the main thread.
        compositeDisposable.add(
            routerViewModel.liveRoom.liveShowVM
                .observableOfSellProducts.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    binding?.let {
                        updateSortResult(routerViewModel.liveRoom.liveShowVM.productsOnSale)
                    }
                }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.unregisterAdapterDataObserver(moveAdapterObserver)
        RxUtils.dispose(disposeOfSort)
    }

    private fun updateSortResult(list: List<LPLiveProductModel>) {
        binding?.let {
            // An empty list still goes to setData, so old rows are cleared while the empty icon
            // and text are shown.
            if (list.isEmpty()) {
                it.ivSortEmptyIcon.visibility = View.VISIBLE
                it.tvSortEmptyDesc.visibility = View.VISIBLE
            } else {
                it.ivSortEmptyIcon.visibility = View.GONE
                it.tvSortEmptyDesc.visibility = View.GONE
            }

            adapter?.setData(list)
        }
    }

    inner class MoveCallback : ItemTouchHelper.Callback() {

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Only vertical drags are allowed. The swipe flags are 0, so onSwiped is never
            // reached.
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        override fun onMove(recyclerView: RecyclerView,
                            viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
        ): Boolean {
            // Uses bindingAdapterPosition for both holders. Returning true tells ItemTouchHelper
            // that the step was applied.
            adapter?.itemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }

    }

    // Refreshes the top/down button states of the two items swapped by a drag.
    inner class MoveAdapterObserver : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)

            // A move to the same position changes no button state.
            if (fromPosition == toPosition) {
                return
            }

            binding?.let {
                // Only the two swapped holders are refreshed; the others keep their button states.
                // A position with no laid-out row has no holder and gets its state when bound.
                val fromVH = it.recyclerSortResult.findViewHolderForAdapterPosition(fromPosition) as? ProductAdapter.ViewHolder
                val targetVH = it.recyclerSortResult.findViewHolderForAdapterPosition(toPosition) as? ProductAdapter.ViewHolder

                adapter?.let {
                    // maxPosition is itemCount - 1. For example, with 5 items, dragging row 0 onto
                    // row 1 leaves the holder now at 0 with top disabled and the holder at 1 with
                    // both buttons enabled.
                    fromVH?.let { vh -> updateVHEnableStatus(vh, fromPosition, it.itemCount - 1) }
                    targetVH?.let { vh -> updateVHEnableStatus(vh, toPosition, it.itemCount - 1) }
                }
            }
        }

        /**
         * The first matching branch wins. With a single item, position 0 is also maxPosition, yet
         * top is disabled and down stays enabled. Disabled buttons use the assistant text color,
         * enabled ones use white.
         */
        private fun updateVHEnableStatus(viewHolder: ProductAdapter.ViewHolder, position: Int, maxPosition: Int) {
            if (position == 0) {
                viewHolder.tvChangeShelfStateOrTop.isEnabled = false
                viewHolder.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(contextReference, R.color.base_assistant_text_color))
                viewHolder.tvDetailOrDown.isEnabled = true
                viewHolder.tvDetailOrDown.setTextColor(ContextCompat.getColor(contextReference, R.color.base_white))
            } else if (position == maxPosition) {
                viewHolder.tvChangeShelfStateOrTop.isEnabled = true
                viewHolder.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(contextReference, R.color.base_white))
                viewHolder.tvDetailOrDown.isEnabled = false
                viewHolder.tvDetailOrDown.setTextColor(ContextCompat.getColor(contextReference, R.color.base_assistant_text_color))
            } else {
                viewHolder.tvChangeShelfStateOrTop.isEnabled = true
                viewHolder.tvChangeShelfStateOrTop.setTextColor(ContextCompat.getColor(contextReference, R.color.base_white))
                viewHolder.tvDetailOrDown.isEnabled = true
                viewHolder.tvDetailOrDown.setTextColor(ContextCompat.getColor(contextReference, R.color.base_white))
            }
        }

    }

}
