/* Stands for the Kotlin Android Extensions' synthetic views of layout fragment_total_return_exchange_balance_record (that plugin has no Maven form). */
package kotlinx.android.synthetic.main.fragment_total_return_exchange_balance_record

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.im.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Fragment.recyclerView: RecyclerView? get() = view?.findViewById(R.id.recyclerView)
val Fragment.refreshLayout: SmartRefreshLayout? get() = view?.findViewById(R.id.refreshLayout)
