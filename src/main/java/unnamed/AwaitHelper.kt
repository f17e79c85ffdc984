package unnamed

import android.app.Activity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.zenrimex.cyvabex.utils.KeyboardUtils
import io.reactivex.ObservableSource
import kotlinx.coroutines.rx2.awaitFirstOrNull
import kotlinx.coroutines.rx2.awaitSingle

/**
 * Suspends on an Rx source from a coroutine, and the window chrome (keyboard, status bar, system
 * bars) of an activity.
 */
object AwaitHelper {

    /** The source's first item, or null when it completes with none (a sheet closed without a choice). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    suspend fun <T> await(source: ObservableSource<T>): T = source.awaitFirstOrNull() as T

    /** The source's only item; an empty or longer source fails. */
    @JvmStatic
    suspend fun <T> awaitSingle(source: ObservableSource<T>): T = source.awaitSingle()

    @JvmStatic
    fun hideSoftInput(activity: Activity) {
        KeyboardUtils.hideKeyboard(activity)
    }

    /** Dark status bar icons on a light status bar, or light icons when false. */
    @JvmStatic
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }

    @JvmStatic
    fun hideSystemBars(activity: Activity) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).hide(WindowInsetsCompat.Type.systemBars())
    }

    @JvmStatic
    fun showSystemBars(activity: Activity) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).show(WindowInsetsCompat.Type.systemBars())
    }
}
