package com.zenrimex.cyvabex;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's WebView as a phone's: it takes the frame its parent lays it out in. Robolectric's WebView hands
 * setFrame to its stand-in engine, which drops it, so every page had no size (src/test/resources/robolectric.properties).
 */
@Implements(WebView.class)
public class FramedWebView extends ShadowWebView {
    @RealObject
    private WebView real;

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return reflector(ViewFrame.class, real).setFrame(left, top, right, bottom);
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }
}
