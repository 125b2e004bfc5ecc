/*
 * Checks point-shop pages started through their static startActivity helpers from a
 * FragmentActivity host. It also checks how the two photo picker helpers wait for permissions and
 * hand back results. Each started intent is taken from the host's queue and built into its
 * activity, so the title and back button can be read.
 */
package com.ralvevio

import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.rongcloud.im.R
import com.evdavan.BGAPhotoPickerHelper
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.quasarel.PictureSelectorHelper
import com.ralvevio.activity.PointShopClassifyListActivity
import com.ralvevio.activity.PointShopCommodityClassifyActivity
import com.ralvevio.activity.PointShopCommodityDetailTwoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PointShopPagesTest {

    @Test
    fun shopPagesOpenWithTitleAndBack() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Each starter is paired with the title it should show. The last one passes "hide" and its
        // own title; the others pass only the host.
        val pages = listOf<Pair<() -> Unit, String>>(
            { PointShopClassifyListActivity.startActivity(host) } to "分类列表",
            { PointShopCommodityClassifyActivity.startActivity(host) } to "商品分类",
            { PointShopCommodityDetailTwoActivity.startActivity(host) } to "商品详情",
            { PointShopCommodityDetailTwoActivity.startActivity(host, "hide", "某商品") } to "某商品")
        for ((start, title) in pages) {
            start()
            val intent = shadowOf(host).nextStartedActivity
            val a = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().get()
            assertEquals(title, a.findViewById<TextView>(R.id.centerText).text.toString())
            val back = a.findViewById<View>(R.id.backLayout)
            back.performClick()
            // back shows and closes only for "show"
            assertEquals(title, intent.getStringExtra("showBack") == "show", back.visibility == View.VISIBLE && a.isFinishing)
        }
    }

    @Test
    fun pickersOpenOnlyWithPermissionsAndHandBackPathsInOrder() {
        val a = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var paths: List<String>? = null
        BGAPhotoPickerHelper.photoPicker(a)
        PictureSelectorHelper.photoPicker(a, 2) { paths = it }
        // only the system's permission request, no picker
        val started = generateSequence { shadowOf(a).nextStartedActivity }.toList()
        assertEquals(listOf(PackageManager.ACTION_REQUEST_PERMISSIONS), started.map { it.action }.distinct())

        grantCameraStorage()
        allowPictureSelector()
        PictureSelectorHelper.photoPicker(a, 2) { paths = it }
        assertNotNull(shadowOf(a).nextStartedActivity)
        // Calls the selector's result listener directly with two media items, as the picker would
        // on completion. The paths come back in the order given.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { realPath = "/b.jpg" }, LocalMedia().apply { realPath = "/a.jpg" }))
        assertEquals(listOf("/b.jpg", "/a.jpg"), paths)
        BGAPhotoPickerHelper.photoPicker(a)
        // Once permissions are in place, the BGA picker starts an activity for result.
        assertEquals(1, shadowOf(a).nextStartedActivityForResult.requestCode)
    }
}
