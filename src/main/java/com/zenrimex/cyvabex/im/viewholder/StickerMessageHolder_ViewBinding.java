/*
 * Binds a sticker message holder's Lottie animation view and content text after the shared
 * message-holder bindings.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvabex.R;

public class StickerMessageHolder_ViewBinding extends MessageHolder_ViewBinding {
    private StickerMessageHolder target;

    public StickerMessageHolder_ViewBinding(StickerMessageHolder target, View source) {
        super(target, source);

        this.target = target;

        // Both views are required, so a sticker layout lacking either id throws during
        // construction.
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }
}
