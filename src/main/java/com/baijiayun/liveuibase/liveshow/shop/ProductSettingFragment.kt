/*
 * Shows a panel with rounded top corners holding a switch that mirrors and edits whether product
 * prices are visible in the live show. init binds the view, paints the background and ties the
 * switch to the view model in both directions. User toggles write the flag, and the flag's
 * observable pushes changes back into the switch on the main thread. The close icon only reports
 * to the listener given through setCloseListener, and the host decides what closing means.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.view.View

import androidx.fragment.app.Fragment

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentProductSettingBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ProductSettingFragment : BasePadFragment() {

    private var disposes: CompositeDisposable? = null
    private var _binding: BjyBaseFragmentProductSettingBinding? = null
    /**
     * Valid only between init and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!
    fun setCloseListener(closeListener: ((Fragment) -> Unit)?) {
        this.closeListener = closeListener
    }

    private var closeListener: ((Fragment) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_fragment_product_setting
    }

    override fun init(view: View) {
        super.init(view)
        disposes = CompositeDisposable()
        _binding = BjyBaseFragmentProductSettingBinding.bind(view)
        binding.apply {
            root.background = DrawableBuilder().solidColor(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(
                    view.context,
                    R.attr.base_theme_window_bg_color
                )
            ).cornerRadii(8.dp, 8.dp, 0, 0).build()
            swPrice.isChecked = routerViewModel.liveRoom.liveShowVM.isProductPriceVisible
            swPrice.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked != routerViewModel.liveRoom.liveShowVM.isProductPriceVisible) {
                    routerViewModel.liveRoom.liveShowVM.isProductPriceVisible = isChecked
                }
            }
            ivClose.setOnClickListener {
                closeListener?.invoke(this@ProductSettingFragment)
            }
            disposes?.addAll(
                routerViewModel.liveRoom.liveShowVM.observableOfProductPriceVisible.observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe {
                    swPrice.isChecked = it
                })
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops the subscription from touching swPrice after the binding is
        // released below.
        RxUtils.dispose(disposes)
        _binding = null
    }


}
