/*
 * Shows a chat entry's media in a RecyclerView row: a remote or local image loaded by Glide, a
 * bundled Lottie sticker, a bundled drawable sticker, or plain text as the fallback. bind first
 * lets CallLogViewHolder bind the shared parts. For file media it decides whether the
 * sensitive-content overlay is shown, builds a cache key and a load source, and then chooses
 * between a full reload and a plain reload. The key is kept as a tag on errorImage. resetViews,
 * setLottieVisible and setLottieSize are the shared helpers that put the overlay, the media view
 * and the text view into a consistent state before each path loads.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.view.IMPercentView;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.zenrimex.cyvabex.sticker.ROImSticker;
import com.cyvabex.kids.android.R;

import java.util.UUID;

import org.json.JSONException;
import kotlin.jvm.internal.Intrinsics;

/**
 * One instance is recycled across many rows, so every branch of bind must reset each view it may
 * have changed earlier.
 */
public final class MediaViewHolder extends CallLogViewHolder {
    public final ProgressBar loadingProgress;
    public final LottieAnimationView lottieView;
    public final TextView contentText;
    public final AppCompatImageView errorImage;
    /**
     * The four sensitive-content views are null-checked everywhere because findViewById may not
     * find them in every row layout.
     */
    public final View sensitiveMask;
    public final IMPercentView sensitiveProgress;
    public final AppCompatTextView sensitiveText;
    public final AppCompatImageView sensitiveIcon;

