package wo

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The lists' default style: a vertical list. */
fun RecyclerView.applyDefaultStyle() {
    layoutManager = LinearLayoutManager(context)
}
