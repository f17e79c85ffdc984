package com.zenrimex.cyvabex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * WeChat's entry screen (its subclass stands in the package WeChat calls back): WeChat opens it with
 * the answer to a log-in or share request. No WeChat app or SDK is on this host, so no request is
 * made and every answer counts as cancelled: the screen closes at once with RESULT_CANCELED.
 */
public class BaseWXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancel();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        cancel();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