    public MediaViewHolder(View itemView,
            int viewType,
            @NonNull IListeners listener,
            @NonNull RecyclerView recyclerView) {
        super(itemView, viewType, listener, recyclerView);
        contentText = itemView.findViewById(R.id.tv_content);
        // A viewType of 21 gets the incoming bubble background; every other type gets the outgoing
        // one.
        contentText.setBackground(viewType == 21 ?
                RippleDrawableFactory.createIncomingBubble(this.itemView.getContext()) :
                RippleDrawableFactory.createOutgoingBubble(this.itemView.getContext()));
        lottieView = itemView.findViewById(R.id.iv_lottie);
        errorImage = itemView.findViewById(R.id.ivError);
        loadingProgress = itemView.findViewById(R.id.pbLoading);
        sensitiveMask = itemView.findViewById(R.id.sensitive_content_mask);
        if (sensitiveMask != null) {
            sensitiveMask.setBackgroundColor(this.itemView.getContext().getColor(R.color.sensitive_media_mask_color));
        }
        sensitiveProgress = itemView.findViewById(R.id.sensitive_content_progress_view);
        sensitiveIcon = itemView.findViewById(R.id.iv_sensitive_content);
        sensitiveText = itemView.findViewById(R.id.tv_sensitive_content);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void bind(CallLog callLog, boolean firstInGroup) throws JSONException {
        super.bind(callLog, firstInGroup);
        // Rows with neither a sticker nor a file skip to the last branch, which only clears the
        // image and the tag.
        if (callLog.getSticker() != null || callLog.realmGet$fileUrl() != null) {
            if (callLog.realmGet$fileUrl() != null) {
                // The flag keeps its initial value when FeatureFlags.enabled is false. Otherwise
                // it is overwritten below from the mask's visibility.
                BooleanHolder sensitive = new BooleanHolder(0);
                if (FeatureFlags.enabled) {
                    int sensitiveStatus = callLog.getSensitiveStatus();
                    // 1: still being checked; 6, 3 and 4: content is masked
                    if (sensitiveStatus == 1) {
                        if (callLog.needsSensitiveCheck()) {
                            if (sensitiveMask != null) {
                                sensitiveMask.setVisibility(View.VISIBLE);
                            }
                            if (sensitiveProgress != null) {
                                sensitiveProgress.setVisibility(View.VISIBLE);
                            }
                            if (sensitiveIcon != null) {
                                sensitiveIcon.setVisibility(View.GONE);
                            }
                            if (sensitiveText != null) {
                                sensitiveText.setVisibility(View.GONE);
                            }
                            // Entries still waiting for a check are queued once in
                            // ChatHistoryStore; the contains test stops duplicates when the row is
                            // rebound.
                            if (!ChatHistoryStore.contains(callLog)) {
                                ChatHistoryStore.add(callLog);
                            }
                        } else {
                            if (sensitiveMask != null) {
                                sensitiveMask.setVisibility(View.GONE);
                            }
                            if (sensitiveProgress != null) {
                                sensitiveProgress.setVisibility(View.GONE);
                            }
                            if (sensitiveIcon != null) {
                                sensitiveIcon.setVisibility(View.GONE);
                            }
                            if (sensitiveText != null) {
                                sensitiveText.setVisibility(View.GONE);
                            }
                        }
                    } else if (sensitiveStatus == 6 || sensitiveStatus == 3 || sensitiveStatus == 4) {
                        if (sensitiveMask != null) {
                            sensitiveMask.setVisibility(View.VISIBLE);
                        }
                        if (sensitiveProgress != null) {
                            sensitiveProgress.setVisibility(View.GONE);
                        }
                        if (sensitiveIcon != null) {
                            sensitiveIcon.setVisibility(View.VISIBLE);
                        }
                        if (sensitiveText != null) {
                            sensitiveText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (sensitiveMask != null) {
                            sensitiveMask.setVisibility(View.GONE);
                        }
                        if (sensitiveProgress != null) {
                            sensitiveProgress.setVisibility(View.GONE);
                        }
                        if (sensitiveIcon != null) {
                            sensitiveIcon.setVisibility(View.GONE);
                        }
                        if (sensitiveText != null) {
                            sensitiveText.setVisibility(View.GONE);
                        }

                    }
                    if (sensitiveText != null && sensitiveText.getVisibility() == View.VISIBLE) {
                        sensitiveText.setMaxLines(2);
                    }
                    // Whether the content counts as sensitive comes from the overlay state just
                    // chosen, so it drives the transform, the spinner and the cache key below.
                    sensitive.value = sensitiveMask != null && sensitiveMask.getVisibility() == View.VISIBLE;
                }
                // The key prefers a non-empty md5, then the file key, then a fresh random UUID. A
                // fresh UUID cannot match the stored tag, so such rows always take the full reload
                // path.
                String fileId = callLog.realmGet$fileUrl().getMd5();
                if (TextUtils.isEmpty(fileId) || fileId.length() <= 0) {
                    fileId = null;
                }
                if (fileId == null) {
                    fileId = callLog.realmGet$fileUrl().getFileKey();
                    if (fileId == null) {
                        fileId = UUID.randomUUID().toString();
                    }
                }
                // Example: md5 "abc" on masked content gives "abc#true". The same file unmasked
                // gives "abc#false", so a change in masking forces a reload.
                fileId = fileId + "#" + sensitive.value;
                String file = callLog.realmGet$fileUrl().getLocalUriString();
                if (file == null || file.length() <= 0) {
                    file = null;
                }

                if (file == null) {
                    file = callLog.realmGet$fileUrl().getFileUrl();
                    if (file == null || file.length() <= 0) {
                        file = null;
                    }

                    if (file == null) {
                        String fileUrlStr = callLog.realmGet$fileUrl().getEncryptedUrl();
                        if (fileUrlStr != null) {
                            file = "encrypted://" + fileUrlStr;
                            String file1 = callLog.getFromUid();

                            file = EncryptedUrlUtils.appendFromUid(file, file1);
                        }
                    }
                }

                boolean crop = FileUrlFactory.needsCrop(callLog.realmGet$fileUrl());
                // Two sizes are computed: the normal one, and the one passed true, which is
                // applied while a load is pending or the content is masked.
                int[] size = CallLogUtilsKt.getStickerSize(this.itemView.getContext(), callLog, false);
                int[] sensitiveSize = CallLogUtilsKt.getStickerSize(this.itemView.getContext(), callLog, true);
                // A full reload runs when the stored key differs, or when a previous load left the
                // spinner or the error icon showing. Otherwise the same content is just reloaded
                // into the already-sized view.
                if (!Intrinsics.areEqual(errorImage.getTag(R.id.ivError), fileId) || loadingProgress.getVisibility() == View.VISIBLE || errorImage.getVisibility() == View.VISIBLE) {
                    // The key is stored before the load starts, so a rebind during the load sees a
                    // match. It also lets SensitiveLoadListener receive the same key.
                    errorImage.setTag(R.id.ivError, fileId);
                    ((GlideRequests) Glide.with(this.itemView.getContext()))
                            .clear(this.lottieView);
                    this.setLottieVisible(true);
                    this.setLottieSize(sensitiveSize);
                    errorImage.setVisibility(View.GONE);
                    // The spinner is hidden for masked content because the overlay already covers
                    // the view.
                    loadingProgress.setVisibility(sensitive.value ? View.GONE : View.VISIBLE);
                    GlideRequests requests = (GlideRequests) Glide.with(this.itemView.getContext());
                    int color = this.itemView.getContext().getColor(R.color.sensitive_media_placeholder_color);
                    GlideRequest request = requests.load(file)
                            .placeholder(new ColorDrawable(color));
                    // Masked content gets the combined transformation and never a center crop.
                    // Unmasked content is center-cropped only when FileUrlFactory says so.
                    if (sensitive.value) {
                        request = request.withTransform(new MultiTransformation(new BaseTransformation(0), new ImageTransformation(1)));
                    } else if (crop) {
                        request = request.centerCrop();
                    }
                    // The listener gets the key, the flag, the normal size, the source and the
                    // crop choice, so it can act on the result of this load.
                    request.withRequestListener(new SensitiveLoadListener(this, fileId, sensitive, size, file, crop)).into(this.lottieView);
                } else {
                    this.setLottieVisible(true);
                    // The view is sized at once here because no listener runs on this path.
                    this.setLottieSize(sensitive.value ? sensitiveSize : size);
                    GlideRequests requests = (GlideRequests) Glide.with(this.itemView.getContext());
                    int color = this.itemView.getContext().getColor(R.color.sensitive_media_placeholder_color);
                    GlideRequest request = requests.load(file).placeholder
                            (new ColorDrawable(color));
                    if (sensitive.value) {
                        request = request.withTransform(new MultiTransformation(new BaseTransformation(0), new ImageTransformation(1)));
                    } else if (crop) {
                        request = request.centerCrop();
                    }
                    request.into(this.lottieView);
                }
            } else {
                String fileName = callLog.getSticker().getFileName();
                int id;
                // A .json sticker is looked up as a raw Lottie resource; any other name is looked
                // up as a drawable loaded through Glide.
                if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".json")) {
                    // An empty tag can never equal a media key, because keys always contain "#".
                    // The next file bind in this holder therefore does a full reload.
                    errorImage.setTag(R.id.ivError, "");
                    this.resetViews();
                    this.lottieView.cancelAnimation();
                    if (!this.lottieView.isAnimating()) {
                        // getIdentifier returns 0 when no resource has that name, which leads to
                        // the else branch that shows the entry's text content instead.
                        id = this.itemView.getContext().getResources().getIdentifier(ResourceNameUtils.toResourceName(callLog.getSticker().getFileName()), "raw", this.itemView.getContext().getPackageName());
                        if (id > 0) {
                            this.setLottieVisible(true);
                            this.setLottieSize(CallLogUtilsKt.getStickerSize(this.itemView.getContext(), callLog, false));
                            this.lottieView.setAnimation(id);
                            this.lottieView.playAnimation();
                        } else {
                            this.setLottieVisible(false);
                            this.contentText.setText(callLog.getContent());
                        }
                    }
                } else {
                    errorImage.setTag(R.id.ivError, "");
                    this.resetViews();
                    // Drawable stickers go through Glide with fitCenter, so they scale to fit the
                    // view without cropping.
                    id = this.itemView.getContext().getResources().getIdentifier(ResourceNameUtils.toResourceName(callLog.getSticker().getFileName()), "drawable", this.itemView.getContext().getPackageName());
                    if (id > 0) {
                        this.setLottieVisible(true);
                        this.setLottieSize(CallLogUtilsKt.getStickerSize(this.itemView.getContext(), callLog, false));
                        ((GlideRequests) Glide.with(this.itemView.getContext()))
                                .load(id).fitCenter().into(this.lottieView);
                    } else {
                        this.setLottieVisible(false);
                        this.contentText.setText(callLog.getContent());
                    }
                }
            }

        } else {
            // Clearing the Glide target cancels any pending load, so a stale image cannot land in
            // this recycled row.
            errorImage.setTag(R.id.ivError, "");
            ((GlideRequests) Glide.with(this.itemView.getContext()))
                    .clear(this.lottieView);
        }
    }

