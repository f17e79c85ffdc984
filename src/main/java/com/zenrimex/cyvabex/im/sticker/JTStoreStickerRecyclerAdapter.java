/*
 * Lists the items of a sticker pack held in a Realm list and loads each preview through Glide. The
 * preview comes from the item's local URI, or from a GlideRequestOptions model when no local URI
 * exists. setAnimating starts or stops animated previews in the rows currently on screen. While
 * the adapter is attached to a RecyclerView, a change listener on the Realm list redraws
 * everything. The listener is added in onAttachedToRecyclerView and removed in
 * onDetachedFromRecyclerView, each time only if the list is valid.
 */
package com.zenrimex.cyvabex.im.sticker;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.sticker.ROStickerPackItem;
import com.cyvabex.kids.android.R;


import java.util.Objects;

import io.realm.RealmList;
import io.realm.RealmChangeListener;
import com.bumptech.glide.RequestManager;
import unnamed.GlideRequestOptions;
import unnamed.ImageLoadListener;
import com.bumptech.glide.RequestBuilder;

public final class JTStoreStickerRecyclerAdapter extends BaseQuickAdapter<ROStickerPackItem, BaseViewHolder> {

    /**
     * The last state passed to setAnimating, starting false.
     */
    public boolean animating;

    public final RealmList packItems;
    /**
     * Held in a field so that removeChangeListener receives the same instance that was added; a
     * new lambda would not match.
     */
    public final RealmChangeListener changeListener;

    public JTStoreStickerRecyclerAdapter(RealmList packItems) {
        super(R.layout.row_item_sticker_content, packItems);
        this.packItems = packItems;
        // A change of the pack's items redraws the list.
        this.changeListener = items -> notifyDataSetChanged();
    }

    public void setAnimating(boolean isAnimating) {
        // Acts only on a real change, and only on the child views the RecyclerView currently
        // holds.
        if (animating != isAnimating) {
            animating = isAnimating;
            ViewGroup recyclerView = getRecyclerView();
            if (recyclerView != null) {
                for (int i = 0, count = recyclerView.getChildCount(); i < count; i++) {
                    View child = recyclerView.getChildAt(i);
                    if (child != null) {
                        // Rows without iv_preview, and previews whose drawable is not Animatable,
                        // such as static images, are skipped.
                        ImageView imageView = (AppCompatImageView) child.findViewById(R.id.iv_preview);
                        if (imageView != null) {
                            Drawable drawable = imageView.getDrawable();
                            Animatable animatable = drawable instanceof Animatable ? (Animatable)drawable : null;
                            if (animatable != null) {
                                if (isAnimating) {
                                    animatable.start();
                                } else {
                                    animatable.stop();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ROStickerPackItem item) {
        // The view is cleared first so that a request left over from a recycled holder cannot
        // finish into this cell.
        AppCompatImageView imageView = helper.getView(R.id.iv_preview);
        ((RequestManager) Glide.with(mContext)).clear(imageView);
        // Stays null when the item, its file URL or its local URI is missing, or when the URI is
        // empty.
        String data = null;
        if (item != null) {
            ROFileUrl fileUrl = item.getFileUrl();
            if (fileUrl != null) {
                String localUriString = fileUrl.getLocalUriString();
                if (localUriString != null && localUriString.length() > 0) {
                    data = localUriString;
                }
            }
        }
        RequestManager requestManager = (RequestManager) Glide.with(mContext);
        RequestBuilder request;
        if (data != null) {
            request = requestManager.load(data);
        } else {
            // Without a local file, Glide is given this options object as the model to load
            // instead.
            GlideRequestOptions options = new GlideRequestOptions(Objects.requireNonNull(mContext), 0, 6);
            request = requestManager.load(options);
        }
        // ImageLoadListener receives the image view and this adapter along with the request.
        request.listener(new ImageLoadListener(1, imageView, this))
                .into(imageView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener is registered only while the Realm list is still valid.
        if (packItems.isValid()) {
            packItems.addChangeListener(changeListener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Mirrors the registration so that a detached adapter stops redrawing on Realm changes.
        if (packItems.isValid()) {
            packItems.removeChangeListener(changeListener);
        }
    }
}
