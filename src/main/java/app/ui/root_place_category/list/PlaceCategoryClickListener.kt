/*
 * Click handler that passes the bound row's category id to the holder's callback.
 */
package app.ui.root_place_category.list

import android.view.View

class PlaceCategoryClickListener(val holder: PlaceCategoryViewHolder, val item: RootPlaceCategoryListItem) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        holder.onClickListener.invoke(item.id)
    }
}
