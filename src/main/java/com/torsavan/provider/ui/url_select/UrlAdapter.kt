/*
 * Binds each URL string to the tvUrl text view of a row, using item_url_select unless another
 * layout is passed in.
 */
package com.torsavan.provider.ui.url_select

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsavan.provider.R

class UrlAdapter( res: Int= R.layout.item_url_select): BaseQuickAdapter<String, BaseViewHolder>(res) {


    override fun convert(helper: BaseViewHolder, item: String) {
        // The safe call leaves the row untouched when the layout has no tvUrl view.
        helper.itemView.findViewById<TextView>(R.id.tvUrl)?.text = item
    }
}
