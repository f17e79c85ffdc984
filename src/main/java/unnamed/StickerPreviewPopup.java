/*
 * Popup that previews a sticker from pop_custom_sticker_preview. The constructor sets the context
 * and layout and defers the preview view to a lazy factory, and initViews attaches one listener
 * class to the pin and delete views. showSticker remembers the sticker and loads its local file
 * into the preview, and dismissal forgets it.
 */
package unnamed;


import com.bumptech.glide.RequestBuilder;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrimex.cyvabex.popup.BasePopup;
import com.zenrimex.cyvabex.sticker.ROSticker;
import com.cyvabex.kids.android.R;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class StickerPreviewPopup extends BasePopup<StickerPreviewPopup> {

    public StickerPopupCallback callback;

    public ROSticker sticker;

    public final Lazy lazyView;

    public StickerPreviewPopup(Context context) {
        super();

        BindingLazyFactory factory = new BindingLazyFactory(this, 4);
        this.lazyView = LazyKt.lazy(factory);
        this.context = context;
        this.anchor = null;
        this.layoutId = R.layout.pop_custom_sticker_preview;
    }

    @Override
    protected final void initAttributes() {
    }

    @Override
    protected final void onPopupWindowDismiss() {
        this.sticker = null;
        super.onPopupWindowDismiss();
    }

    @Override
    protected final void initViews(View contentView, StickerPreviewPopup wrapper) {
        // Both views share StickerPopupClickListener and are told apart by the second argument, 0
        // for pin and 1 for delete.
        contentView.findViewById(R.id.tv_pin).setOnClickListener(new StickerPopupClickListener(this, 0));
        contentView.findViewById(R.id.tv_delete).setOnClickListener(new StickerPopupClickListener(this, 1));
    }

    public void showSticker(ROSticker rSticker) {
        this.sticker = rSticker;
        PopupWindow window = this.popupWindow;
        // The popup window must already exist: with a null window, contentView is null and
        // getContext throws NullPointerException.
        View contentView = window != null ? window.getContentView() : null;
        com.zenrimex.cyvabex.loader.GlideRequests requestManager = (com.zenrimex.cyvabex.loader.GlideRequests) com.bumptech.glide.Glide.with(contentView.getContext());
        // Loads from the sticker's local URI with DiskCacheStrategy.NONE.
        RequestBuilder request = requestManager.load(rSticker.getFileUrl().getLocalUriString())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        // The lazy view is created on the first getValue call, through BindingLazyFactory.
        LottieAnimationView preview = (LottieAnimationView) this.lazyView.getValue();
        request.into(preview);
    }
}
