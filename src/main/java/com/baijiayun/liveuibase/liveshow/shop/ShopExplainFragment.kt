/*
 * Shows a floating card for the product the host is currently explaining in a live room, and keeps
 * it in sync with room events. After the router view model signals true on its navigate-to-main
 * action, initSuccess subscribes to the explain, product list, price visibility and full-screen
 * streams, and each of them updates the shared product field and the card's views. initProduct
 * fills the card's content, then showExplainProductBig or showExplainProductSmall sets its size
 * and position. The big layout runs a countdown that falls back to the small one. onDestroyView
 * removes the observer and disposes every subscription.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.glide.Glide
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.baijiayun.liveuibase.widgets.RadiusImageView
import com.baijiayun.liveuibase.widgets.webview.ControllerWebView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class ShopExplainFragment : BasePadFragment() {

    companion object {
        /**
         * Takes no arguments, so all state comes from the router view model once the room signals
         * it is ready.
         */
        fun newInstance() = ShopExplainFragment()
    }

    /**
     * Lazy, so one Observer instance is both registered in observeActions and removed in
     * onDestroyView; a new lambda would not match and could not be removed.
     */
    private val navigateToMainObserver by lazy {
        Observer<Boolean> {
            if (it == true) {
                initSuccess()
            }
        }
    }

    /**
     * 大窗模式15秒后自动切换小窗的倒计时
     */
    private var disposableOfTimer: Disposable? = null

    /**
     * 监听商品讲解
     */
    private var disposableOfExplain: Disposable? = null

    /**
     * 监听商品更新
     */
    private var disposableOfProductUpdate: Disposable? = null

    /**
     * 监听商品价格展示
     */
    private var disposableOfProductPriceUpdate: Disposable? = null

    /**
     * 当前商品讲解的商品
     */
    private var product: LPLiveProductModel? = null

    /**
     * 是否处于小窗模式
     */
    private var isShowSmallWindow = false

    override fun getLayoutId() = R.layout.bjy_base_shop_explain_fragment

    /**
     * Both containers start hidden until an explain event arrives, and the original price gets a
     * strike-through by OR-ing the flag into its paint, which keeps its other paint flags.
     */
    override fun init(view: View) {
        super.init(view)
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.shop_explain_product_price).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
    }

    /**
     * observeForever is not tied to a lifecycle, so it only stops in onDestroyView through
     * removeObserver with the same instance.
     */
    override fun observeActions() {
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    /**
     * Disposes all four subscriptions so no stream callback calls requireView after the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
        RxUtils.dispose(disposableOfTimer)
        RxUtils.dispose(disposableOfExplain)
        RxUtils.dispose(disposableOfProductUpdate)
        RxUtils.dispose(disposableOfProductPriceUpdate)
    }

    /**
     * Subscriptions start only after the room reports ready, because they read liveRoom and
     * liveShowVM from the router view model.
     */
    private fun initSuccess() {
        disposableOfExplain = routerViewModel.liveRoom.liveShowVM.observableOfProductExplain
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // An empty or null id ends the explanation. The countdown stops, both containers
                // hide and product is cleared, so a later explain of any product counts as new.
                if (it.id.isNullOrEmpty()) {
                    RxUtils.dispose(disposableOfTimer)
                    requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility =
                        View.GONE
                    product = null
                    return@subscribe
                }
                // Repeat events for the product already shown are ignored, so they neither restart
                // the countdown nor reset the layout.
                if (it.id == product?.id) {
                    return@subscribe
                }
                product = it
                initProduct(it)
                // 根据配置选择大窗或小窗展示
                if (routerViewModel.liveRoom.partnerConfig.enableLiveSellrecommendProductPopup) {
                    showExplainProductBig()
                } else {
                    showExplainProductSmall()
                }
            }

        // Each list update keeps the card only if the current product is still in the list and on
        // shelf. Otherwise the card hides and product is cleared. The hide also runs when no
        // product is being explained.
        disposableOfProductUpdate = routerViewModel.liveRoom.liveShowVM.observableOfSellProducts
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list ->
                for (l in list) {
                    if (l.id == product?.id && l.isOnShelf) {
                        return@subscribe
                    }
                }
                requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.GONE
                product = null
            }

        // Bound to this fragment's lifecycle. In small mode the end margin depends on the
        // full-screen flag, so a visible small card is laid out again on each change.
        routerViewModel.switch2FullScreen.observe(this) {
            if (it != null && isShowSmallWindow) {
                if (requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility
                    == View.VISIBLE
                ) {
                    //小窗口正在展示时，全屏切换后重新布局小窗口
                    showExplainProductSmall()
                }
            }
        }

        // The filter drops price visibility events unless the current user is a student, so other
        // roles keep whatever initProduct set.
        disposableOfProductPriceUpdate = routerViewModel.liveRoom.liveShowVM.observableOfProductPriceVisible
            .filter {
                routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_price_container).visibility =
                    if (routerViewModel.liveRoom.liveShowVM.isProductPriceVisible) View.VISIBLE else View.GONE
            }
    }

    /**
     * Binds one product to the card. The click handler captures this product. It goes to a
     * registered shopProductCallback if there is one, otherwise it opens the product's buy URL in
     * the embedded web view.
     */
    private fun initProduct(product: LPLiveProductModel) {
        this.product = product
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).setOnClickListener {
            if (CallbackManager.getInstance().shopProductCallback != null) {
                CallbackManager.getInstance().shopProductCallback?.onExplainProduct(contextReference, product)
            } else {
                val buyUrl = product.buyUrl
                openProductDetail(buyUrl)
            }
        }
        requireView().findViewById<TextView>(R.id.shop_explain_product_name).text = product.name
        context?.run {
            // A discount price of zero or below shows a free label instead of a number. Otherwise
            // the price is formatted with two decimals, for example 12.5 becomes "12.50" inside
            // the prefix string.
            if (product.discountPrice<=0){
                requireView().findViewById<TextView>(R.id.shop_explain_product_real_price).text = "免费"
            }else{
                requireView().findViewById<TextView>(R.id.shop_explain_product_real_price).text =
                    String.format(
                        getString(R.string.bjy_base_sell_price_prefix),
                        DecimalFormat("0.00").format(product.discountPrice)
                    )
            }
            requireView().findViewById<TextView>(R.id.shop_explain_product_price).text =
                DecimalFormat("0.00").format(product.price).toString()
            Glide.with(this).asBitmap().load(product.imgUrl)
                .into(requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon))
        }
        // With no button text configured the buy button hides. With text, the button shows, the
        // price container loses its background and both prices are recolored.
        if (TextUtils.isEmpty(routerViewModel.liveRoom.partnerConfig.productSpeakBtnText)) {
            requireView().findViewById<TextView>(R.id.shop_explain_product_buy_btn).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.shop_explain_product_buy_btn).text =
                routerViewModel.liveRoom.partnerConfig.productSpeakBtnText
            requireView().findViewById<TextView>(R.id.shop_explain_product_buy_btn).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_price_container).background = null
            requireView().findViewById<TextView>(R.id.shop_explain_product_real_price)
                .setTextColor(Color.parseColor("#FFF73D62"))
            requireView().findViewById<TextView>(R.id.shop_explain_product_price)
                .setTextColor(Color.parseColor("#66FE2C55"))
        }
        // Only students get price visibility from liveShowVM here, matching the filter on the
        // price stream.
        if (routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Student) {
            requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_price_container).visibility =
                if (routerViewModel.liveRoom.liveShowVM.isProductPriceVisible) View.VISIBLE else View.GONE
        }
        // isDiscountPriceHide hides only the struck-through original price. The real price line
        // stays visible.
        requireView().findViewById<TextView>(R.id.shop_explain_product_price).visibility = if (product.isDiscountPriceHide) {
            View.GONE
        } else View.VISIBLE
    }

    /**
     * Clearing isShowSmallWindow stops the full-screen observer from relaying the big card. Any
     * earlier timer is disposed first, so only one countdown runs.
     */
    private fun showExplainProductBig() {
        isShowSmallWindow = false
        RxUtils.dispose(disposableOfTimer)
        // interval emits 0 at once, so the label starts at 15 and counts down each second. On tick
        // 15, after 15 seconds, it shows 0, stops itself and switches to the small card.
        disposableOfTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                requireView().findViewById<TextView>(R.id.shop_explain_time).text = (15 - it).toString() + "s后 关闭"
                if (it == 15L) {
                    RxUtils.dispose(disposableOfTimer)
                    showExplainProductSmall()
                }
            }
        // Tapping the close area cancels the countdown early and moves to the small card. The
        // product stays set.
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).setOnClickListener {
            RxUtils.dispose(disposableOfTimer)
            showExplainProductSmall()
        }
        requireView().findViewById<AppCompatImageView>(R.id.shop_explain_close_small).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.VISIBLE
        // A size of 0 by 0 with all four parent constraints lets the constraints decide the size,
        // centered with 35dp side margins.
        val layoutParams = ConstraintLayout.LayoutParams(0, 0)
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.marginStart = 35f.dp.toInt()
        layoutParams.marginEnd = 35f.dp.toInt()

        // In live-show mode that is not LiveEE, width is 60% of screen height and "h," derives
        // height from width. For example, a screen height of 1080px gives a width of 648px and a
        // height of about 745px.
        if (routerViewModel.isSupportLiveShow && !routerViewModel.isLiveEE) {
            layoutParams.width = (DisplayUtils.getScreenHeightPixels(context!!) * 0.6).toInt()
            layoutParams.dimensionRatio = "h,1:1.15"
        } else {
            layoutParams.dimensionRatio = "h, 296 : 319.47"
        }
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).layoutParams = layoutParams

        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.VISIBLE
        // The 15dp card corners are copied to the icon's top corners so the image follows the
        // card's rounded top.
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).background = DrawableBuilder()
            .rectangle()
            .solidColor(ContextCompat.getColor(context!!, R.color.base_white))
            .cornerRadius(15.dp)
            .build()
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).leftTopRadius = 15.dp
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).rightTopRadius = 15.dp
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).invalidate()
    }

    /**
     * The small close button only hides the container. product stays set, so a later explain event
     * with the same id is ignored and does not reopen the card.
     */
    private fun showExplainProductSmall() {
        isShowSmallWindow = true
        requireView().findViewById<AppCompatImageView>(R.id.shop_explain_close_small).visibility =
            View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.shop_explain_close_small).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility =
                View.GONE
        }
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.GONE
        // Anchored to the parent's bottom-end corner, 122dp wide. Height is 0 so dimensionRatio
        // can set it in the non-live-show branch.
        val layoutParams = ConstraintLayout.LayoutParams(122.dp, 0)
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        if (routerViewModel.isSupportLiveShow && !routerViewModel.isLiveEE) {
            layoutParams.width = 110.dp
            layoutParams.height = 184.dp
            layoutParams.bottomMargin = 54.dp
            // In live-show mode the card is a fixed 110 by 184dp. Unless the full-screen pair's
            // first value is true, the main video width is added to the end margin.
            if (routerViewModel.switch2FullScreen.value?.first == true) {
                layoutParams.marginEnd = 60.dp
            } else {
                layoutParams.marginEnd = 60.dp + context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_main_video_width)
            }
        } else {
            // With a buy button the ratio is taller. At a width of 122dp the height is about 188dp
            // without the button and about 206dp with it.
            if (TextUtils.isEmpty(routerViewModel.liveRoom.partnerConfig.productSpeakBtnText)) {
                layoutParams.dimensionRatio = "h, 13 : 20"
            } else {
                layoutParams.dimensionRatio = "h, 13 : 22"
            }
            layoutParams.marginEnd = 8.dp
            layoutParams.bottomMargin = 83.dp
        }
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).layoutParams = layoutParams

        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.VISIBLE
        // Same rebuild as the big card, but with 4dp corners for both the card and the icon's top
        // edge.
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).background = DrawableBuilder()
            .rectangle()
            .solidColor(ContextCompat.getColor(context!!, R.color.base_white))
            .cornerRadius(4.dp)
            .build()
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).leftTopRadius = 4.dp
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).rightTopRadius = 4.dp
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).invalidate()
    }

    /**
     * The web view hides itself through its opt listener. Each call resets it to the given URL
     * before making it visible.
     */
    private fun openProductDetail(url: String) {
        requireView().findViewById<ControllerWebView>(R.id.shop_explain_product_detail_webview).setOnOptListener {
            requireView().findViewById<ControllerWebView>(R.id.shop_explain_product_detail_webview).visibility =
                View.GONE
        }
        requireView().findViewById<ControllerWebView>(R.id.shop_explain_product_detail_webview).resetUrl(url)
        requireView().findViewById<ControllerWebView>(R.id.shop_explain_product_detail_webview).visibility =
            View.VISIBLE
    }
}
