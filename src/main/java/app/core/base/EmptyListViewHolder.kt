package app.core.base

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.evneDor.app.R

class EmptyListViewHolder(val view: View, val parent:ViewGroup, private val emptyListString:String,private val imageResId:Int):BaseViewHolder<Any>(view){


    /**
     * The item and clickListener are ignored. The view must contain R.id.txt and R.id.img,
     * or setting them fails.
     */
    override fun bind(item: Any, clickListener: (item: Any) -> Unit) {

                val txt=view.findViewById<TextView>(R.id.txt)
                txt.text=emptyListString
                val img=view.findViewById<AppCompatImageView>(R.id.img)
                img.setImageResource(imageResId)


    }
}
