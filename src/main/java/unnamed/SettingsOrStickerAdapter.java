/*
 * Feeds a RecyclerView in one of two modes chosen by kind. Kind 0 lists a PlayerControlView's
 * settings rows from parallel title, subtitle and icon arrays, and kind 1 shows sticker images
 * from a list of asset paths. Settings rows whose player lacks the needed commands are collapsed
 * to zero size instead of removed, so positions stay fixed. Sticker binding works out a target
 * size from the view and loader config, then shows a cached bitmap or queues a load task on the
 * loader's executor with a per-URI lock. The untyped fields are reused per mode, so every method
 * casts them according to kind.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerControlView;

import com.cyvabex.kids.android.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantLock;

public final class SettingsOrStickerAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * Kind 0 keeps the control view, titles, subtitles and icons in host, source, texts and extra.
     * Kind 1 keeps the path list in host, the image options in source and the click handler in
     * extra.
     */
    public final int kind;
    public Object host;
    public Object source;
    public Object texts;
    public Object extra;

    /**
     * texts starts as an all-null array of the same length, so every subtitle is hidden until its
     * entry is filled. icons must be at least as long as titles, because rows read all three
     * arrays by position.
     */
    public SettingsOrStickerAdapter(PlayerControlView view, String[] titles, Drawable[] icons) {
        this.kind = 0;
        this.host = view;
        this.source = titles;
        this.texts = new String[titles.length];
        this.extra = icons;
    }

    /**
     * Kind 1 starts with every field null. host must be set to an ArrayList of paths before the
     * count is read, and source may stay null to use the loader's default options.
     */
    public SettingsOrStickerAdapter() {
        this.kind = 1;
    }

    /**
     * Position 0 needs command 13, and position 1 needs both 30 and 29; any other position is
     * enabled. With no player, every position is disabled. For example, position 1 with only
     * command 30 available is disabled.
     */
    public boolean isSettingEnabled(int i) {
        PlayerControlView controlView = (PlayerControlView) this.host;
        PlaybackController player = controlView.J1;
        if (player != null) {
            if (i == 0) {
                return ((PlayerCore) player).hasCommand(13);
            }
            if (i != 1 || ((PlayerCore) player).hasCommand(30) && ((PlayerCore) controlView.J1).hasCommand(29)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Kind 0 counts titles; any other kind counts the path list.
     */
    @Override
    public final int getItemCount() {
        int switch_possibilities = this.kind;
        int size;
        switch (switch_possibilities) {
            case 0:
                size = ((String[]) this.source).length;
                return size;

            default:
                size = ((ArrayList) this.host).size();
                return size;
        }
    }

    /**
     * Kind 0 uses the position as the item id.
     */
    @Override
    public long getItemId(int i) {
        int switch_possibilities = this.kind;
        long returned;
        switch (switch_possibilities) {
            case 0:
                returned = i;
                return returned;

            default:
                return super.getItemId(i);
        }
    }

    @Override
    public int getItemViewType(int i) {
        int switch_possibilities = this.kind;
        int returned;
        switch (switch_possibilities) {
            case 1:
                // Every sticker cell reports view type 1.
                returned = 1;
                return returned;

            default:
                return super.getItemViewType(i);
        }
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder qVar, int i) {
        switch (this.kind) {
            case 0: {
                SettingViewHolder settingsHolder = (SettingViewHolder) qVar;
                boolean isEnabled = isSettingEnabled(i);
                View view = settingsHolder.itemView;
                // Disabled rows get 0×0 layout params so they take no space but keep their
                // position. Enabled rows use -1 width and -2 height (MATCH_PARENT and
                // WRAP_CONTENT).
                if (isEnabled) {
                    view.setLayoutParams(new ItemLayoutParams(-1, -2));
                } else {
                    view.setLayoutParams(new ItemLayoutParams(0, 0));
                }
                settingsHolder.title.setText(((String[]) this.source)[i]);
                String subtitle = ((String[]) this.texts)[i];
                TextView textView = settingsHolder.subtitle;
                if (subtitle == null) {
                    // 8 is View.GONE: a null subtitle, like a null icon below, hides its view.
                    textView.setVisibility(8);
                } else {
                    textView.setText(subtitle);
                }
                Drawable drawable2 = ((Drawable[]) this.extra)[i];
                ImageView imageView = settingsHolder.icon;
                if (drawable2 == null) {
                    imageView.setVisibility(8);
                } else {
                    imageView.setImageDrawable(drawable2);
                }
                return;
            }

            default: {
                ItemHolder2 itemHolder = (ItemHolder2) qVar;
                String path = (String) ((ArrayList) this.host).get(i);
                HandlerHolder loader = HandlerHolder.getInstance();
                String uri = StringFormatter.join("assets://", path);
                View imageView = itemHolder.image;
                ImageOptions options = (ImageOptions) this.source;
                // The view is held through a WeakReference; each size and cache-key step below
                // reads it back and handles it being cleared.
                ItemHolder target = new ItemHolder(6, false);
                if (imageView != null) {
                    Reference viewRef = new WeakReference<>(imageView);
                    target.viewRef = viewRef;
                    LoaderConfig config = (LoaderConfig) loader.config;
                    // Binding needs an initialised loader config; without one, StateErrors.fail is
                    // called and no tag or listener is set.
                    if (config != null) {
                        LoadingListener listener = (LoadingListener) loader.defaultListener;
                        // Null options fall back to the config's default options.
                        if (options == null) {
                            options = config.defaultOptions;
                        }
                        // An empty URI removes this view's cache-key entry and clears its drawable
                        // instead of loading.
                        if (TextUtils.isEmpty(uri)) {
                            Map cacheKeys = (Map) ((PlayerComponents) loader.engine).cacheKeys;
                            View view = (View) viewRef.get();
                            cacheKeys.remove(Integer.valueOf(view == null ? target.hashCode() : view.hashCode()));
                            target.getView();
                            target.setImageDrawable(null);
                            target.getView();
                        } else {
                            LoaderConfig currentConfig = (LoaderConfig) loader.config;
                            DisplayMetrics displayMetrics = currentConfig.resources.getDisplayMetrics();
                            // The target size starts from the config's max size, or from the
                            // screen size when that is 0 or less; a positive measured or declared
                            // view size then overrides each dimension.
                            int targetWidth = currentConfig.maxWidth;
                            if (targetWidth <= 0) {
                                targetWidth = displayMetrics.widthPixels;
                            }
                            int targetHeight = currentConfig.maxHeight;
                            if (targetHeight <= 0) {
                                targetHeight = displayMetrics.heightPixels;
                            }
                            TargetSize defaultSize = TargetSizes.DEFAULT;
                            View widthView = (View) viewRef.get();
                            int width;
                            if (widthView != null) {
                                ViewGroup.LayoutParams layoutParams = widthView.getLayoutParams();
                                // WRAP_CONTENT (-2) skips the measured width. A non-positive
                                // measured width falls back to layoutParams.width, which is itself
                                // non-positive for MATCH_PARENT or WRAP_CONTENT. For example, an
                                // unmeasured view declared 200 wide yields 200.
                                if (layoutParams != null && layoutParams.width != -2) {
                                    width = widthView.getWidth();
                                } else {
                                    width = 0;
                                }
                                if (width <= 0 && layoutParams != null) {
                                    width = layoutParams.width;
                                }
                            } else {
                                width = 0;
                            }
                            if (width <= 0) {
                                // fall back to the view's max width, read by reflection
                                ImageView maxWidthView = (ImageView) viewRef.get();
                                if (maxWidthView != null) {
                                    width = ItemHolder.readIntField(maxWidthView, "mMaxWidth");
                                }
                            }
                            if (width > 0) {
                                targetWidth = width;
                            }
                            View heightView = (View) viewRef.get();
                            int height;
                            if (heightView != null) {
                                ViewGroup.LayoutParams layoutParams = heightView.getLayoutParams();
                                if (layoutParams != null && layoutParams.height != -2) {
                                    height = heightView.getHeight();
                                } else {
                                    height = 0;
                                }
                                if (height <= 0 && layoutParams != null) {
                                    height = layoutParams.height;
                                }
                            } else {
                                height = 0;
                            }
                            // Height follows the same steps as width, ending with the mMaxHeight
                            // field read by reflection.
                            if (height <= 0) {
                                ImageView maxHeightView = (ImageView) viewRef.get();
                                if (maxHeightView != null) {
                                    height = ItemHolder.readIntField(maxHeightView, "mMaxHeight");
                                }
                            }
                            if (height > 0) {
                                targetHeight = height;
                            }
                            TargetSize size = new TargetSize(targetWidth, targetHeight, 0, (byte) 0);
                            String memoryKey = new StringBuilder(uri).append("_").append(targetWidth).append("x").append(targetHeight)
                                    .toString();
                            Map cacheKeys = (Map) ((PlayerComponents) loader.engine).cacheKeys;
                            View keyView = (View) viewRef.get();
                            // Records the key now bound to this view, keyed by the view's hash, or
                            // by the target's hash once the view is gone.
                            cacheKeys.put(keyView == null ? target.hashCode() : keyView.hashCode(), memoryKey);
                            target.getView();
                            Bitmap bitmap = ((LoaderConfig) loader.config).memoryCache.get(memoryKey);
                            // A cached bitmap is applied directly unless it has been recycled;
                            // otherwise a load is queued.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                ImageLoaderNode displayer = options.displayer;
                                LoadSource loadSource = LoadSource.NETWORK;
                                ImageLoaderNode.applyBitmapToView(bitmap, target);
                                target.getView();
                            } else {
                                int loadingImageRes = options.loadingImageRes;
                                // The loading placeholder is shown only when the options name a
                                // resource.
                                if (loadingImageRes != 0) {
                                    Resources resources = ((LoaderConfig) loader.config).resources;
                                    target.setImageDrawable(loadingImageRes != 0 ? resources.getDrawable(loadingImageRes) : null);
                                }
                                WeakHashMap uriLocks = (WeakHashMap) ((PlayerComponents) loader.engine).uriLocks;
                                // One ReentrantLock per URI, created on first use in a
                                // WeakHashMap, is given to every load task for that URI.
                                ReentrantLock lock = (ReentrantLock) uriLocks.get(uri);
                                if (lock == null) {
                                    lock = new ReentrantLock();
                                    uriLocks.put(uri, lock);
                                }
                                LoadTask task = new LoadTask();
                                task.uri = uri;
                                task.target = target;
                                task.size = size;
                                task.options = options;
                                task.listener = listener;
                                task.lock = lock;
                                task.memoryKey = memoryKey;
                                PlayerComponents engine = (PlayerComponents) loader.engine;
                                // A Handler tied to the calling looper is created only when
                                // binding on the main thread; off the main thread the job gets
                                // null.
                                Handler handler = Looper.myLooper() == Looper.getMainLooper() ? new Handler() : null;
                                DisplayJob job = new DisplayJob(engine, task, handler);
                                PlayerComponents queueEngine = (PlayerComponents) loader.engine;
                                ((ExecutorService) queueEngine.executor).execute(new QueuedTask(queueEngine, job, false, 9));
                            }
                        }
                        // The tag and the click listener are set on each bound view once the
                        // config exists, whether the image came from cache or is still loading.
                        imageView.setTag(path);
                        imageView.setOnClickListener((StickerClickHandler) this.extra);
                    } else {
                        StateErrors.fail("ImageLoader must be init with configuration before using");
                    }
                } else {
                    ArgumentErrors.fail("view must not be null");
                }
                return;
            }
        }
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.kind) {
            case 0: {
                PlayerControlView playerControlView = (PlayerControlView) this.host;
                // Settings rows inflate with the control view's context, while sticker cells use
                // the parent's context.
                View inflate = LayoutInflater.from(playerControlView.getContext())
                        .inflate(R.layout.exo_styled_settings_list_item, viewGroup, false);
                return new SettingViewHolder(playerControlView, inflate);
            }

            default: {
                View inflate = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.image_editor_view_sticker_item, viewGroup, false);
                ItemHolder2 stickerHolder = new ItemHolder2(inflate);
                // The holder's image view is the R.id.img view of the inflated cell.
                stickerHolder.image = (ImageView) inflate.findViewById(R.id.img);
                return stickerHolder;
            }
        }
    }
}
