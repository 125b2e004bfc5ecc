package com.ralvevio

import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.rongcloud.im.R
import com.beltara.bean.ImagePickerBean
import com.evdavan.BGAPhotoPickerHelper
import com.imagepicker.ImageShowPickerListener
import com.imagepicker.ImageShowPickerBean
import com.imagepicker.ImageShowPickerView
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.quasarel.PictureSelectorHelper
import com.ralvevio.activity.RalveVioClassifyListActivity
import com.ralvevio.activity.RalveVioCommodityClassifyActivity
import com.ralvevio.activity.RalveVioCommodityDetailTwoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RalveVioShopPagesTest {

    @Test
    fun shopPagesOpenWithTitleAndBack() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pages = listOf<Pair<() -> Unit, String>>(
            { RalveVioClassifyListActivity.startActivity(host) } to "分类列表",
            { RalveVioCommodityClassifyActivity.startActivity(host) } to "商品分类",
            { RalveVioCommodityDetailTwoActivity.startActivity(host) } to "商品详情",
            { RalveVioCommodityDetailTwoActivity.startActivity(host, "hide", "某商品") } to "某商品")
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
        BGAPhotoPickerHelper.photoPicker1(a)
        PictureSelectorHelper.photoPicker(a, 2) { paths = it }
        // only the system's permission request, no picker
        val started = generateSequence { shadowOf(a).nextStartedActivity }.toList()
        assertEquals(listOf(PackageManager.ACTION_REQUEST_PERMISSIONS), started.map { it.action }.distinct())

        grantCameraStorage()
        allowPictureSelector()
        PictureSelectorHelper.photoPicker(a, 2) { paths = it }
        assertNotNull(shadowOf(a).nextStartedActivity)
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { realPath = "/b.jpg" }, LocalMedia().apply { realPath = "/a.jpg" }))
        assertEquals(listOf("/b.jpg", "/a.jpg"), paths)
        BGAPhotoPickerHelper.photoPicker1(a)
        assertEquals(1, shadowOf(a).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun pickerGridAddsUpToNineAndDeletes() {
        val a = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = ImageShowPickerView(a).apply { showDel = true }
        val deleted = ArrayList<Pair<Int, Int>>()
        view.pickerListener = object : ImageShowPickerListener {
            override fun addOnClickListener(remainNum: Int) {}
            override fun delOnClickListener(position: Int, remainNum: Int) { deleted.add(position to remainNum) }
            override fun picOnClickListener(list: List<ImageShowPickerBean>, position: Int, remainNum: Int) {}
        }
        view.setNewData((1..8).map { ImagePickerBean("u$it") })
        assertNotNull(view.findViewWithTag<View>("add"))
        view.addData(listOf(ImagePickerBean("u9"), ImagePickerBean("u10")))
        assertEquals(9, view.dataList.size)
        assertNull(view.findViewWithTag<View>("add"))
        view.findViewWithTag<View>("del").performClick()
        assertEquals(listOf(0 to 1), deleted)
        assertEquals("u2", view.dataList[0].getImageShowPickerUrl())
        assertNotNull(view.findViewWithTag<View>("add"))
    }
}
