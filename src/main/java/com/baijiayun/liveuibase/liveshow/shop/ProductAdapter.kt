/*
 * Binds live-show products to rows whose two buttons change meaning with isSort. In list mode the
 * buttons only send requests to the room's liveShowVM to toggle shelf state or explain the
 * product. In that mode the labels change only when the rows are rebound, for example by setData.
 * In sort mode the buttons reorder productList locally through itemMove. productList is public, so
 * the new order can be read from it.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveuibase.R
import java.text.DecimalFormat

/**
 * Product rows of the shop panel. In the list (isSort false) a row puts its product on or off the
 * shelf and starts explaining it; in sorting it moves to the top or one down.
 */
class ProductAdapter(
    private val context: Context,
    private val liveRoom: LiveRoom,
    private val isSort: Boolean,
    private val callback: ProductCallback,
    private val isSupportLiveShow: Boolean
) : RecyclerView.Adapter<ProductAdapter.ViewHolder>() {

    interface ProductCallback {
        fun onBackToShop(fragment: Fragment)
    }

    /**
     * This list is changed in place by setData and itemMove, and adapter positions index into it.
     */
    val productList = ArrayList<LPLiveProductModel>()

    /**
     * Replaces the whole list and rebinds every row, so the shelf and explaining labels are read
     * again from liveShowVM.
     */
    fun setData(list: List<LPLiveProductModel>) {
        productList.clear()
        productList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Indices out of range are ignored. That covers a bindingAdapterPosition of -1 and a down
     * request from the last row. Example: in [A,B,C,D], itemMove(3,0) gives [D,A,B,C].
     */
    fun itemMove(from: Int, to: Int) {
        if (from < 0 || to < 0 || from >= productList.size || to >= productList.size) return
        // The target index applies to the list after removal. Moving 1 to 2 in [A,B,C] removes B
        // to get [A,C], then inserts it at 2 to give [A,C,B].
        productList.add(to, productList.removeAt(from))
        notifyItemMoved(from, to)
        // The rows between the two ends shift by one, so their top/down buttons are rebound too.
        notifyItemRangeChanged(minOf(from, to) + 1, Math.abs(from - to) - 1)
    }

    override fun getItemCount() = productList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.bjy_item_shop_product, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = productList[position]
        holder.tvName.text = product.name
        // Uses two decimals, so a discount price of 9.5 shows as 9.50 inside the prefix string.
        holder.tvPrice.text = context.getString(R.string.bjy_base_sell_price_prefix, DecimalFormat("0.00").format(product.discountPrice))
        // The price is hidden only in live-show rooms whose price visibility flag is off.
        holder.tvPrice.visibility = if (isSupportLiveShow && !liveRoom.liveShowVM.isProductPriceVisible) View.GONE else View.VISIBLE
        val explaining = liveRoom.liveShowVM.explainingProduct?.id == product.id
        if (isSort) {
            holder.tvChangeShelfStateOrTop.setText(R.string.bjy_base_shop_top)
            holder.tvDetailOrDown.setText(R.string.bjy_base_shop_down)
            // Top is disabled on the first row and down on the last, so a row cannot move past
            // either end.
            setEnabled(holder.tvChangeShelfStateOrTop, position != 0)
            setEnabled(holder.tvDetailOrDown, position != productList.size - 1)
            // The position is read at click time, not captured at bind time, because
            // notifyItemMoved does not rebind the moved row.
            holder.tvChangeShelfStateOrTop.setOnClickListener { itemMove(holder.bindingAdapterPosition, 0) }
            holder.tvDetailOrDown.setOnClickListener { itemMove(holder.bindingAdapterPosition, holder.bindingAdapterPosition + 1) }
        } else {
            holder.tvChangeShelfStateOrTop.setText(if (product.isOnShelf) R.string.bjy_base_shop_off_shelf else R.string.bjy_base_shop_on_shelf)
            holder.tvDetailOrDown.setText(if (explaining) R.string.bjy_base_shop_explaining else R.string.bjy_base_shop_explain)
            setEnabled(holder.tvChangeShelfStateOrTop, true)
            // Explaining needs the product to be on the shelf and not already being explained.
            setEnabled(holder.tvDetailOrDown, product.isOnShelf && !explaining)
            // Nothing here changes the product or the rows.
            holder.tvChangeShelfStateOrTop.setOnClickListener { liveRoom.liveShowVM.requestChangeShelfState(product, !product.isOnShelf) }
            holder.tvDetailOrDown.setOnClickListener { liveRoom.liveShowVM.requestExplainProduct(product) }
        }
    }

    /**
     * Pairs enablement with white or assistant-colored text, so a disabled button also looks
     * disabled.
     */
    private fun setEnabled(view: TextView, enabled: Boolean) {
        view.isEnabled = enabled
        view.setTextColor(ContextCompat.getColor(context, if (enabled) R.color.base_white else R.color.base_assistant_text_color))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.bjy_item_product_name)
        val tvPrice: TextView = itemView.findViewById(R.id.bjy_item_product_price)
        val tvChangeShelfStateOrTop: TextView = itemView.findViewById(R.id.bjy_item_product_shelf_or_top)
        val tvDetailOrDown: TextView = itemView.findViewById(R.id.bjy_item_product_explain_or_down)
    }
}
