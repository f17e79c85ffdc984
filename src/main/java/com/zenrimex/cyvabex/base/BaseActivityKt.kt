/*
 * Activity base with data binding on; initView inflates binding after the parent's initView.
 */
package com.zenrimex.cyvabex.base

import android.os.Bundle
import androidx.databinding.ViewDataBinding

abstract class BaseActivityKt<T : ViewDataBinding> : BaseActivity<T>() {

  override fun useDataBinding(): Boolean = true

  lateinit var binding: T

  override fun initView(savedInstanceState: Bundle?) {
    super.initView(savedInstanceState)
    if (useDataBinding()) {
      binding = inflateBinding()
    }
  }

}