    /**
     * Brings the row to a blank state: all overlays, the error icon and the spinner are hidden,
     * and any Glide request on the media view is cleared.
     */
    public final void resetViews() {
        if (sensitiveMask != null) {
            sensitiveMask.setVisibility(View.GONE);
        }
        if (sensitiveProgress != null) {
            sensitiveProgress.setVisibility(View.GONE);
        }
        if (sensitiveIcon != null) {
            sensitiveIcon.setVisibility(View.GONE);
        }
        if (sensitiveText != null) {
            sensitiveText.setVisibility(View.GONE);
        }
        errorImage.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
        GlideUtil.requestManager(lottieView).clear(lottieView);
    }


    /**
     * The media view and the text view are shown one at a time, so a row never shows both.
     */
    public final void setLottieVisible(boolean visible) {
        lottieView.setVisibility(visible ? View.VISIBLE : View.GONE);
        contentText.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * size[0] is the width and size[1] the height; the array needs at least two entries.
     */
    public final void setLottieSize(int[] size) {
        LottieAnimationView view = lottieView;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The layout params are only reassigned when the size changes, which avoids a layout pass
        // on every bind of a row that is already sized.
        if (lp.width != size[0] || lp.height != size[1]) {
            lp.width = size[0];
            lp.height = size[1];
            view.setLayoutParams(lp);
        }

    }
}
