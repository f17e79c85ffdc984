package com.zenrimex.cyvabex;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrimex.cyvabex.outcall.OutCallInfo;
import com.zenrimex.cyvabex.outcall.OutCallOperationLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen of a call out to a regular phone number (an OutCallInfo session), shown as the
 * out-call operation layer. Each open screen stands for an out call going on; ending the call (the
 * layer's "end" event) closes it.
 */
public class OutCallActivity extends AppCompatActivity implements OutCallOperationLayer.EventReceiver {

    private static final List<OutCallActivity> sOpen = new ArrayList<>();

    private final OutCallInfo outCallInfo = new OutCallInfo();

    /**
     * True when an out call other than exclude is going on.
     */
    public static boolean isOutCalling(OutCallInfo exclude) {
        for (OutCallActivity activity : sOpen) {
            if (activity.outCallInfo != exclude) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        OutCallOperationLayer layer = new OutCallOperationLayer(outCallInfo);
        layer.initView(root);
        layer.setEventReceiver(this);
        sOpen.add(this);
        layer.show();
    }

    @Override
    public void onEvent(String event, String... params) {
        if ("end".equals(event)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        sOpen.remove(this);
        super.onDestroy();
    }
}
