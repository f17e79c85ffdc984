/*
 * Loads a link's cover image into an ImageView once that view has been laid out, so the request
 * can be sized to the view's measured width and height. The listener is attached to a view,
 * removes itself on the first layout change, and builds one Glide request from the link's cover
 * URL and the call log's uid. The mode field is fixed by whichever constructor ran, and it decides
 * where the Glide context and the placeholder come from.
 */
package unnamed;

import com.google.common.base.Strings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROLink;
import com.zenrimex.cyvabex.im.JTChatsListAdapter;
import com.cyvabex.kids.android.R;
import kotlin.jvm.internal.Intrinsics;

public final class CoverImageLoader implements View.OnLayoutChangeListener {
    /**
     * This is 1 when built with a LinkCardViewHolder and 0 when built with a JTChatsListAdapter;
     * holder is cast to the matching type in onLayoutChange.
     */
    public final int mode;
    public final ImageView imageView;
    public final ROLink item;
    public final CallLog callLog;
    public final Object holder;

    public CoverImageLoader(LinkCardViewHolder linkCardViewHolder, ROLink rOLink, CallLog callLog2, ImageView imageView2) {
        this.mode = 1;
        this.holder = linkCardViewHolder;
        this.item = rOLink;
        this.callLog = callLog2;
        this.imageView = imageView2;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.mode) {
            case 0:
                ImageView imageView2 = this.imageView;
                ROLink rOLink = this.item;
                CallLog callLog2 = this.callLog;
                Object obj = this.holder;
                // Removed first so that later layout passes do not start another load into the
                // same view.
                view.removeOnLayoutChangeListener(this);
                RequestManager gLide = Glide.with(imageView2);
                // A null cover becomes an empty string before the uid is appended.
                String nullToEmpty = Strings.nullToEmpty(rOLink.getCover());
                String uid = callLog2.getUid();
                GradientDrawable gradientDrawable = new GradientDrawable();
                // Mode 0 makes a fresh solid-colour placeholder on every call, coloured from the
                // adapter's app context.
                gradientDrawable.setColor(JTChatsListAdapter.getAppContext((JTChatsListAdapter) obj).getColor(R.color.sensitive_media_placeholder_color));
                // centerCrop fills the overridden measured size and crops whatever part of the
                // image goes beyond it.
                gLide.load(EncryptedUrlUtils.appendFromUid(nullToEmpty, uid)).placeholder(gradientDrawable).override(imageView2.getMeasuredWidth(), imageView2.getMeasuredHeight()).centerCrop().into(imageView2);
                return;
            default:
                ImageView imageView3 = this.imageView;
                ROLink rOLink2 = this.item;
                CallLog callLog3 = this.callLog;
                LinkCardViewHolder linkCardViewHolder = (LinkCardViewHolder) this.holder;
                view.removeOnLayoutChangeListener(this);
                RequestManager e = (RequestManager) com.bumptech.glide.Glide.with(linkCardViewHolder.itemView.getContext());
                String nullToEmpty2 = Strings.nullToEmpty(rOLink2.getCover());
                String uid2 = callLog3.getUid();
                // Mode 1 reuses the holder's lazily held placeholder drawable and loads through
                // the item view's context rather than the ImageView.
                e.load(EncryptedUrlUtils.appendFromUid(nullToEmpty2, uid2)).placeholder((GradientDrawable) linkCardViewHolder.placeholderDrawable.getValue()).override(imageView3.getMeasuredWidth(), imageView3.getMeasuredHeight()).centerCrop().into(imageView3);
                return;
        }
    }

    public CoverImageLoader(ImageView imageView2, ROLink rOLink, CallLog callLog2, JTChatsListAdapter jTChatsListAdapter) {
        this.mode = 0;
        this.imageView = imageView2;
        this.item = rOLink;
        this.callLog = callLog2;
        this.holder = jTChatsListAdapter;
    }
}
