/*
 * Hosts the Bluetooth screens as a stack of fragments; start launches it with a slide-in
 * transition, and finish pairs that with a slide-out. On a fresh launch the device list becomes
 * the root fragment. After the system recreates the activity, initContent looks at the restored
 * top fragment and may start a new copy of it, depending on Bluetooth state and the view model's
 * connection flag. The view model is bound in initContent and unbound in onDestroy, so those two
 * calls bracket the activity's life.
 */
package com.zenrimex.cyvabex.bt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.zenrimex.cyvabex.base.BaseFragment
import com.zenrimex.cyvabex.base.BaseSupportActivity
import ma.BluetoothUtils
import ma.DeviceDetailSupportFragment
import ma.JTBTPairSupportFragment
import ma.JTBTScanSupportFragment
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import com.cyvabex.R
import oo.getActivity
import ph.JtbtBinding

class JTBTSupportActivity : BaseSupportActivity<JtbtBinding>() {

    private val viewModel by viewModels<JTBTViewModel>()

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, JTBTSupportActivity::class.java)
            context.startActivity(intent)
            // The safe call skips the transition when the context yields no activity, while the
            // launch itself still happens.
            context.getActivity()?.overridePendingTransition(
                R.anim.anim_activity_slide_in_right,
                R.anim.anim_activity_slide_out_left
            )
        }
    }

    override fun getLayoutId() = R.layout.jtbt

    override fun getTitleText(): String? {
        return ""
    }

    override fun onCreateFragmentAnimator(): DefaultHorizontalAnimator = DefaultHorizontalAnimator()

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        viewModel.bind(this)
        // Only a fresh launch installs the root fragment; on restore the fragment stack comes back
        // from the bundle.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.content_view, JTBTMyDevicesSupportFragment())
        } else {
            getTopFragment<BaseFragment>()?.let {
                if (it !is JTBTMyDevicesSupportFragment && it !is DeviceDetailSupportFragment) {
                    // With Bluetooth off, the connection check below is skipped: a top pair screen
                    // is left as it is, and any other top screen is started again.
                    if (!BluetoothUtils.isBluetoothEnabled(this)) {
                        if (it !is JTBTPairSupportFragment) {
                            startFragmentForResult(
                                it.javaClass, true, null,
                                0
                            )
                        }
                        return
                    }
                    if (viewModel.isConnected) {
                        //已经连上
                    } else if (it is JTBTPairSupportFragment || it is JTBTScanSupportFragment) {
                        //去扫描或者绑定页面
                    } else {
                        startFragmentForResult(it.javaClass, true, null, 0)
                    }
                }
            }
        }
    }

    override fun getTrackFrom(): String {
        return ""
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.anim_activity_slide_out_right)
    }

    override fun onDestroy() {
        viewModel.unbind(this)
        super.onDestroy()
    }

    override fun getPageName(): String {
        return "JTBTSupportActivity"
    }
}
