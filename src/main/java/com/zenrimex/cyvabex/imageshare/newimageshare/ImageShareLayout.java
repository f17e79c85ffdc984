/*
 * Shows an image shared during a call, with a loading placeholder until the image arrives and
 * overlay buttons to close, pick an image or start a doodle. The view inflates its own layout,
 * routes every click through onClick and hands button actions to a ShareListener set by the call
 * screen. Two flags carry the state: placeholderShown tracks whether the loading text or an image
 * is on screen, and buttonsShown tracks the overlay buttons. setImageBitmap swaps the placeholder
 * for an image and clearImage restores it. A positive insetHeight overrides the top inset and
 * keeps the buttons from being hidden.
 */
package com.zenrimex.cyvabex.imageshare.newimageshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.avatar.MediaPickIntents;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.TouchImageView;

import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import android.graphics.BitmapFactory;
import ui.VideoUtils.VideoTouchListener;
import android.content.res.Configuration;
import unnamed.DensityUtils;
import androidx.core.graphics.Insets;
import unnamed.RippleDrawableFactory;
import com.zenrimex.cyvabex.base.BaseActivity;
import unnamed.ViewUtils4;
import unnamed.WindowInsetsCallback;

public class ImageShareLayout extends RelativeLayout implements View.OnClickListener {
    /** What the call screen does for the layout's buttons and for a picked image. */
    public interface ShareListener {
        void onClose();

        void onShowControls();

        void onDoodleRequested();

        void onImageUploaded(String fullPath, String imageId);

        void onPickImage();
    }

    public static final int DEFAULT_VALUE = 0;

    public ImageShareLayout(Context context) {
        super(context);
        initView(context);
    }

    public ImageShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public View shareLayout;
    public TouchImageView touchImageView;
    public TextView loadingText;
    public ImageView doodleSwitchButton;
    public ImageView closeButton;
    public ImageView pickImageButton;
    public View buttonContainer;

    /**
     * When above zero, this replaces the system top inset as the spacer height, and it stops
     * setImageBitmap and background taps from hiding the buttons.
     */
    public int insetHeight;
    /**
     * Written only by showButtons and hideButtons; onClick reads it to decide which way a tap
     * toggles.
     */
    public boolean buttonsShown;
    /**
     * Starts true in initView, is cleared by setImageBitmap and set again by clearImage, which
     * checks it to skip work when the placeholder is already up.
     */
    public boolean placeholderShown;
    public ShareListener shareListener;
    /**
     * Holds the last bitmap passed to setImageBitmap; clearImage and reset leave it in place, and
     * only release nulls it.
     */
    public Bitmap cachedBitmap;

