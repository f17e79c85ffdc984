/*
 * Subclasses BaseWXEntryActivity in this package, adding and overriding nothing.
 */
package com.cyvabex.kids.android.wxapi;

import com.zenrimex.cyvabex.wxapi.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
}
