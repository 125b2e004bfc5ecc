package cn.rongcloud.im

import android.app.Application
import com.braratra.utils.X5Helper
import com.utils.GlobalData

/**
 * The application: keeps itself for NetworkInfoUtil and sets up what the app needs at start.
 */
class SealApp : Application() {

    companion object {
        private lateinit var application: SealApp

        @JvmStatic
        fun getApplication(): SealApp = application
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        GlobalData.getInstance().init(this)
        X5Helper.initX5(this)
    }
}