    /**
     * Both constructors call this, and every view field is used later without a null check, so the
     * inflated layout must contain each id looked up here.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.image_share, this, true);
        shareLayout = findViewById(R.id.image_share_layout);
        touchImageView = findViewById(R.id.image);
        loadingText = findViewById(R.id.loading_text);
        doodleSwitchButton = findViewById(R.id.call_button_doodle_switch);
        closeButton = findViewById(R.id.close);
        pickImageButton = findViewById(R.id.pick_image);
        buttonContainer = findViewById(R.id.button_container);

        // A method reference rather than a fixed boolean lets each listener read the orientation
        // at touch time, so rotating after setup still counts.
        buttonContainer.setOnTouchListener(new VideoTouchListener(context, this::isLandscapeDevice, 2));
        doodleSwitchButton.setOnTouchListener(new VideoTouchListener(context, this::isLandscapeDevice, 0));
        pickImageButton.setOnTouchListener(new VideoTouchListener(context, this::isLandscapeDevice, 0));
        int color = getContext().getColor(R.color.image_share_buttons_background);
        // Passing the same color twice gives the container a fully rounded 100dp ripple in a
        // single tint.
        buttonContainer.setBackground(RippleDrawableFactory.createRoundedRipple(buttonContainer.getContext(), DensityUtils.dp2px(100), color, color));

        doodleSwitchButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        pickImageButton.setOnClickListener(this);
        // Taps on the background or on the image itself reach the toggle branch of onClick.
        shareLayout.setOnClickListener(this);
        touchImageView.setOnClickListener(this);

        loadingText.setText(getContext().getString(R.string.Loading) + "...");
        placeholderShown = true;
        // Registers the top spacer for window inset updates.
        ViewUtils4.doOnApplyInsets(findViewById(R.id.windowInsetTop), new WindowInsetsCallback(this, 9));
    }

    /** The drag listeners' question: is the screen in landscape now. */
    public final boolean isLandscapeDevice() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The spacer height is insetHeight when positive, else the system top inset; for example
     * insetHeight 0 with insets.top 48 gives 48. Layout params are set only when the height
     * changes, which avoids a relayout on every inset pass, while the side padding follows the
     * left and right insets.
     */
    public final void applyWindowInsets(Insets insets) {
        View view = findViewById(R.id.windowInsetTop);
        int height = insetHeight > 0 ? insetHeight : insets.top;
        View v = view;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            v.setLayoutParams(lp);
        }
        v.setPadding(insets.left, 0, insets.right, 0);
    }

    public Bitmap getDrawableCache() {
        return cachedBitmap;
    }

    /**
     * Resets the zoom to 1.0 so a new image does not inherit the previous one's scale, then swaps
     * the loading text for the image.
     */
    public void setImageBitmap(Bitmap bitmap) {
        cachedBitmap = bitmap;
        touchImageView.setImageBitmap(bitmap);
        touchImageView.normalizedScale = 1.0F;
        touchImageView.applyScale();
        if (insetHeight <= 0) hideButtons();
        loadingText.setVisibility(View.INVISIBLE);
        placeholderShown = false;
    }

    public void setImageShareListener(ShareListener listener) {
        shareListener = listener;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            if (shareListener != null) {
                // The call screen stops the local share, marks the call and tells the peer.
                shareListener.onClose();
            }
        } else if (id == R.id.pick_image) {
            if (shareListener != null) {
                // The call screen opens the media picker; its result comes back in onMediaPicked.
                shareListener.onPickImage();
            }
        } else if (id == R.id.call_button_doodle_switch) {
            if (shareListener != null) {
                shareListener.onDoodleRequested();
            }
        } else if (id == R.id.image || id == R.id.image_share_layout) {
            if (shareListener != null) {
                shareListener.onShowControls();
            }
            // With buttons showing and insetHeight 0, a tap hides them; with insetHeight 10 the
            // condition fails, so taps only ever show them.
            if (buttonsShown && insetHeight <= 0) hideButtons();
            else showButtons();
        }
    }

    /**
     * The container and each button are set one by one, so all four stay in step.
     */
    public final void showButtons() {
        buttonsShown = true;
        buttonContainer.setVisibility(View.VISIBLE);
        doodleSwitchButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        pickImageButton.setVisibility(View.VISIBLE);
    }

    public final void hideButtons() {
        buttonsShown = false;
        buttonContainer.setVisibility(View.INVISIBLE);
        doodleSwitchButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        pickImageButton.setVisibility(View.INVISIBLE);
    }

    /** Shows the layout with its buttons. */
    public void show() {
        setVisibility(View.VISIBLE);
        showButtons();
    }

    /** Back to the placeholder, as before the first image. */
    public void reset() {
        clearImage();
    }

    /** Drops the image and the listener when the share ends. */
    public void release() {
        clearImage();
        cachedBitmap = null;
        shareListener = null;
    }

    /**
     * Shows the picked image and hands its file to the call screen to share; its media id names
     * the image.
     */
    public void onMediaPicked(Object media) {
        // The cast throws if the picked object is not a ROMediaFile.
        ROMediaFile file = (ROMediaFile) media;
        String path = file.getData();
        // decodeFile returns null for a missing or unreadable file; the placeholder then stays,
        // yet the listener below still receives the path.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
        if (shareListener != null) {
            shareListener.onImageUploaded(path, String.valueOf(file.getMediaId()));
        }
    }

    /**
     * The image view and loading text change only when an image is showing, but the drawing cache
     * is turned off on every call.
     */
    public final void clearImage() {
        if (!placeholderShown) {
            touchImageView.setImageBitmap(null);
            loadingText.setVisibility(View.VISIBLE);
            placeholderShown = true;
        }
        shareLayout.setDrawingCacheEnabled(false);
    }
}
