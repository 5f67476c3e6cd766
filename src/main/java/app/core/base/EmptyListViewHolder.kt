package app.core.base

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.evneDor.app.ViewIds

class EmptyListViewHolder(val view: View, val parent:ViewGroup, private val emptyListString:String,private val imageResId:Int):BaseViewHolder<Any>(view){


    /**
     * The item and clickListener are ignored. The view must contain ViewIds.txt and ViewIds.img,
     * or setting them fails.
     */
    override fun bind(item: Any, clickListener: (item: Any) -> Unit) {

                val txt=view.findViewById<TextView>(ViewIds.txt)
                txt.text=emptyListString
                val img=view.findViewById<AppCompatImageView>(ViewIds.img)
                img.setImageResource(imageResId)


    }
}
