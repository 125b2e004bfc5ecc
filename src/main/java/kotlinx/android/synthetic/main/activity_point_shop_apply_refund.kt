/* Stands for the Kotlin Android Extensions' synthetic views of layout activity_point_shop_apply_refund (that plugin has no Maven form). */
package kotlinx.android.synthetic.main.activity_point_shop_apply_refund

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.rongcloud.im.R
import com.imagepicker.ImageShowPickerView

/**
 * Each property runs findViewById on the activity on every read, so a view is found only after a
 * content view holding that id has been set.
 */
val Activity.imageShowPickerView: ImageShowPickerView get() = findViewById(R.id.imageShowPickerView)
/**
 * backLayout is typed as a plain View, so only View members can be reached through it.
 */
val Activity.backLayout: View get() = findViewById(R.id.backLayout)
val Activity.centerText: TextView get() = findViewById(R.id.centerText)
val Activity.reasonTextView: TextView get() = findViewById(R.id.reasonTextView)
/**
 * The input fields are EditText, so callers can read and change the typed text.
 */
val Activity.inputPriceView: EditText get() = findViewById(R.id.inputPriceView)
val Activity.inputContentView: EditText get() = findViewById(R.id.inputContentView)
val Activity.confirmTextView: TextView get() = findViewById(R.id.confirmTextView)
