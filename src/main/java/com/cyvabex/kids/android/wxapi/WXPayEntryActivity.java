/*
 * Subclasses BaseWXPayEntryActivity in this package, adding and overriding nothing.
 */
package com.cyvabex.kids.android.wxapi;

import com.zenrimex.cyvabex.wxapi.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {

}
