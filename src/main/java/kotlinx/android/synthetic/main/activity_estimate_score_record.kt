/* Stands for the Kotlin Android Extensions' synthetic views of layout activity_estimate_score_record (that plugin has no Maven form). */
package kotlinx.android.synthetic.main.activity_estimate_score_record

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.im.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Fragment.recyclerView: RecyclerView? get() = view?.findViewById(R.id.recyclerView)
val Fragment.refreshLayout: SmartRefreshLayout? get() = view?.findViewById(R.id.refreshLayout)
val Fragment.backLayout: LinearLayout? get() = view?.findViewById(R.id.backLayout)
val Fragment.centerText: TextView? get() = view?.findViewById(R.id.centerText)
