/*
 * Hosts a square doodle canvas built from three stacked layers (a background image, a stroke
 * layer, and an object layer for stickers, emoji, text and shapes), together with the toolbar and
 * the width, color, sticker, shape and text panels that feed it. Drawing arrives as DoodleData
 * actions, either live from one side or the other or replayed from a recorded history, and
 * applyItems sends each action by its type to stroke, clear, erase, placement or deletion code.
 * The listener's delegate holds that history with both sides' undo cursors. filterVisibleItems,
 * dropBeforeClear and groupByKey cut the history down to what is visible before restoreDoodle or
 * redrawStrokes rebuild the layers. While playbackRunning is set, each finished step posts message
 * 1 to playbackHandler, and stopPlay and resetPlayback withdraw those messages. While the layout
 * is attached, object moves and deletes made by touch arrive over an event bus and are recorded
 * and sent through the listener.
 */
package com.zenrimex.cyvabex.doodle;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrimex.cyvabex.conf.view.SheetBehavior;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectView;
import com.zenrimex.cyvabex.doodle.stickerlist.DoodleIndicatorAdapter;
import com.zenrimex.cyvabex.view.doodle.ColorSelectCustomLayout;
import com.zenrimex.cyvabex.view.doodle.ColorSelectRelativeLayout;
import com.zenrimex.cyvabex.view.doodle.ColorSelectViewPagerLayout;
import com.zenrimex.cyvabex.view.doodle.EraserWidthLayout;
import com.zenrimex.cyvabex.view.doodle.PaintWidthLayout;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.SquareImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AttrStyleables;
import unnamed.BrushController;
import unnamed.ConfirmDialogFragment;
import unnamed.ControlLayer;
import unnamed.DelayedHandler;
import unnamed.DensityUtils;
import unnamed.DisplayMetricsHelper;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import unnamed.DoodleContainer;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObject;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectActionEvent;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectDeleteEvent;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectEmoji;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectManager;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectShape;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectSticker;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectText;
import com.zenrimex.cyvabex.doodle.sticker.DoodleObjectTouchEvent;
import com.zenrimex.cyvabex.doodle.stickerlist.DoodleEmojiIndicatorEntity;
import com.zenrimex.cyvabex.doodle.stickerlist.DoodleIndicatorEntity;
import com.zenrimex.cyvabex.doodle.stickerlist.DoodleStickerItem;
import com.zenrimex.cyvabex.doodle.stickerlist.StickerListViewPagerAdapter;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.ui.BitmapFactoryUtils;
import com.cyvabex.ui.BitmapUtil;
import android.animation.AnimatorListenerAdapter;
import androidx.collection.SparseArrayCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import unnamed.EventBusProvider;
import io.reactivex.Observable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.core.graphics.Insets;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;
import unnamed.Logger;
import com.zenrimex.cyvabex.doodle.PaintFactory;
import unnamed.PlaybackHandler;
import io.reactivex.functions.Consumer;
import unnamed.SdkUtils;
import unnamed.SelectionLayer;
import unnamed.SheetStateCallback;
import unnamed.StickerLayer;
import com.zenrimex.cyvabex.doodle.stickerlist.DoodleStickerUtils;
import unnamed.StrokePoint;
import unnamed.StrokeReplayTask;
import unnamed.ThemeUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import unnamed.ViewRemover;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Action;
import kotlin.collections.CollectionsKt;

public class DoodleLayout extends FrameLayout implements DoodleContainer, DialogInterface.OnDismissListener,
        DoodleTextEditDialog.TextEditDoneListener {

    /**
     * Receives color picks and share, face-mode and close requests, and fronts the delegate that
     * records, parses, undoes and sends doodle actions. The button handlers skip their call while
     * it is null. applyClear, playStep, restoreDoodle and redrawFromHistory call it without a
     * check, so it has to be set before any clear, step or restore arrives.
     */
    public DoodleListener doodleListener;

    /**
     * Told when playJSON starts a replay and when stopPlay ends one; it may stay null.
     */
    public MovesPlayListener movesPlayListener;

    /**
     * The bottom, middle and top of the canvas. initViews adds them at child indexes 0, 1 and 2,
     * each canvasLength pixels square and centred, so strokes paint over the background and
     * objects over strokes; getDoodleCachedBitmap merges them in the same order.
     */
    public BackgroundView backgroundView;
    public DoodleView doodleView;
    public DoodleObjectView objectView;

    /**
     * Holds the tool bars. switchToolMode casts it to ConstraintLayout to show the shape menu
     * above the shape button, and fadeOperationContainer fades it while an object is touched.
     */
    public ViewGroup operationContainer;
    public ViewGroup buttonContainer;
    public ViewGroup topButtonContainer;

    public SquareImageView strokeButton;
    public SquareImageView stickerButton;
    public SquareImageView eraserButton;
    public SquareImageView shapeButton;
    public SquareImageView textButton;
    public SquareImageView faceModeButton;
    public SquareImageView undoButton;
    public SquareImageView redoButton;
    // 分享
    public ImageView shareButton;
    // 退出
    public SquareImageView exitButton;
    // 颜色
    public SquareImageView colorButton;

    /**
     * The panel area whose width updateFuncLayoutWidth sets. Its customColorShown flag is raised
     * when the custom color panel opens and lowered when that panel closes.
     */
    public ColorSelectRelativeLayout funcLayout;
    //橡皮擦粗细
    public EraserWidthLayout eraserWidthLayout;
    //画笔粗细
    public PaintWidthLayout paintWidthLayout;

    /**
     * The palette; a long press on one of its colors cross-fades it into colorRoundLayout through
     * animateColorPanel.
     */
    public ColorSelectViewPagerLayout colorPickerLayout;

    /**
     * The custom color panel. While it is visible, Back closes it again; an orientation change
     * also closes it and adopts its current color as the brush color.
     */
    public ColorSelectCustomLayout colorRoundLayout;

    /**
     * A new dialog is built each time the text tool opens one; while it shows, the function UI is
     * hidden and isLocked reports true.
     */
    public DoodleTextEditDialog textDialog;

    // The ButterKnife binding's fields (DoodleLayout_ViewBinding), the conference doodle menu among them.
    public ViewGroup mOperationContainer, mButtonContainer, mConfMenu;
    public SquareImageView mStrokeButton, mStickerButton, mEraserButton, mOnlineShare, mFaceModeButton, mDoodleUndo, mDoodleRedo,
            mDoodleExit, mColorButton, mConfBrush, mConfEraser, mConfArrow, mConfColor;
    public ColorSelectRelativeLayout layoutFuc;
    public EraserWidthLayout layoutEraserWidth;
    public PaintWidthLayout layoutPaintWidth;
    public ColorSelectViewPagerLayout layoutColorSelectViewPager;
    public ColorSelectCustomLayout layoutRoundSelectFrame;
    public com.cyvabex.view.CircleButton mBtnFold;
    public ImageView mColorDot;


    /**
     * Set on each call of showFaceModeHint, and true only when this side turned face mode off.
     */
    public boolean faceIntroPending;


    /**
     * The styles tested in this class are 1 to 5. This method needs the views that initViews
     * creates, and initViews calls it near its end. Style 3 hides the bottom bar, exit and share,
     * and takes strokes off the canvas. Style 4 gives the bar its own background and hides exit,
     * share and face mode. Any other value shows the drawing tools, with face mode shown only in
     * style 1 and stickers hidden only in style 2.
     */
    public void setDoodleStyle(int doodleStyle) {
        this.doodleStyle = doodleStyle;
        eraserWidthLayout.setDoodleStyle(doodleStyle);
        paintWidthLayout.setDoodleStyle(this.doodleStyle);
        colorPickerLayout.setDoodleStyle(this.doodleStyle);

        if (this.doodleStyle == 3) {
            setButtonContainerVisibility(false);
            exitButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            // A player (a replayed doodle): its canvas takes no strokes, so a touch reaches what holds it.
            brushController.strokeStyle = 2;
        } else {
            if (this.doodleStyle == 4) {
                buttonContainer.setBackgroundResource(R.drawable.bg_doodle_operate);
                exitButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                faceModeButton.setVisibility(View.GONE);
            } else {
                faceModeButton.setVisibility(this.doodleStyle == 1 ? View.VISIBLE : View.GONE);
                colorButton.setVisibility(View.VISIBLE);
                strokeButton.setVisibility(View.VISIBLE);
                eraserButton.setVisibility(View.VISIBLE);
                stickerButton.setVisibility(this.doodleStyle == 2 ? View.GONE : View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public enum ToolType {
        COLOR,BRUSH, ERASE, STICKER, SHAPE, TEXT
    }

    /**
     * The tool chosen in the toolbar. switchToolMode derives paintMode from it, and COLOR, STICKER
     * and TEXT all draw as BRUSH.
     */
    public ToolType toolMode = ToolType.BRUSH; //选中的编辑模式

    public enum PaintMode {
        BRUSH, ERASE, SHAPE
    }

    public PaintMode paintMode = PaintMode.BRUSH; //画笔模式

    /**
     * Turns touches on doodleView into strokes reported to layoutListener. switchToolMode sets its
     * strokeStyle to 1 for the brush and eraser, 2 for stickers and text, and 3 for shapes.
     */
    public BrushController brushController;
    public long lastTimestamp = -1L;

    public Paint brushPaint; //画笔
    public Paint eraserPaint; //橡皮擦
    public Paint shapePaint; //图形画笔

    /**
     * True from the moment playJSON starts a replay until stopPlay. While it is set, delegate
     * actions are drawn as replay steps through applyItems, and finished steps post message 1 to
     * playbackHandler.
     */
    public boolean playbackRunning;
    /**
     * Raised around redrawStrokes and applyLiveAction. While it is set, drawStrokeSegment posts no
     * playback message and leaves the progress alone, and beginStroke skips its erase check.
     */
    public boolean replaying;

    /**
     * Compared with 1 together with faceHalfHint; only then do the sticker sheet and the top
     * buttons leave room for topInset.
     */
    public int orientation;

    /**
     * The status bar height given to updateLayout; it is added to dp-converted margins, so it is
     * in pixels.
     */
    public int topInset;

    /**
     * The stroke that the latest type-3 action opened in beginStroke; type-1 points are added to
     * it. applyLiveAction and drawNewStroke read it without a null check, so a stroke start must
     * come before its points.
     */
    public StrokeState currentStroke;
    /**
     * When set, stopPlay and redrawStrokes mark it cancelled, after which drawStrokeSegment draws
     * nothing more of it.
     */
    public StrokeState pendingStroke;

    /**
     * Static, so shared by every DoodleLayout in the process. incrementAndGet makes the first
     * object id 1. That keeps new objects clear of id 0, which placeObject stamps straight onto
     * the stroke layer instead of keeping as an object.
     */
    public static final AtomicInteger sNextId = new AtomicInteger();

    /**
     * The screen density factor used by scaleWidth.
     */
    public float density;

    /**
     * The side of the square layers in pixels. From XML it may arrive as -1, -2 or -3, which
     * initViews turns into the short or long side of the screen.
     */
    public int canvasLength;

    public int backgroundColor;

    /**
     * A counter raised once each time an object comes to the top, either by a touch move in
     * onAttachedToWindow or by a live action in applyLiveAction. The new value goes into the
     * object's focusTimeMillis, so the most recently raised object holds the largest value.
     */
    public long drawSequence;

    /**
     * A multiplier for stickers and emoji: placeObject scales new ones by it, and the Lottie view
     * and the flying copy use it too. Shapes and text keep scale 1.
     */
    public float stickerDefaultScale = 1.0f;

    /**
     * Widths in panel units, before scaleWidth. switchToolMode maps them to five steps with bounds
     * 4, 12, 20 and 28, so the default 12 is the second step and draws 18 pixels at density 3.
     * shapeWidth is read only in initViews.
     */
    public int brushWidth = 12; //画笔粗细
    public int eraserWidth = 12; //橡皮擦粗细
    public int shapeWidth = 12; //图形粗细

    /**
     * Tested values: 1 shows the face-mode button, 2 hides stickers, 3 takes no strokes,
     * subscribes to no object events and flies moved objects to their new pose, 4 hides the exit,
     * share and face buttons, and 5 turns off Lottie sticker animations. 0 is the default.
     */
    public int doodleStyle = 0;

    /**
     * applyInsets does nothing while this is false, and nothing in this class sets it.
     */
    public boolean insetsEnabled;

    /**
     * With orientation 1, this moves the sticker sheet and the top buttons below the status bar.
     * When face mode turns on, it also adds a second line to the toast.
     */
    public boolean faceHalfHint;

    /**
     * Uses background color 0, which is fully transparent.
     */
    public DoodleLayout(Context context, int canvasLength, int doodleStyle) {
        this(context, canvasLength, doodleStyle, 0);
    }
    /**
     * Points of the stroke being received, collected until its end flag. A start flag empties the
     * list; an end flag moves its points into currentStroke and draws them.
     */
    public final ArrayList<StrokePoint> pendingPoints = new ArrayList<>(); //未绘制的点
    /**
     * Read only by initViews, where "arrow" would give shapePaint the other paint kind.
     */
    public String shapeType = "rectangle"; // 当前选择的图形类型,默认矩行
    public ObjectAnimator operationAlphaAnimator;

    /**
     * The object a Lottie animation is playing for; clearLottie draws it back onto the object
     * layer and clears the field.
     */
    public DoodleObject activeObject;

    public ObjectAnimator colorLayoutAnimator;
    public ObjectAnimator roundLayoutAnimator;

    /**
     * Non-null only while the sticker list is shown. removeStickerList clears all four together,
     * and a non-null stickerListView is the test for an open list.
     */
    public View stickerSheetRoot;
    public ViewGroup stickerListContent;
    public SheetBehavior stickerSheetBehavior;
    public View stickerListView;

    /**
     * Created once and kept. It is showing exactly when it has a parent, and closing it only takes
     * it out of operationContainer.
     */
    public DoodleShapeMenuView shapeMenuView;

    /**
     * Used only in style 3: placeObject flies flyImageView, a copy of a moved object, to the
     * object's new pose, and cancelFlyAnimation stops it.
     */
    public AnimatorSet stickerAnimator;
    public LottieAnimationView lottieView;
    public ImageView flyImageView;

    public final Path path = new Path();

    /**
     * Kept as one instance so that onDetachedFromWindow can remove the post that
     * onOrientationChanged made.
     */
    public final Runnable dismissShapeMenuTask = this::removeShapeMenu;

    /**
     * Given to brushController as its stroke listener in initViews.
     */
    public final LayoutChangeListener layoutListener = new LayoutChangeListener(this);
    public final StickerListViewPagerAdapter.OnItemClickListener stickerPageListener = this::onStickerItemClicked;
    /**
     * Both handlers need an owner, which is set on attach or by attachHandler and cleared by
     * resetPlayback and detachHandler.
     */
    public final PlaybackHandler playbackHandler = new PlaybackHandler();
    public final DelayedHandler delayedHandler = new DelayedHandler();

    /**
     * The fields are set before initViews runs, so it sizes the layers with canvasLength and
     * applies this doodleStyle and background color.
     */
    public DoodleLayout(Context context, int canvasLength, int doodleStyle, int backgroundColor) {
        super(context);
        this.canvasLength = canvasLength;
        this.doodleStyle = doodleStyle;
        this.backgroundColor = backgroundColor;
        initViews(context, null);
    }

    public DoodleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * canvasLength, doodleStyle and the background color are read from the attributes inside
     * initViews.
     */
    public DoodleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public void setDoodleListener(DoodleListener doodleListener) {
        this.doodleListener = doodleListener;
    }

    /** Hears the replay of a doodle's moves start, stop and complete. */
    public interface MovesPlayListener {
        void onStartPlay();

        void onStopPlay();

        void onCompletePlay();
    }

    public void setMovesPlayListener(MovesPlayListener movesPlayListener) {
        this.movesPlayListener = movesPlayListener;
    }

    public void setStickerDefaultScale(float stickerDefaultScale) {
        this.stickerDefaultScale = stickerDefaultScale;
    }

    /**
     * Passes the same flag to all three layers so they stay aligned.
     */
    public void setDisplayOffsetEnabled(boolean enabled) {
        backgroundView.setDisplayOffsetEnabled(enabled);
        doodleView.setDisplayOffsetEnabled(enabled);
        objectView.setDisplayOffsetEnabled(enabled);
    }

    public static void restoreButtonContainer(DoodleLayout layout) {
        layout.setButtonContainerVisibility(true);
    }

    /**
     * Empties the stroke layer and the object layer; the background layer keeps its image.
     */
    public final void clearAllLayers() {
        cleanView();
        clearAll();
    }

    public int getCanvasLength() {
        return canvasLength;
    }

    public View getTopButtonView() {
        return topButtonContainer;
    }

    /**
     * Before the canvas is saved (a doodle sent): a replay still running stops, so the layers hold
     * what was drawn.
     */
    public void saveState() {
        if (playbackRunning) {
            stopPlay();
        }
    }

    /**
     * 合成背景、笔迹和贴纸三层的位图
     */
    public Bitmap getDoodleCachedBitmap() {
        // Draws background, strokes and objects, bottom to top, into one new bitmap the size of
        // the stroke layer. Any exception on the way returns null, so callers must handle a
        // missing image.
        try {
            Bitmap backgroundBitmap = backgroundView.getSharedBitmap();
            Bitmap doodleBitmap = doodleView.getSharedBitmap();
            Bitmap objectBitmap = objectView.getSharedBitmap();
            Bitmap bitmap = BitmapUtil.createBitmap(doodleBitmap.getWidth(), doodleBitmap.getHeight());
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(backgroundBitmap, 0.0F, 0.0F, null);
            canvas.drawBitmap(doodleBitmap, 0.0F, 0.0F, null);
            canvas.drawBitmap(objectBitmap, 0.0F, 0.0F, null);
            canvas.save();
            canvas.restore();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The fraction of a replay done, from 0 to 1: the steps done plus the current step's share,
     * divided by the step count. With 4 steps, index 2 and a step half drawn, it is (2 - 1 + 0.5)
     * / 4 = 0.375. Outside a replay, or before its first step, it is 0.
     */
    public float getPlaybackProgress() {
        if (playbackRunning) {
            PlaybackHandler handler = playbackHandler;
            ArrayList items = handler.items;
            if (items != null && !items.isEmpty() && handler.index != 0) {
                float progress = handler.progress;
                // 贴纸动画播放中时取两者中较大的进度
                float current = lottieView.isAnimating() ? Math.max(progress, lottieView.getProgress()) : progress;
                return (handler.index - 1 + current) / handler.items.size();
            }
        }
        return 0.0F;
    }

    /**
     * 设置笔的颜色
     *
     * @param color 颜色
     */
    public void setDoodleColor(int color) {
        // The listener hears the color first. Then the button's icon is tinted and the brush and
        // shape paints take the color; the eraser paint is left as it is.
        if (doodleListener != null) {
            doodleListener.onColorSelected(color);
        }
        // mutate() gives this icon its own state, so the tint does not reach other users of the
        // same drawable.
        Drawable colorDrawable = SdkUtils.loadDrawable(getContext(), R.drawable.ic_color).mutate();
        DrawableCompat.setTint(colorDrawable, color);
        colorButton.setImageDrawable(colorDrawable);
        brushPaint.setColor(color);
        shapePaint.setColor(color);
    }

    /**
     * Hides or shows the top and bottom buttons together and lets the listener do the same for its
     * own controls. The text tool hides them while its dialog is open, and onDismiss brings them
     * back.
     */
    private void setAllFunctionUIVisibility(boolean visible) {
        if (doodleListener != null) {
            doodleListener.onSetCustomUIVisibility(visible);
        }
        setTopButtonsVisibility(visible);
        setButtonContainerVisibility(visible);
    }

    /**
     * INVISIBLE keeps the bar's space in the layout, so the canvas does not shift.
     */
    private void setButtonContainerVisibility(boolean visible) {
        buttonContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Styles 3 and 4 keep exit and share hidden, as setDoodleStyle left them.
     */
    private void setTopButtonsVisibility(boolean visible) {
        if (doodleStyle != 3 && doodleStyle != 4) {
            exitButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            shareButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        undoButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        redoButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only a brush stroke's start (type 3 with actionType 0) can be erased. It is reported erased
     * when the set stored under its uid holds its seqNo; any other item is never reported erased.
     */
    public static boolean isItemErased(DoodleData item, HashMap eraseMap) {
        if (item.type == 3 && item.actionType == 0) {
            Set erased = (Set) eraseMap.get(item.uid);
            if (erased != null && erased.contains(item.seqNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing file gives an empty string. Each line read gets a newline, and a read error
     * returns whatever was read before it.
     */
    public static String loadDoodleDataFromFile(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try (FileReader fileReader = new FileReader(fileName);
             BufferedReader reader = new BufferedReader(fileReader)) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            // 忽略
        }
        return sb.toString();
    }

    /**
     * The background is repainted with backgroundColor first. With a listener set, the JSON array
     * is split into background images and drawing actions. The actions go to the delegate as a new
     * snapshot, and then either a replay starts or, with shouldClear, the layers are rebuilt at
     * once.
     */
    public final void playJSON(String doodleJson, boolean shouldClear) {
        BackgroundView background = backgroundView;
        int color = background.backgroundColor = backgroundColor;
        // SRC replaces each pixel, alpha included, so a transparent color also wipes an earlier
        // background.
        background.canvas.drawColor(color, PorterDuff.Mode.SRC);
        background.invalidate();
        if (doodleListener != null) {
            try {
                JSONArray serializedArray = new JSONArray(doodleJson);
                List<JSONObject> actions = new ArrayList<>();
                boolean hasBackground = false;
                for (int idx = 0; idx < serializedArray.length(); idx++) {
                    JSONObject json = serializedArray.optJSONObject(idx);
                    // Entries that are not objects are skipped with a warning rather than failing
                    // the whole array.
                    if (json == null) {
                        Logger.warn("DoodleLayout", "Ignore invalid doodle item");
                        continue;
                    }
                    if ("doodle_backgroundImage".equals(json.optString("action"))) {
                        // The first background entry that decodes wins and later ones are skipped,
                        // but a failed one lets the next one try. Background entries never join
                        // the actions.
                        if (!hasBackground) {
                            hasBackground = decodeBackground(json.optString("value"));
                        }
                        continue;
                    }
                    actions.add(json);
                }
                DoodleDelegateData doodleSnapshot = new DoodleDelegateData(actions);
                doodleListener.onDelegateSetData(doodleSnapshot);
                // Without clearing, playback of the new snapshot starts; with clearing, the layers
                // are rebuilt at once from the current snapshot's steps, and only when it has any.
                if (!shouldClear) {
                    playbackRunning = true;
                    if (movesPlayListener != null) {
                        movesPlayListener.onStartPlay();
                    }
                    // Sending through playbackHandler makes it the message's target, so it
                    // receives what 0; the messages that finished steps post afterwards use what
                    // 1.
                    playbackHandler.sendMessage(Message.obtain(delayedHandler, 0));
                } else {
                    if (doodleListener != null) {
                        List steps = doodleListener.onDelegateGetData().getJsonList();
                        if (!steps.isEmpty()) {
                            clearAllLayers();
                            for (Object step : steps) {
                                playStep(step);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed array leaves the repainted background and changes nothing else.
                return;
            }
        }
    }

    /**
     * One recorded step of a doodle's file ({"action", "value", ...}, DoodleRecorder): the
     * listener's delegate parses it and calls its actions back into this layout.
     */
    public final void playStep(Object step) {
        // The step must be a JSONObject. A missing action or value reaches the delegate as an
        // empty string, since optString returns that.
        JSONObject json = (JSONObject) step;
        doodleListener.onDelegateParseData(json.optString("action"), json.optString("value"));
    }

    /**
     * Accepts either a JSON object whose "data" holds base64 or the base64 text itself, decodes it
     * into a bitmap and hands the bitmap to backgroundView. Returns false for empty input, empty
     * data, bytes that are not an image, or invalid base64.
     */
    public final boolean decodeBackground(String backgroundJson) {
        if (TextUtils.isEmpty(backgroundJson)) {
            Logger.warn("DoodleLayout", "Ignore empty doodle background");
            return false;
        }
        String base64Data = backgroundJson;
        try {
            // Text that is not JSON keeps the whole string as base64. JSON without "data" yields
            // an empty string, which is refused below.
            JSONObject backgroundObject = new JSONObject(backgroundJson);
            base64Data = backgroundObject.optString("data");
        } catch (JSONException ignored) {
            // 不是 JSON 时按 base64 数据处理
        }
        if (TextUtils.isEmpty(base64Data)) {
            Logger.warn("DoodleLayout", "Ignore empty doodle background data");
            return false;
        }
        Bitmap backgroundBitmap = null;
        try {
            // Malformed base64 makes decode throw IllegalArgumentException, which is logged below
            // as an invalid background.
            byte[] backgroundBytes = Base64.decode(base64Data, Base64.NO_WRAP);
            backgroundBitmap = BitmapFactory.decodeByteArray(backgroundBytes, 0, backgroundBytes.length);
            // decodeByteArray returns null when the bytes are in no image format it knows.
            if (backgroundBitmap == null) {
                Logger.warn("DoodleLayout", "Ignore unsupported doodle background");
                return false;
            }
            backgroundView.setBackgroundBitmap(backgroundBitmap);
            return true;
        } catch (IllegalArgumentException e) {
            Logger.error("DoodleLayout", "Ignore invalid doodle background", e);
        } finally {
            if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                backgroundBitmap.recycle();
            }
        }
        return false;
    }

    /**
     * GONE, unlike the INVISIBLE used for the bars, gives the button's space to its neighbours.
     */
    public void setRedoButtonVisible(boolean visible) {
        redoButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setUndoButtonVisible(boolean visible) {
        undoButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setShapeButtonVisible(boolean visible) {
        shapeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTextButtonVisible(boolean visible) {
        textButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 切换操作
     *
     * @param newMode 新的操作模式
     * @param close   是否要关闭前一个操作界面的弹窗并切换新操作的弹窗，true 处理弹窗，false，不处理弹窗
     */
    public final void switchToolMode(ToolType newMode, boolean close) {
        ToolType lastStyle = toolMode;
        // Picking the tool already selected skips both switches. With close set, the panel code
        // below then toggles that tool's panel, so a second tap on the brush hides the width panel
        // that the first tap showed.
        if (newMode != lastStyle) {
            toolMode = newMode;
            // Leaving a tool deselects its button; leaving an object tool also takes objectView's
            // own touch listener away.
            switch (lastStyle) {
                case COLOR:
                case BRUSH:
                    strokeButton.setSelected(false);
                    break;
                case ERASE:
                    eraserButton.setSelected(false);
                    break;
                case STICKER:
                    stickerButton.setSelected(false);
                    objectView.setOnTouchListener(null);
                    break;
                case SHAPE:
                    shapeButton.setSelected(false);
                    objectView.setOnTouchListener(null);
                    break;
                case TEXT:
                    textButton.setSelected(false);
                    objectView.setOnTouchListener(null);
                    break;
            }
            // strokeStyle goes to brushController, and the object tools give objectView its own
            // touch listener back.
            switch (newMode) {
                case COLOR:
                case BRUSH:
                    paintMode = PaintMode.BRUSH;
                    brushController.strokeStyle = 1;
                    strokeButton.setSelected(true);
                    break;
                case ERASE:
                    paintMode = PaintMode.ERASE;
                    brushController.strokeStyle = 1;
                    eraserButton.setSelected(true);
                    break;
                case STICKER:
                    paintMode = PaintMode.BRUSH;
                    brushController.strokeStyle = 2;
                    stickerButton.setSelected(true);
                    objectView.setOnTouchListener(objectView);
                    break;
                case SHAPE:
                    paintMode = PaintMode.SHAPE;
                    brushController.strokeStyle = 3;
                    shapeButton.setSelected(true);
                    objectView.setOnTouchListener(objectView);
                    break;
                case TEXT:
                    paintMode = PaintMode.BRUSH;
                    brushController.strokeStyle = 2;
                    textButton.setSelected(true);
                    objectView.setOnTouchListener(objectView);
                    break;
            }
            // Only the previous tool's panel is closed here; leaving the sticker list also brings
            // back the bottom bar it hid.
            if (close) {
                switch (lastStyle) {
                    case COLOR:
                        colorPickerLayout.setVisibility(GONE);
                        colorRoundLayout.setVisibility(GONE);
                        break;
                    case BRUSH:
                        paintWidthLayout.setVisibility(GONE);
                        break;
                    case ERASE:
                        eraserWidthLayout.setVisibility(GONE);
                        break;
                    case STICKER:
                        setButtonContainerVisibility(true);
                        removeStickerList();
                        break;
                    case SHAPE:
                        removeShapeMenu();
                        break;
                    case TEXT:
                        if (textDialog != null && textDialog.isShowing()) {
                            textDialog.dismiss();
                        }
                        break;
                }
            }
        }
        // Without close, only selection and modes change; no panel opens or closes.
        if (!close) {
            return;
        }
        switch (newMode) {
            case COLOR:
                // Opens or closes the palette, attaching its listeners each time it opens. Closing
                // it hides the custom color panel as well.
                if (colorPickerLayout.getVisibility() != View.VISIBLE) {
                    colorPickerLayout.setVisibility(View.VISIBLE);
                    colorPickerLayout.setColorListener(colorSelectListener);
                    colorRoundLayout.setOnColorChangeListener(this::setDoodleColor);
                } else if (colorPickerLayout.getVisibility() == View.VISIBLE) {
                    colorPickerLayout.setVisibility(View.GONE);
                    colorRoundLayout.setVisibility(View.GONE);
                }
                break;
            case BRUSH:
                if (paintWidthLayout.getVisibility() != View.VISIBLE) {
                    paintWidthLayout.setVisibility(View.VISIBLE);
                    // Maps the width to the panel's five steps: up to 4 is step 0, 5 to 12 step 1,
                    // 13 to 20 step 2, 21 to 28 step 3, and above 28 step 4. The default 12
                    // selects step 1.
                    int brushIndex;
                    if (brushWidth <= 4) {
                        brushIndex = 0;
                    } else if (brushWidth <= 12) {
                        brushIndex = 1;
                    } else if (brushWidth <= 20) {
                        brushIndex = 2;
                    } else if (brushWidth <= 28) {
                        brushIndex = 3;
                    } else {
                        brushIndex = 4;
                    }
                    paintWidthLayout.setSelectedIndex(brushIndex);
                    // The panel's choice comes back through setBrushWidth.
                    paintWidthLayout.widthSelectListener = this::setBrushWidth;
                } else if (paintWidthLayout.getVisibility() == View.VISIBLE) {
                    paintWidthLayout.setVisibility(View.GONE);
                }
                break;
            case ERASE:
                if (eraserWidthLayout.getVisibility() != View.VISIBLE) {
                    eraserWidthLayout.setVisibility(View.VISIBLE);
                    int eraserIndex;
                    if (eraserWidth <= 4) {
                        eraserIndex = 0;
                    } else if (eraserWidth <= 12) {
                        eraserIndex = 1;
                    } else if (eraserWidth <= 20) {
                        eraserIndex = 2;
                    } else if (eraserWidth <= 28) {
                        eraserIndex = 3;
                    } else {
                        eraserIndex = 4;
                    }
                    eraserWidthLayout.setSelectedIndex(eraserIndex);
                    eraserWidthLayout.widthSelectListener = this::setEraserWidth;
                } else if (eraserWidthLayout.getVisibility() == View.VISIBLE) {
                    eraserWidthLayout.setVisibility(View.GONE);
                }
                break;
            case STICKER:
                // The list is rebuilt from its layout each time it opens, after any earlier one is
                // taken away.
                removeStickerList();
                stickerListView = View.inflate(getContext(), R.layout.layout_sticker_list, null);
                stickerSheetRoot = stickerListView.findViewById(R.id.sheet_root);
                stickerListContent = (ViewGroup) stickerListView.findViewById(R.id.sticker_list_content);
                // Style 4 uses its own panel background.
                stickerListContent.setBackgroundResource(doodleStyle == 4 ? R.drawable.bg_im_sticker_panel_layer : R.drawable.bg_call_sticker_panel_layer);
                SheetBehavior behavior = SheetBehavior.from(stickerListContent);
                stickerSheetBehavior = behavior;
                // The sheet always settles at a rest state (conf/view/SheetBehavior), so it snaps.
                behavior.stateCallback = new SheetStateCallback(this, 0);
                updateStickerSheetTop();
                ViewPager stickerViewPager = (ViewPager) stickerListView.findViewById(R.id.viewpager);
                StickerListViewPagerAdapter stickerPagerAdapter = new StickerListViewPagerAdapter(getContext(), stickerPageListener);
                stickerViewPager.setAdapter(stickerPagerAdapter);
                // Page 1 matches indicator row 1, the entry built as selected below.
                stickerViewPager.setCurrentItem(1);

                RecyclerView recyclerView = (RecyclerView) stickerListView.findViewById(R.id.recycler_view);
                DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
                itemAnimator.setSupportsChangeAnimations(false);
                recyclerView.setItemAnimator(itemAnimator);

                // Nine indicator entries in a fixed order; the pager's pages map onto them through
                // indicatorPosition.
                ArrayList indicatorItems = CollectionsKt.arrayListOf(new MultiItemEntity[]{
                        new DoodleIndicatorEntity(2131233258, false, false),
                        new DoodleIndicatorEntity(2131233255, true, false),
                        new DoodleIndicatorEntity(2131233254, false, false),
                        new DoodleIndicatorEntity(2131233252, false, false),
                        new DoodleIndicatorEntity(2131233240, false, true),
                        new DoodleIndicatorEntity(2131233257, false, true),
                        new DoodleIndicatorEntity(2131233251, false, true),
                        new DoodleIndicatorEntity(2131233253, false, true),
                        new DoodleIndicatorEntity(2131233239, false, true)
                });
                // Entry 1 gets the emoji section as a sub-item and is expanded without animation.
                // That puts the section row at position 2, which is the layout hasEmojiSection
                // tests for.
                DoodleIndicatorEntity selectItem = (DoodleIndicatorEntity) indicatorItems.get(1);
                DoodleIndicatorAdapter indicatorAdapter = new DoodleIndicatorAdapter(indicatorItems);
                indicatorAdapter.bindToRecyclerView(recyclerView);
                DoodleEmojiIndicatorEntity sectionItem = new DoodleEmojiIndicatorEntity();
                sectionItem.expanded = false;
                selectItem.addSubItem(sectionItem);
                indicatorAdapter.expand(1, false);
                // Paging inside the emoji section selects the matching emoji indicator, and a tap
                // on an indicator turns the emoji page.
                stickerPagerAdapter.setOnEmojiPageChangeListener(indicatorAdapter.emojiIndicatorAdapter::selectPosition);
                indicatorAdapter.onIndicatorClickListener = (adapter, view, position) -> stickerPagerAdapter.setEmojiCurrentItem(position);
                stickerViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int page) {
                        // Turning a page selects its row and scrolls to it, shifted past the emoji
                        // section row when that row is shown.
                        int position = indicatorPosition(indicatorAdapter, page);
                        indicatorAdapter.selectPosition(position);
                        recyclerView.smoothScrollToPosition(position);
                    }
                });
                indicatorAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (adapter.getItem(position) instanceof DoodleIndicatorEntity) {
                        stickerViewPager.setCurrentItem(indicatorPage(indicatorAdapter, position));
                    }
                });
                // A click on the list's own view returns to the brush and closes the list through
                // switchToolMode.
                stickerListView.setOnClickListener(v -> switchToolMode(ToolType.BRUSH, true));

                // The list takes the full height, a width from getStickerListWidth, and is centred
                // horizontally.
                FrameLayout.LayoutParams stickerListLayoutParams = new LayoutParams(
                        getStickerListWidth(),
                        LayoutParams.MATCH_PARENT
                );
                stickerListLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

                ViewRemover.removeFromParent(stickerListView);
                addView(stickerListView, stickerListLayoutParams);
                setButtonContainerVisibility(false);
                break;
            case SHAPE:
                // 记录图形菜单，避免重复创建；关闭时只从容器移除，保留缓存实例
                if (shapeMenuView == null || shapeMenuView.getParent() == null) {
                    if (shapeMenuView == null) {
                        shapeMenuView = new DoodleShapeMenuView(getContext());
                        // 图形菜单按钮点击事件的回调
                        shapeMenuView.setShapeTypeWidthSelectListener(this);
                    }
                    DoodleShapeMenuView menuView = shapeMenuView;
                    SquareImageView anchor = shapeButton;
                    ConstraintLayout container = (ConstraintLayout) operationContainer;
                    // Fades alpha to 1 from its present value over 250 ms; showAbove places the
                    // menu in the container above the shape button when the animation starts.
                    ObjectAnimator showAnimator = ObjectAnimator.ofFloat(menuView, "alpha", 1.0F);
                    showAnimator.setDuration(250L);
                    showAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            menuView.showAbove(container, anchor);
                        }
                    });
                    menuView.showAnimator = showAnimator;
                    showAnimator.start();
                } else {
                    operationContainer.removeView(shapeMenuView);
                }

                break;
            case TEXT:
                // Tapping the text tool while its dialog shows closes the dialog. Otherwise a new
                // dialog opens with the brush color, and this layout hears both its result and its
                // dismissal.
                if (textDialog != null && textDialog.isShowing()) {
                    textDialog.dismiss();
                    break;
                }
                textDialog = new DoodleTextEditDialog(getContext(), brushPaint.getColor());
                textDialog.setTextEditDoneListener(this);
                textDialog.setOnDismissListener(this);
                textDialog.show();
                // The controls stay hidden until onDismiss brings them back.
                setAllFunctionUIVisibility(false);
                break;
        }
    }

    /**
     * 颜色栏显示效果，退出颜色栏效果一致
     *
     * @param isToColorPickerLayout 是否显示论盘颜色栏，true，隐藏色板，显示论盘，false，显示色板，隐藏论盘
     */
    public final void animateColorPanel(boolean isToColorPickerLayout) {
        // Earlier animators lose their listeners before being cancelled, so an end action from a
        // reversed fade cannot hide the panel now being shown.
        cancelPanelAnimators();
        if (isToColorPickerLayout) {
            colorLayoutAnimator = ObjectAnimator.ofFloat(colorPickerLayout, "alpha", 0f).setDuration(250);
            colorLayoutAnimator.addListener(onEnd(() -> colorPickerLayout.setVisibility(GONE)));

            roundLayoutAnimator = ObjectAnimator.ofFloat(colorRoundLayout, "alpha", 1).setDuration(250);

            // In this direction colorRoundLayout becomes visible when the palette's fade-out
            // starts, and the palette goes GONE when that fade ends.
            colorLayoutAnimator.addListener(onStart(() -> colorRoundLayout.setVisibility(VISIBLE)));
        } else {
            colorLayoutAnimator = ObjectAnimator.ofFloat(colorPickerLayout, "alpha", 1).setDuration(250);
            colorLayoutAnimator.addListener(onStart(() -> colorPickerLayout.setVisibility(VISIBLE)));

            roundLayoutAnimator = ObjectAnimator.ofFloat(colorRoundLayout, "alpha", 0f).setDuration(250);
            roundLayoutAnimator.addListener(onEnd(() -> colorRoundLayout.setVisibility(GONE)));

        }
        colorLayoutAnimator.start();
        roundLayoutAnimator.start();

    }

    /**
     * 更新操作区整体的透明度
     *
     * @param isTranslucent true完全不透明
     */
    public final void fadeOperationContainer(boolean isTranslucent) {
        if (operationAlphaAnimator != null) {
            operationAlphaAnimator.cancel();
            operationAlphaAnimator = null;
        }
        // Starts from the present alpha, so a fade cut short carries on from where it stopped;
        // nothing runs when alpha already has the target value.
        float alpha = operationContainer.getAlpha();
        if (isTranslucent && alpha != 1) {
            operationAlphaAnimator = ObjectAnimator.ofFloat(operationContainer, "alpha", alpha, 1f).setDuration(200);
        } else if (!isTranslucent && alpha != 0) {
            operationAlphaAnimator = ObjectAnimator.ofFloat(operationContainer, "alpha", alpha, 0f).setDuration(200);
        }
        if (operationAlphaAnimator != null) {
            operationAlphaAnimator.start();
        }
    }

    /**
     * 停止当前播放
     */
    public final void stopPlay() {
        // Clears the flag first, so strokes drawn during the cleanup post no new step. It then
        // withdraws pending step messages, cancels the stroke being drawn, drops the live paths
        // and ends any sticker or fly animation.
        playbackRunning = false;
        if (movesPlayListener != null) {
            movesPlayListener.onStopPlay();
        }
        // Only what 1 is removed here; resetPlayback removes every message and callback.
        playbackHandler.removeMessages(1);
        if (pendingStroke != null) {
            pendingStroke.cancelled = true;
        }
        doodleView.paths.clear();
        doodleView.postInvalidate();

        clearLottie();
        cancelFlyAnimation();
    }

    /**
     * 切换人脸模式按钮状态并提示
     *
     * @param leftScreen 是否为本端操作
     * @param isFull     是否开启
     */
    public final void showFaceModeHint(boolean leftScreen, boolean isFull) {
        // Each call resets the flag, which is true only when this side turned face mode off.
        faceIntroPending = leftScreen && !isFull;

        // The button and the toast change only when the state really changes, and the toast shows
        // only while the layout is visible.
        if (isFull != faceModeButton.isSelected()) {
            faceModeButton.setSelected(isFull);

            if (getVisibility() == VISIBLE) {
                int messageId;

                if (isFull) {
                    if (leftScreen) {
                        messageId = R.string.Doodle_face_on;
                    } else {
                        messageId = R.string.Doodle_face_peer_on;
                    }
                } else {
                    if (leftScreen) {
                        messageId = R.string.Doodle_face_off;
                    } else {
                        messageId = R.string.Doodle_face_peer_off;
                    }
                }

                // Turning face mode on with faceHalfHint set adds a second line to the toast.
                if (isFull && faceHalfHint) {
                    ToastUtils.showText(getContext().getString(messageId) + "\n" + getContext().getString(R.string.Doodle_face_half_hint));
                } else {
                    ToastUtils.showRes(messageId);
                }
            }
        }
    }

    /**
     * 清除画布
     */
    public final void cleanView() {
        // The live paths go too, and CLEAR mode sets every pixel of the stroke canvas to
        // transparent.
        doodleView.paths.clear();
        Canvas canvas = doodleView.canvas;
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        doodleView.invalidate();
    }

    /**
     * 清除所有贴纸对象
     */
    public final void clearAll() {
        // Hands each object back to DoodleObjectManager, then empties the list and redraws the
        // layer; the Lottie and fly views go as well.
        StickerLayer layer = objectView.objectLayer;
        ArrayList objects = layer.objects;
        int size = objects.size();
        int i = 0;
        while (i < size) {
            DoodleObject item = (DoodleObject) objects.get(i);
            i++;
            // Each object's recycle field drops by one before the object is released.
            item.recycle--;
            DoodleObjectManager.getInstance().releaseItem(layer.getContext(), item);
        }
        objects.clear();
        layer.updateBitmap();
        layer.postInvalidate();
        activeObject = null;
        clearLottie();
        cancelFlyAnimation();
    }

    /**
     * Gives the snapshot to the delegate, then at once redraws every visible segment after the
     * last clear, skipping erased brush strokes and the erase records themselves. The undo and
     * redo buttons then follow the delegate's state.
     */
    public final void restoreDoodle(DoodleDelegateData snapshot) {
        doodleListener.onDelegateSetData(snapshot);
        ArrayList snapshotItems = dropBeforeClear(filterVisibleItems(doodleListener.onDelegateGetData()));
        HashMap eraseMap = groupByKey(snapshotItems);
        for (Object segment : snapshotItems) {
            List<DoodleData> items = (List<DoodleData>) segment;
            if (!items.isEmpty()) {
                DoodleData first = items.get(0);
                if (!isItemErased(first, eraseMap)) {
                    // An erase record's effect is already contained in the skipped strokes, so the
                    // record itself is not drawn.
                    if (first.type != 10) {
                        applyItems(items, true, null);
                    }
                }
            }
        }
        undoButton.setEnabled(doodleListener.onDelegateCanUndo());
        redoButton.setEnabled(doodleListener.onDelegateCanRedo());
    }

    public final void replayDoodle(DoodleDelegateData snapshot) {
        // Handles objects only: deletions remove them and placements draw them, while stroke
        // starts, points and erase records are left out.
        ArrayList items = dropBeforeClear(filterVisibleItems(snapshot));
        for (Object segment : items) {
            for (DoodleData item : (List<DoodleData>) segment) {
                if (item.type == 4) {
                    removeObject(item, true);
                } else if (item.type != 3 && item.type != 1 && item.type != 10) {
                    placeObject(item, true);
                }
            }
        }
    }

    /**
     * 重置播放
     */
    public final void resetPlayback() {
        // Removes every pending message and callback of both handlers, and their owner. Until
        // onAttachedToWindow or attachHandler sets the owner again, the handlers have no layout.
        playbackHandler.removeCallbacksAndMessages(null);
        playbackHandler.owner = null;

        delayedHandler.removeCallbacksAndMessages(null);
        delayedHandler.owner = null;

        doodleView.paths.clear();
        doodleView.postInvalidate();
    }

    /**
     * Plays a sticker's Lottie animation over its object, using the object's pose. Returns false
     * in style 5, for a name without a raw resource, or for an id not on the canvas; callers then
     * move playback on themselves.
     */
    public final boolean playLottie(String stickerName, float x, float y, float scale, int objectId, float rotation) {
        if (doodleStyle != 5) {
            clearLottie();
            int lottieRes = DoodleStickerUtils.findRawResourceId(getContext(), stickerName);
            // activeObject is taken only when a resource was found, and clearLottie will draw this
            // object back.
            if (lottieRes > 0 && (activeObject = objectView.findObjectById(objectId)) != null) {
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(DensityUtils.dp2px(180), DensityUtils.dp2px(180));
                layoutParams.gravity = Gravity.CENTER;
                objectView.addView(lottieView, layoutParams);

                lottieView.setTranslationX(x);
                lottieView.setTranslationY(y);
                lottieView.setRotation(rotation);
                // The same scale rule as for stickers: stickerDefaultScale times the action's
                // scale, so 1.5 and 2 give 3.
                lottieView.setScaleX(stickerDefaultScale * scale);
                lottieView.setScaleY(stickerDefaultScale * scale);
                // clearLottie removes all animator listeners each time, so this end listener does
                // not pile up across plays.
                lottieView.addAnimatorListener(onEnd(this::onStickerAnimationEnd));

                lottieView.setAnimation(lottieRes);
                lottieView.playAnimation();
                return true;
            }
        }
        return false;
    }

    /**
     * 更新功能栏宽度
     */
    public final void updateFuncLayoutWidth() {
        int width;
        // A tablet uses a fixed width, a landscape phone uses the window height so the panel
        // matches the short side, and a portrait phone uses the full width.
        if (ThemeUtils.isTablet(getContext())) {
            width = getContext().getResources().getDimensionPixelSize(R.dimen.call_doodle_operation_width);
        } else if (ThemeUtils.isLandscape(getContext())) {
            width = DisplayMetricsHelper.getWindowMetrics(getContext()).heightPixels;
        } else {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        ViewGroup.LayoutParams lp = funcLayout.getLayoutParams();
        lp.width = width;
        funcLayout.setLayoutParams(lp);
    }

    /**
     * The widest screens get 640 dp, tablets 414 dp, landscape phones the window height, and
     * portrait phones the full width.
     */
    private int getStickerListWidth() {
        if (getContext().getResources().getInteger(R.integer.screen_layout_size) >= 840) {
            return DensityUtils.dp2px(640);
        } else if (ThemeUtils.isTablet(getContext())) {
            return DensityUtils.dp2px(414);
        } else if (ThemeUtils.isLandscape(getContext())) {
            return DisplayMetricsHelper.getWindowMetrics(getContext()).heightPixels;
        } else {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * Places the sheet below the status bar in face mode with orientation 1, and 90 dp down
     * otherwise. The peek height is set to the dimension, capped by the room left. At density 3
     * with a layout 2000 px high, the margin is 270 px, so the cap is 1730 px.
     */
    public final void updateStickerSheetTop() {
        if (stickerSheetRoot == null) {
            return;
        }
        int topMargin;
        if (faceHalfHint && orientation == 1) {
            topMargin = topInset + DensityUtils.dp2px(16);
        } else {
            topMargin = DensityUtils.dp2px(90);
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) stickerSheetRoot.getLayoutParams();
        lp.topMargin = topMargin;
        stickerSheetRoot.setLayoutParams(lp);

        int peekHeight = Math.min(getHeight() - topMargin,
                getContext().getResources().getDimensionPixelOffset(R.dimen.call_sticker_panel_peek_height));
        stickerListContent.setMinimumHeight(peekHeight);
        stickerSheetBehavior.setPeekHeight(peekHeight);
    }

    /**
     * 屏幕布局变化后重新调整各面板
     */
    public final void onOrientationChanged() {
        updateFuncLayoutWidth();
        if (stickerListView != null) {
            ViewGroup.LayoutParams slp = stickerListView.getLayoutParams();
            slp.width = getStickerListWidth();
            stickerListView.setLayoutParams(slp);
        }
        // Closes the custom color panel and keeps its color as the brush color.
        if (colorRoundLayout.getVisibility() == View.VISIBLE) {
            funcLayout.customColorShown = false;
            animateColorPanel(false);
            setDoodleColor(colorRoundLayout.getCurrentColor());
        }
        if (shapeMenuView != null && shapeMenuView.getParent() != null) {
            // Posted on shapeButton, so the menu is removed later on the UI thread rather than
            // during this call.
            shapeButton.post(dismissShapeMenuTask);
        }
    }

    /**
     * 按人脸模式调整顶部按钮栏的边距
     */
    public final void applyInsets(Insets insetsPadding) {
        // With faceHalfHint and orientation 1, the bar drops by topInset plus 6 dp and takes no
        // top padding; otherwise it sits 6 dp down with the insets' top as padding. With a 24 px
        // inset at density 2, the first case gives a 36 px margin.
        if (!insetsEnabled) {
            return;
        }
        boolean faceOnTop = faceHalfHint && orientation == 1;
        int topMargin = DensityUtils.dp2px(6) + (faceOnTop ? topInset : 0);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topButtonContainer.getLayoutParams();
        if (lp.topMargin != topMargin) {
            lp.topMargin = topMargin;
            topButtonContainer.setLayoutParams(lp);
        }
        topButtonContainer.setPadding(insetsPadding.left, faceOnTop ? 0 : insetsPadding.top, insetsPadding.right, 0);
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        // A doodle hidden from view stops its replay.
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE) {
            stopPlay();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // The handlers get their owner first, so even style 3 can play; style 3 then gets no
        // object events at all.
        super.onAttachedToWindow();
        playbackHandler.owner = this;
        delayedHandler.owner = this;
        if (doodleStyle == 3) return;
        EventBusProvider bus = EventBusProvider.bus;
        Observable doodleEvents = bus.ofType(DoodleObjectActionEvent.class);
        Consumer errorConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        // A sticker, text or shape moved by the user comes to the top, is stored as an object
        // action of its new pose, and the action is recorded and sent.
        Observable doodleEventStream = new ObservableDoOnEach(doodleEvents, (Consumer<DoodleObjectActionEvent>) e -> e.object.focusTimeMillis = drawSequence += 1L, errorConsumer, emptyAction, Functions.EMPTY_ACTION);
        // concatMap keeps the events in order, so the object actions are sent in the order the
        // moves happened.
        Observable<DoodleData> mappedStream = ((Observable<DoodleObjectActionEvent>) doodleEventStream).concatMap(e -> Observable.just(toObjectData(e.object)));
        Observable doodleStream = new ObservableDoOnEach(mappedStream, (Consumer<DoodleData>) this::sendObjectData, errorConsumer, emptyAction, Functions.EMPTY_ACTION);

        // While one of this layout's objects is touched the operation bar fades out and a running
        // sticker animation ends; the bar comes back when the touch ends (state 1).
        Observable stateEvents = bus.ofType(DoodleObjectTouchEvent.class).filter(e -> objectView.findObjectById(e.id) != null);
        Observable stateEventStream = new ObservableDoOnEach(stateEvents, (Consumer<DoodleObjectTouchEvent>) e -> fadeOperationContainer(e.state == 1), errorConsumer, emptyAction, Functions.EMPTY_ACTION);
        Observable stateStream = new ObservableDoOnEach(stateEventStream, (Consumer<DoodleObjectTouchEvent>) e -> {
                    if (e.state == 0) {
                        clearLottie();
                        cancelFlyAnimation();
                    }
                }, errorConsumer, emptyAction, Functions.EMPTY_ACTION)
                .onErrorResumeNext(Observable.empty());

        // An object dropped on the delete icon leaves the canvas, and its delete is recorded and
        // sent.
        Observable syncEvents = bus.ofType(DoodleObjectDeleteEvent.class);
        Observable syncEventStream = new ObservableDoOnEach(syncEvents, (Consumer<DoodleObjectDeleteEvent>) e -> removeObject(toDeleteData(e.id), true), errorConsumer, emptyAction, Functions.EMPTY_ACTION);
        // The three streams run as one subscription, which RxLifecycleAndroid.bindView ends when
        // the view detaches.
        Observable.merge(doodleStream, stateStream,
                        new ObservableDoOnEach(syncEventStream, (Consumer<DoodleObjectDeleteEvent>) e -> sendObjectData(toDeleteData(e.id)), errorConsumer, emptyAction, Functions.EMPTY_ACTION))
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe();
    }

    /**
     * Back closes what is open over the canvas first: the sticker list, the shape menu, the custom
     * color panel. True when one was closed; false leaves the back press to the screen.
     */
    public boolean onBackPressed() {
        if (stickerListView != null) {
            removeStickerList();
            return true;
        }
        if (shapeMenuView != null && shapeMenuView.getParent() != null) {
            removeShapeMenu();
            return true;
        }
        if (colorRoundLayout.getVisibility() == View.VISIBLE) {
            funcLayout.customColorShown = false;
            animateColorPanel(false);
            return true;
        }
        return false;
    }

    /** A point of a path from the DoodleDelegate (live or replayed). */
    public void onDoodleAction(DoodleData data, boolean immediate) {
        applyDelegateAction(data, immediate);
    }

    /** The brush that starts a path. */
    public void onDoodleBrushAction(DoodleData data, boolean immediate) {
        applyDelegateAction(data, immediate);
    }

    /** A sticker, emoji, text or shape placed on the canvas. */
    public void onDoodleObjectAction(DoodleData data, boolean immediate) {
        applyDelegateAction(data, immediate);
    }

    /**
     * Deletes follow the same route.
     */
    public void onDoodleObjectDeleteAction(DoodleData data, boolean immediate) {
        applyDelegateAction(data, immediate);
    }

    /**
     * An action of a replay's step is drawn as the step (a path at the pace its points were drawn
     * unless immediate), and the step's end moves the replay on; any other is drawn as it arrives.
     */
    private void applyDelegateAction(DoodleData data, boolean immediate) {
        if (playbackRunning) {
            applyItems(Collections.singletonList(data), immediate, null);
        } else {
            applyLiveAction(data, null);
        }
    }

    /**
     * A clear from the delegate empties both drawing layers and moves a replay on.
     */
    public void onDoodleCleanAction() {
        applyClear();
    }

    public boolean isPlaying() {
        return playbackRunning;
    }

    /**
     * Gives the playback handlers this layout as their owner, as attaching to a window does; for a
     * layout that plays without being attached (an offscreen doodle being drawn into an image).
     */
    public final void attachHandler() {
        playbackHandler.owner = this;
        delayedHandler.owner = this;
    }

    /** Stops the playback and releases the handlers' owner again. */
    public final void detachHandler() {
        stopPlay();
        playbackHandler.owner = null;
        delayedHandler.owner = null;
    }

    /**
     * 退出涂鸦需要清除引用
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any replay, drops all handler messages and the face-mode state, closes the dialogs
        // and menus tied to the layout, and cancels the fades, so nothing keeps running against a
        // detached view.
        lastTimestamp = -1L;
        stopPlay();
        resetPlayback();
        showFaceModeHint(false, false);
        // 关闭涂鸦引导弹窗
        ConfirmDialogFragment.dismissByTag(((FragmentActivity) getContext()).getSupportFragmentManager(), "DialogFragmentDoodleFaceIntroduction");
        ConfirmDialogFragment.dismissByTag(((FragmentActivity) getContext()).getSupportFragmentManager(), "DialogFragmentDoodleFaceClean");
        if (operationAlphaAnimator != null) {
            operationAlphaAnimator.cancel();
            operationAlphaAnimator = null;
        }
        cancelPanelAnimators();
        removeShapeMenu();
        // Removes a pending post from onOrientationChanged.
        shapeButton.removeCallbacks(dismissShapeMenuTask);
        // 关闭打字dialog
        if (textDialog != null && textDialog.isShowing()) {
            textDialog.dismiss();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Brings back the controls hidden when the text dialog opened, and asks the listener to
        // hide the system UI again.
        setAllFunctionUIVisibility(true);
        if (doodleListener != null) {
            doodleListener.onHideSystemUI();
        }
    }

    /**
     * Keeps the segments that neither side has undone. Own segments (non-empty uid) are kept up to
     * the seqNo at this side's cursor, and empty-uid segments up to the seqNo at the peer cursor.
     * A cursor below 0 hides every segment of that side with seqNo 0 or more. With this side's
     * cursor at seqNo 7, an own segment with seqNo 8 is dropped and one with 7 is kept. A null or
     * empty snapshot gives an empty list.
     */
    public static ArrayList filterVisibleItems(DoodleDelegateData snapshot) {
        ArrayList<List<DoodleData>> filtered = new ArrayList<>();
        if (snapshot == null) {
            return filtered;
        }
        List snapshotItems = snapshot.getDataList();
        if (snapshotItems.isEmpty()) {
            return filtered;
        }
        // 超出撤销位置的操作不可见
        int undoOrder = -1;
        if (snapshot.getMyDataCursor() >= 0) {
            List<DoodleData> undoItem = (List<DoodleData>) snapshot.getMyDataList().get(snapshot.getMyDataCursor());
            undoOrder = undoItem.get(0).seqNo;
        }
        int redoOrder = -1;
        if (snapshot.getPeerDataCursor() >= 0) {
            List<DoodleData> redoItem = (List<DoodleData>) snapshot.getPeerDataList().get(snapshot.getPeerDataCursor());
            redoOrder = redoItem.get(0).seqNo;
        }
        for (Object segment : snapshotItems) {
            List<DoodleData> items = (List<DoodleData>) segment;
            if (items.isEmpty()) {
                continue;
            }
            DoodleData first = items.get(0);
            int id = first.seqNo;
            if (first.uid.isEmpty() && id > redoOrder) {
                continue;
            }
            if (!first.uid.isEmpty() && id > undoOrder) {
                continue;
            }
            filtered.add(items);
        }
        return filtered;
    }

    /**
     * Keeps the non-empty segments after the last clear (type 7), dropping the clear itself too.
     * [A, clear, B, C] gives [B, C], and a list with no clear comes back whole, minus empty
     * segments.
     */
    public static ArrayList dropBeforeClear(List snapshot) {
        ArrayList<List<DoodleData>> lastSeg = new ArrayList<>();
        for (Object item : snapshot) {
            List<DoodleData> segment = (List<DoodleData>) item;
            if (!segment.isEmpty() && segment.get(0).type == 7) {
                lastSeg.clear();
                continue;
            }
            if (segment.isEmpty()) continue;
            lastSeg.add(segment);
        }
        return lastSeg;
    }

    /**
     * Merges the erased-stroke maps of all erase records (type 10) into a map from uid to a set.
     * Records {u1: [3]} and {u1: [5], u2: [2]} give {u1: {3, 5}, u2: {2}}; segments of other types
     * add nothing.
     */
    public static HashMap groupByKey(List segments) {
        HashMap<String, Set<String>> eraseMap = new HashMap<>();
        for (Object item : segments) {
            List<DoodleData> segment = (List<DoodleData>) item;
            if (segment.isEmpty()) continue;
            DoodleData first = segment.get(0);
            if (first.type != 10) continue;
            HashMap erasedStrokes = first.erasedStrokes;
            if (erasedStrokes == null) continue;
            for (Object entry : erasedStrokes.entrySet()) {
                Map.Entry eraseInfos = (Map.Entry) entry;
                Set<String> erased = eraseMap.get(eraseInfos.getKey());
                if (erased == null) {
                    erased = new HashSet<>();
                    eraseMap.put((String) eraseInfos.getKey(), erased);
                }
                erased.addAll((Collection<String>) eraseInfos.getValue());
            }
        }
        return eraseMap;
    }

    /**
     * Only takes the menu out of operationContainer; the instance stays cached for the next open.
     */
    public final void removeShapeMenu() {
        if (shapeMenuView != null && shapeMenuView.getParent() != null) {
            operationContainer.removeView(shapeMenuView);
        }
    }

    /**
     * Style 5 plays no animations, so there is nothing to clear.
     */
    public final void clearLottie() {
        if (doodleStyle == 5) return;
        if (activeObject != null) {
            objectView.drawObject(activeObject);
            activeObject = null;
        }
        // The listeners go before the cancel, so ending the animation here does not also run
        // onStickerAnimationEnd and post a step.
        lottieView.removeAllAnimatorListeners();
        lottieView.cancelAnimation();
        objectView.removeView(lottieView);
    }

    public final void cancelPanelAnimators() {
        if (colorLayoutAnimator != null) {
            colorLayoutAnimator.removeAllListeners();
            colorLayoutAnimator.cancel();
            colorLayoutAnimator = null;
        }
        if (roundLayoutAnimator != null) {
            roundLayoutAnimator.removeAllListeners();
            roundLayoutAnimator.cancel();
            roundLayoutAnimator = null;
        }
    }

    /**
     * Taking the list away brings back the bottom bar and drops all four sheet references, so
     * later checks of stickerListView see no list.
     */
    public final void removeStickerList() {
        if (stickerListView != null) {
            ViewRemover.removeFromParent(stickerListView);
            setButtonContainerVisibility(true);
            stickerSheetRoot = null;
            stickerListContent = null;
            stickerSheetBehavior = null;
            stickerListView = null;
        }
    }

    /**
     * Only style 3 flies objects, so other styles return at once.
     */
    public final void cancelFlyAnimation() {
        if (doodleStyle != 3) return;
        if (stickerAnimator != null) {
            stickerAnimator.removeAllListeners();
            stickerAnimator.cancel();
        }
        objectView.removeView(flyImageView);
    }

    /**
     * Inflates the layout, finds and wires the buttons and panels, reads any XML attributes,
     * resolves canvasLength, and builds the paints and the three layers before applying the style
     * and a white brush color. The order matters: setDoodleStyle and setDoodleColor touch the
     * buttons, panels and paints created before them.
     */
    public final void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.doodle_layout, this, true);
        operationContainer = (ViewGroup) findViewById(R.id.operation_container);
        buttonContainer = (ViewGroup) findViewById(R.id.button_container);
        topButtonContainer = (ViewGroup) findViewById(R.id.top_button_container);

        strokeButton = (SquareImageView) findViewById(R.id.stroke);
        strokeButton.setOnClickListener(v -> onPaintStrokeWidthClicked());
        stickerButton = (SquareImageView) findViewById(R.id.sticker);
        stickerButton.setOnClickListener(v -> onStickerClicked());
        eraserButton = (SquareImageView) findViewById(R.id.eraser);
        eraserButton.setOnClickListener(v -> onEraserClicked());
        shapeButton = (SquareImageView) findViewById(R.id.shape);
        shapeButton.setOnClickListener(v -> switchToolMode(ToolType.SHAPE, true));
        textButton = (SquareImageView) findViewById(R.id.text);
        textButton.setOnClickListener(v -> switchToolMode(ToolType.TEXT, true));

        shareButton = (ImageView) findViewById(R.id.onlineShare);
        shareButton.setOnClickListener(v -> onShareClicked());

        faceModeButton = (SquareImageView) findViewById(R.id.face_mode);
        faceModeButton.setOnClickListener(v -> onToggleFaceMode());

        exitButton = (SquareImageView) findViewById(R.id.doodle_exit);
        exitButton.setOnClickListener(v -> onExitPressed());

        undoButton = (SquareImageView) findViewById(R.id.undo);
        undoButton.setOnClickListener(v -> onDoodleUndo());
        redoButton = (SquareImageView) findViewById(R.id.redo);
        redoButton.setOnClickListener(v -> onDoodleRedo());

        colorButton = (SquareImageView) findViewById(R.id.color);
        colorButton.setOnClickListener(v -> onPaintColorClicked());

        funcLayout = (ColorSelectRelativeLayout) findViewById(R.id.layout_func);
        eraserWidthLayout = (EraserWidthLayout) findViewById(R.id.layout_eraser_width);
        paintWidthLayout = (PaintWidthLayout) findViewById(R.id.layout_paint_width);
        colorPickerLayout = (ColorSelectViewPagerLayout) findViewById(R.id.layout_color_select_view_pager);
        colorRoundLayout = (ColorSelectCustomLayout) findViewById(R.id.layout_round_select_frame);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrStyleables.doodleLayout);
            // getLayoutDimension turns match_parent into -1 and wrap_content into -2, which are
            // resolved below. It throws when the attribute is absent, so XML use needs a canvas
            // length.
            canvasLength = typedArray.getLayoutDimension(2, "canvasLength");
            doodleStyle = typedArray.getInt(3, 0);
            backgroundColor = typedArray.getColor(1, 0);

            int strokeId = typedArray.getResourceId(0, R.drawable.doodle_brush_selector);
            strokeButton.setImageResource(strokeId);

            int eraserId = typedArray.getResourceId(4, R.drawable.doodle_eraser_selector);
            eraserButton.setImageResource(eraserId);

            int stickerId = typedArray.getResourceId(7, R.drawable.doodle_sticker_selector);
            stickerButton.setImageResource(stickerId);

            int undoId = typedArray.getResourceId(9, R.drawable.doodle_undo_selector);
            undoButton.setImageResource(undoId);

            int redoId = typedArray.getResourceId(5, R.drawable.doodle_redo_selector);
            redoButton.setImageResource(redoId);

            int shapeId = typedArray.getResourceId(6, R.drawable.doodle_shape_selector);
            shapeButton.setImageResource(shapeId);

            int textId = typedArray.getResourceId(8, R.drawable.doodle_text_selector);
            textButton.setImageResource(textId);

            typedArray.recycle();
        }
        // There is nothing to undo or redo yet; the delegate's state enables the buttons later.
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);

        DisplayMetrics dm = DisplayMetricsHelper.getScreenMetrics(context);
        // -1 takes the screen's shorter side and -2 or -3 the longer; any other value is a size in
        // pixels. A 1080×2400 screen gives 1080 for -1 and 2400 for -2.
        if (canvasLength == -1) {
            canvasLength = Math.min(dm.widthPixels, dm.heightPixels);
        } else if (canvasLength == -2 || canvasLength == -3) {
            canvasLength = Math.max(dm.widthPixels, dm.heightPixels);
        }

        brushController = new BrushController();
        brushController.strokeListener = layoutListener;

        density = context.getResources().getDisplayMetrics().density;

        brushPaint = PaintFactory.create(0);
        brushPaint.setStrokeWidth(scaleWidth(brushWidth));

        eraserPaint = PaintFactory.create(1);
        eraserPaint.setStrokeWidth(scaleWidth(eraserWidth));

        shapePaint = PaintFactory.create(!"arrow".equals(shapeType) ? 2 : 3);
        shapePaint.setStrokeWidth(scaleWidth(shapeWidth));

        // One params object serves all three layers: canvasLength square and centred.
        LayoutParams layoutParams = new LayoutParams(canvasLength, canvasLength);
        layoutParams.gravity = Gravity.CENTER;
        backgroundView = new BackgroundView(context, canvasLength);
        addView(backgroundView, 0, layoutParams);
        doodleView = new DoodleView(context, canvasLength);
        addView(doodleView, 1, layoutParams);

        // 贴纸层：贴纸、选中框和控制层三层叠加
        DoodleObjectView stickerView = new DoodleObjectView(context);
        // Three layers of canvasLength size inside the object view: objects at the bottom, then a
        // selection layer, then the control layer on top.
        stickerView.touchEnabled = true;
        stickerView.canvasLength = canvasLength;
        stickerView.objectLayer = new StickerLayer(stickerView.getContext(), canvasLength);
        stickerView.selectionLayer = new SelectionLayer(stickerView.getContext(), canvasLength);
        stickerView.controlLayer = new ControlLayer(stickerView.getContext());
        stickerView.addView(stickerView.objectLayer, new ViewGroup.LayoutParams(canvasLength, canvasLength));
        stickerView.addView(stickerView.selectionLayer, new ViewGroup.LayoutParams(canvasLength, canvasLength));
        stickerView.addView(stickerView.controlLayer, new ViewGroup.LayoutParams(canvasLength, canvasLength));
        objectView = stickerView;
        addView(stickerView, 2, layoutParams);
        backgroundView.setBackgroundColor(backgroundColor);

        // Touches on the stroke layer go straight to brushController.
        doodleView.setOnTouchListener((v, event) -> brushController.onTouchEvent(event));

        lottieView = new LottieAnimationView(context);
        flyImageView = new ImageView(context);
        // Matches toolMode's starting value, BRUSH.
        strokeButton.setSelected(true);
        updateFuncLayoutWidth();
        showFaceModeHint(false, false);
        // Runs after the views and paints exist; the brush starts white.
        setDoodleStyle(doodleStyle);
        setDoodleColor(context.getColor(android.R.color.white));
    }

    /**
     * 重绘所有未被擦除的笔迹
     */
    public final void redrawStrokes(List history) {
        // Rebuilds the stroke layer from a history. It cancels the stroke in progress, wipes the
        // layer and replays each unerased segment's stroke starts and points at once, with
        // replaying set so no playback message is posted. Erase records leave out the strokes they
        // name rather than painting over them.
        ArrayList segments = dropBeforeClear(history);
        HashMap eraseMap = groupByKey(segments);
        if (pendingStroke != null) {
            pendingStroke.cancelled = true;
        }
        doodleView.paths.clear();
        doodleView.postInvalidate();
        // The finally block resets the flag even if a step throws.
        replaying = true;
        try {
            cleanView();
            int size = segments.size();
            int i = 0;
            while (i < size) {
                List<DoodleData> segment = (List<DoodleData>) segments.get(i);
                i++;
                // Only the segment's first item decides whether the segment is erased.
                if (!segment.isEmpty() && !isItemErased(segment.get(0), eraseMap)) {
                    for (DoodleData action : segment) {
                        int type = action.type;
                        if (type == 3) {
                            beginStroke(action);
                            continue;
                        }
                        if (type == 1) {
                            drawNewStroke(action, true);
                        }
                    }
                }
            }
        } finally {
            replaying = false;
        }
    }

    /**
     * Draws one action as it arrives, outside a replay's pacing. A point extends currentStroke;
     * anything else goes through applyItems at once, and its object is brought to the top. history
     * is passed to applyItems for its erase checks, and null skips them.
     */
    public final void applyLiveAction(DoodleData action, List history) {
        replaying = true;
        try {
            if (action.type == 1) {
                ArrayList points = currentStroke.points;
                points.add(new StrokePoint(action.x, action.y, action.intval, action.flag));
                StrokeState stroke = currentStroke;
                // Only the newest segment is drawn, with isReplay false, so a brush stroke is
                // invalidated point by point.
                drawStrokeSegment(stroke, stroke.points.size() - 1, false);
            } else {
                applyItems(Collections.singletonList(action), true, history);
                DoodleObject item = objectView.findObjectById(action.id);
                if (item != null) {
                    // 把对象移到最上层
                    item.focusTimeMillis = drawSequence += 1L;
                    objectView.removeObject(item);
                    objectView.drawObject(item);
                }
            }
        } finally {
            replaying = false;
        }
    }

    /**
     * Dispatches each action by type: 1 is a point, 7 a clear, 10 an erase record, 3 a stroke
     * start and 4 a delete; any other type is an object placement. An empty list does nothing, and
     * immediate draws without the replay's delays.
     */
    public final void applyItems(List actions, boolean immediate, List history) {
        if (!actions.isEmpty()) {
            Handler handler = playbackHandler;
            // With a history, an action list whose first action is erased in it is skipped whole;
            // in a replay, message 1 still goes out so the next step comes.
            if (history != null) {
                HashMap eraseMap = groupByKey(history);
                if (isItemErased((DoodleData) actions.get(0), eraseMap)) {
                    if (playbackRunning) {
                        handler.sendEmptyMessage(1);
                    }
                    return;
                }
            }
            for (DoodleData action : (List<DoodleData>) actions) {
                int type = action.type;
                if (type == 1) {
                    drawNewStroke(action, immediate);
                } else if (type == 7) {
                    applyClear();
                } else if (type == 10) {
                    // An erase record needs a history to redraw from, so without one it is
                    // ignored.
                    if (history == null) {
                        continue;
                    }
                    redrawStrokes(history);
                    if (playbackRunning) {
                        handler.sendEmptyMessageDelayed(1, immediate ? 0L : 250L);
                    }
                } else if (type == 3) {
                    beginStroke(action);
                } else if (type == 4) {
                    removeObject(action, immediate);
                } else {
                    placeObject(action, immediate);
                }
            }
        }
    }

    /**
     * Adds one point to a stroke and draws it; flag bit 1 marks the start and bit 2 the end. Brush
     * strokes stay live paths in doodleView until their end commits them to the canvas, while
     * other strokes draw straight onto the canvas. A cancelled stroke draws nothing.
     */
    public final void drawStrokeSegment(StrokeState stroke, int index, boolean isReplay) {
        if (stroke.cancelled) return;
        Paint strokeEraserPaint = stroke.eraserPaint;
        Path strokePath = stroke.path;
        StrokePoint point = (StrokePoint) stroke.points.get(index);
        int flags = point.flags;
        float x = point.x;
        float y = point.y;
        boolean isStart = (flags & 1) != 0;
        if (isStart) {
            strokePath.moveTo(x, y);
            stroke.startX = x;
            stroke.startY = y;
        } else {
            // 非起点
            float lastX = stroke.lastX;
            float lastY = stroke.lastY;
            // Curves through the previous point to the midpoint, which smooths the line. From (10,
            // 10) to a new point (20, 30), the curve uses (10, 10) as its control point and ends
            // at (15, 20).
            strokePath.quadTo(lastX, lastY, (lastX + x) / 2.0F, (lastY + y) / 2.0F);
            if (stroke.mode == PaintMode.BRUSH) {
                if (!isReplay) {
                    doodleView.postInvalidate();
                }
            } else if (!isReplay && (flags & 2) == 0) {
                // A non-brush path is drawn as it grows, except at its end point, which the end
                // branch below draws.
                doodleView.drawPath(strokePath, strokeEraserPaint);
            }
        }
        // At the end point, a stroke whose end lies near both its start and the previous point is
        // drawn as a dot. Otherwise a brush path is committed with the paint kept for it, and any
        // other path is drawn once more.
        if ((flags & 2) != 0) {
            if (BrushController.isNear(x, y, stroke.startX, stroke.startY) && BrushController.isNear(x, y, stroke.lastX, stroke.lastY)) {
                // 小于预设最小距离
                doodleView.drawPoint(x, y, stroke.mode != PaintMode.ERASE ? stroke.brushPaint : strokeEraserPaint);
                if (stroke.mode == PaintMode.BRUSH) {
                    if (strokePath != null) {
                        doodleView.paths.remove(strokePath);
                    }
                    doodleView.postInvalidate();
                }
            } else {
                // 大于预设最小距离
                // 调用path effect进行绘制
                if (stroke.mode == PaintMode.BRUSH) {
                    // Removing the path from the live map returns its paint, so the path is drawn
                    // onto the canvas once and is no longer drawn as a live path.
                    Paint paint = (Paint) doodleView.paths.remove(strokePath);
                    if (paint != null && strokePath != null && !strokePath.isEmpty()) {
                        doodleView.canvas.drawPath(strokePath, paint);
                    }
                    doodleView.postInvalidate();
                } else {
                    doodleView.drawPath(strokePath, strokeEraserPaint);
                }
            }
            strokePath.reset();
            stroke.lastY = -1.0f;
            stroke.startY = -1.0f;
            stroke.lastX = -1.0f;
            // 当前stroke绘制完成后，触发计时器
            if (playbackRunning && !replaying) {
                // Each finished stroke moves a replay on: at once when it was drawn in one go, and
                // 250 ms later when paced.
                playbackHandler.sendEmptyMessageDelayed(1, isReplay ? 0L : 250L);
            }
        }
        stroke.lastX = x;
        stroke.lastY = y;
        // The current step's progress is points drawn over points in the stroke, so index 4 of 10
        // points gives 0.5.
        if (playbackRunning && !isReplay && !replaying) {
            playbackHandler.progress = (index + 1.0f) / stroke.points.size();
        }
    }

    /**
     * Collects one point into pendingPoints. When its end flag arrives, the batch joins
     * currentStroke and is drawn: all at once when immediate, otherwise by a StrokeReplayTask on a
     * new thread.
     */
    public final void drawNewStroke(DoodleData action, boolean immediate) {
        StrokePoint point = new StrokePoint(action.x, action.y, action.intval, action.flag);
        ArrayList<StrokePoint> batch = pendingPoints;
        if ((action.flag & 1) != 0) {
            batch.clear();
        }
        batch.add(point);
        if ((action.flag & 2) != 0) {
            StrokeState target = currentStroke;
            target.points.addAll(batch);
            if (immediate) {
                int count = batch.size();
                for (int i = 0; i < count; i++) {
                    drawStrokeSegment(target, i, true);
                }
                return;
            }
            StrokeReplayTask task = new StrokeReplayTask(0, this, target);
            new Thread(task).start();
        }
    }

    /**
     * Opens a new stroke as currentStroke from a stroke-start action. actionType 0 is a brush
     * stroke with the action's width and color, and 1 is an eraser with the action's width; any
     * other value keeps StrokeState's defaults.
     */
    public final void beginStroke(DoodleData action) {
        StrokeState stroke = new StrokeState();
        currentStroke = stroke;
        int mode = action.actionType;
        if (mode == 0) {
            // Outside replays and redraws, a brush stroke already erased in the visible history is
            // opened cancelled, so its points draw nothing.
            if (!playbackRunning && !replaying) {
                if (doodleListener != null && isItemErased(action, groupByKey(dropBeforeClear(filterVisibleItems(doodleListener.onDelegateGetData()))))) {
                    currentStroke.cancelled = true;
                    return;
                }
            }
            currentStroke.mode = PaintMode.BRUSH;
            currentStroke.brushPaint.setStrokeWidth(action.brushWidth);
            currentStroke.brushPaint.setColor(action.brushColor);
            Path strokePath = currentStroke.path;
            Paint paint = currentStroke.brushPaint;
            if (strokePath != null && paint != null) {
                // A copy of the paint goes in with the path, so the stroke shows live while it
                // grows.
                doodleView.paths.put(strokePath, new Paint(paint));
                doodleView.postInvalidate();
            }
        } else if (mode == 1) {
            stroke.mode = PaintMode.ERASE;
            stroke.eraserPaint.setStrokeWidth(action.brushWidth);
        }
    }

    /**
     * Empties strokes and objects, refreshes undo and redo from the delegate and, in a replay,
     * moves on to the next step.
     */
    public final void applyClear() {
        clearAllLayers();
        undoButton.setEnabled(doodleListener.onDelegateCanUndo());
        redoButton.setEnabled(doodleListener.onDelegateCanRedo());
        if (playbackRunning) {
            playbackHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Places or moves an object, and does nothing when the action's id belongs to the object being
     * touched. An id already on the canvas moves that object, flying it in style 3 when paced. A
     * new id builds the object from its bitmap, while id 0 stamps the bitmap onto the stroke layer
     * instead. Unless an animation takes over, a replay then moves on.
     */
    public final void placeObject(DoodleData action, boolean immediate) {
        if (objectView.getActiveObject() == null || objectView.getActiveObject().id != action.id) {
            int objectId = action.id;
            if (objectId != 0 && objectView.findObjectById(objectId) != null) {
                // In style 3, paced moves fly a copy from the old pose to the new one over 250 ms;
                // onFlyAnimationEnd then sets the pose and takes playback on.
                if (!immediate) {
                    int id = action.id;
                    String stickerName = action.name;
                    float x = action.x;
                    float y = action.y;
                    float scale = action.scale;
                    float rotation = action.rotate;
                    if (doodleStyle == 3) {
                        cancelFlyAnimation();
                        DoodleObject item = objectView.findObjectById(id);
                        if (item != null) {
                            // 图形和文字不使用贴纸默认缩放
                            float itemScale;
                            if (!(item instanceof DoodleObjectShape) && !(item instanceof DoodleObjectText)) {
                                itemScale = stickerDefaultScale;
                            } else {
                                itemScale = 1.0F;
                            }
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.CENTER;
                            objectView.addView(flyImageView, params);
                            flyImageView.setImageBitmap(item.bitmap);
                            flyImageView.setTranslationX(item.mTranslateX);
                            flyImageView.setTranslationY(item.mTranslateY);
                            flyImageView.setRotation(item.mDegrees);
                            flyImageView.setScaleX(item.mScale * itemScale);
                            flyImageView.setScaleY(item.mScale * itemScale);
                            // All five properties animate together from the object's current pose
                            // to the action's pose.
                            ObjectAnimator moveX = ObjectAnimator.ofFloat(flyImageView, "translationX", item.mTranslateX, x);
                            ObjectAnimator moveY = ObjectAnimator.ofFloat(flyImageView, "translationY", item.mTranslateY, y);
                            ObjectAnimator rotate = ObjectAnimator.ofFloat(flyImageView, "rotation", item.mDegrees, rotation);
                            float fromScale = item.mScale * itemScale;
                            float toScale = itemScale * scale;
                            ObjectAnimator scaleX = ObjectAnimator.ofFloat(flyImageView, "scaleX", fromScale, toScale);
                            ObjectAnimator scaleY = ObjectAnimator.ofFloat(flyImageView, "scaleY", item.mScale * itemScale, toScale);
                            stickerAnimator = new AnimatorSet();
                            stickerAnimator.play(moveX).with(moveY).with(rotate).with(scaleX).with(scaleY);
                            stickerAnimator.addListener(onEnd(() -> onFlyAnimationEnd(item, x, y, scale, rotation, id, stickerName)));
                            stickerAnimator.setDuration(250L);
                            stickerAnimator.start();
                            return;
                        }
                    }
                }
                // Immediate moves, and paced moves outside style 3, set the pose at once; a paced
                // move then plays the sticker's animation if it has one.
                objectView.transformObject(objectView.findObjectById(action.id), action.x, action.y, action.scale, action.rotate);
                if (!immediate) {
                    if (playLottie(action.name, action.x, action.y, action.scale, action.id, action.rotate)) {
                        return;
                    }
                }
            } else {
                // The bitmap comes from the shape or text data for types 6 and 5, from the image
                // file when there is no name, or otherwise from the named drawable resource.
                int type = action.type;
                Bitmap bitmap;
                if (type == 6) {
                    bitmap = DoodleObjectShape.Companion.getInitBitmap(action.shape, action.startX, action.startY, action.endX, action.endY, action.brushWidth, action.brushColor);
                } else if (type == 5) {
                    bitmap = DoodleObjectText.Companion.getInitBitmap(action.text, action.brushWidth, action.brushColor);
                } else if (TextUtils.isEmpty(action.name)) {
                    if (!TextUtils.isEmpty(action.imagePath)) {
                        bitmap = BitmapFactoryUtils.decodeFile(action.imagePath);
                    } else {
                        bitmap = null;
                    }
                } else {
                    int resId = DoodleStickerUtils.findImageResourceId(getContext(), action.name);
                    if (resId > 0) {
                        Context context = getContext();
                        // 按资源 id 复用缓存的位图并计数
                        DoodleObjectManager cache = DoodleObjectManager.getInstance();
                        // Bitmaps decoded from resources are cached by resource id with a
                        // reference count: a cached one gains a count, and a new one starts at 1.
                        SparseArrayCompat refCounts = cache.mCacheBitmapCountMap;
                        SparseArrayCompat bitmaps = cache.mCacheBitmapMap;
                        Integer count;
                        if (bitmaps.containsKey(resId) && (count = (Integer) refCounts.get(resId)) != null) {
                            refCounts.put(resId, count.intValue() + 1);
                            bitmap = (Bitmap) bitmaps.get(resId);
                        } else {
                            bitmap = BitmapFactoryUtils.decodeResource(context.getResources(), resId);
                            refCounts.put(resId, 1);
                            bitmaps.put(resId, bitmap);
                        }
                    } else {
                        bitmap = null;
                    }
                }
                // Without a bitmap nothing is placed, though a replay still moves on below.
                if (bitmap != null) {
                    int id = action.id;
                    if (id == 0) {
                        // 没有对象 id 时直接画到笔迹层
                        try {
                            doodleView.canvas.drawBitmap(bitmap, action.x, action.y, null);
                            doodleView.invalidate();
                        } finally {
                            // Shape and text bitmaps are left alone; a file bitmap is recycled and
                            // a resource bitmap is handed back to the cache.
                            int bitmapType = action.type;
                            if (bitmapType != 6 && bitmapType != 5) {
                                if (TextUtils.isEmpty(action.name)) {
                                    // A file bitmap is not cached: it is freed once drawn.
                                    bitmap.recycle();
                                } else {
                                    DoodleObjectManager.getInstance().removeCacheBitmap(DoodleStickerUtils.findImageResourceId(getContext(), action.name));
                                }
                            }
                        }
                    } else {
                        // Built by type: 6 is a shape and 5 is text; otherwise it is a sticker
                        // from its image file when there is a path, or a named sticker.
                        int itemType = action.type;
                        DoodleObject item;
                        if (itemType == 6) {
                            item = DoodleObjectShape.Companion.newInstance(action.shape, action.startX, action.startY, action.endX, action.endY,
                                    action.brushWidth, action.brushColor, id, bitmap, canvasLength);
                        } else if (itemType == 5) {
                            item = DoodleObjectText.Companion.newInstance(action.text, action.brushWidth, action.brushColor, id, bitmap, canvasLength);
                        } else if (!TextUtils.isEmpty(action.imagePath)) {
                            item = DoodleObjectSticker.Companion.newInstance(action.imagePath, action.id, bitmap, canvasLength);
                        } else {
                            item = DoodleObjectSticker.Companion.newInstance(action.name, action.id, bitmap, canvasLength);
                        }
                        // The bitmap is first centred on the canvas: on a 1080 px canvas, a
                        // 200×100 bitmap moves by (440, 490).
                        float dx = canvasLength / 2.0F - bitmap.getWidth() / 2.0F;
                        float dy = canvasLength / 2.0F - bitmap.getHeight() / 2.0F;
                        Matrix matrix = item.mMatrix;
                        matrix.postTranslate(dx, dy);
                        item.updatePoints();
                        int placedType = action.type;
                        // A shape is moved from the centre to the midpoint of its start and end.
                        // Start (100, 100) and end (300, 500) on a 1080 canvas move it by (-340,
                        // -240).
                        if (placedType == 6) {
                            float centerX = (action.startX + action.endX) / 2.0F;
                            float half = canvasLength / 2.0F;
                            item.translate(centerX - half, (action.startY + action.endY) / 2.0F - half);
                            if ("arrow".equals(action.shape)) {
                                // An arrow is turned to its direction in degrees, so start (0, 0)
                                // to end (100, 100) gives 45. The turn is applied about the point
                                // held at entries 8 and 9 of mDstPoints.
                                float angle = (float) (Math.atan2(action.endY - action.startY, action.endX - action.startX) * 180.0 / Math.PI);
                                float[] points = item.mDstPoints;
                                float pivotX = points[8];
                                float pivotY = points[9];
                                item.mDegrees += angle;
                                matrix.postRotate(angle, pivotX, pivotY);
                                item.updatePoints();
                            }
                        } else if (placedType != 5) {
                            // Stickers and emoji are scaled by stickerDefaultScale about their
                            // midpoint; text keeps its size.
                            float scale = stickerDefaultScale;
                            PointF center = item.mMidPointF;
                            matrix.postScale(scale, scale, center.x, center.y);
                            item.updatePoints();
                        }
                        objectView.objectLayer.addObject(item);
                        // Type 2 then takes the action's pose at once.
                        if (action.type == 2) {
                            objectView.transformObject(item, action.x, action.y, action.scale, action.rotate);
                        }
                        if (!immediate) {
                            if (playLottie(action.name, action.x, action.y, action.scale, action.id, action.rotate)) {
                                return;
                            }
                        }
                    }
                }
            }
            // Every path that did not return above moves a replay on, after 250 ms when paced.
            if (playbackRunning) {
                long delay = immediate ? 0L : 250L;
                playbackHandler.sendEmptyMessageDelayed(1, delay);
            }
        }
    }

    /**
     * Removes an object by id or, for an erase record (type 10), redraws the strokes from the
     * listener's visible history. Nothing is removed while the id belongs to the object being
     * touched. In a replay, each branch moves on, either at once or after 250 ms.
     */
    public final void removeObject(DoodleData action, boolean immediate) {
        int type = action.type;
        long delay = 250L;
        Handler handler = playbackHandler;
        if (type == 10) {
            if (doodleListener != null) {
                redrawStrokes(dropBeforeClear(filterVisibleItems(doodleListener.onDelegateGetData())));
                if (playbackRunning) {
                    handler.sendEmptyMessageDelayed(1, immediate ? 0L : delay);
                }
            }
        } else if (objectView.getActiveObject() == null || objectView.getActiveObject().id != action.id) {
            // Any sticker or fly animation ends first, so none is left over a deleted object.
            activeObject = null;
            clearLottie();
            cancelFlyAnimation();
            DoodleObject item = objectView.findObjectById(action.id);
            if (item != null) {
                objectView.objectLayer.removeObject(item);
            }
            if (playbackRunning) {
                handler.sendEmptyMessageDelayed(1, immediate ? 0L : delay);
            }
        }
    }

    /**
     * Turns a panel width into pixels as half the width times density, so 12 at density 3 is 18 px
     * and 4 at density 2 is 4 px.
     */
    public final float scaleWidth(float origin) {
        return origin / 2f * density;
    }


    // region The controls' handlers

    /** The palette: a tap picks the brush color, a long press opens the custom color panel there. */
    public final ColorSelectViewPagerLayout.ColorSelectListener colorSelectListener =
            new ColorSelectViewPagerLayout.ColorSelectListener() {
                @Override
                public void onColorSelected(int color) {
                    setDoodleColor(color);
                }

                @Override
                public void onLongPress(int color, android.graphics.Point point) {
                    funcLayout.customColorShown = true;
                    colorRoundLayout.showGradientSelectorView(color, point);
                    animateColorPanel(true);
                }
            };

    /** The conference menu's fold button shows or hides the menu's tools. */
    public void onCollapsed() {
        // Folding hides the menu and selects the fold button, and unfolding does the reverse.
        // initViews sets neither mConfMenu nor mBtnFold, so both must be bound before this runs.
        boolean fold = mConfMenu.getVisibility() == View.VISIBLE;
        mConfMenu.setVisibility(fold ? View.GONE : View.VISIBLE);
        mBtnFold.setSelected(fold);
    }

    /**
     * The conference tools and the bottom bar's buttons all call switchToolMode with close set, so
     * a second tap on the active tool toggles its panel.
     */
    public void onConfBrush(View v) {
        switchToolMode(ToolType.BRUSH, true);
    }

    public void onConfEraser() {
        switchToolMode(ToolType.ERASE, true);
    }

    public void onConfArrow(View v) {
        switchToolMode(ToolType.SHAPE, true);
    }

    public void onConfColor(View v) {
        switchToolMode(ToolType.COLOR, true);
    }

    /** Hands the drawing on as the share button does. */
    public void onConfSave(View v) {
        onShareClicked();
    }

    public void onPaintStrokeWidthClicked() {
        switchToolMode(ToolType.BRUSH, true);
    }

    public void onPaintColorClicked() {
        switchToolMode(ToolType.COLOR, true);
    }

    public void onStickerClicked() {
        switchToolMode(ToolType.STICKER, true);
    }

    public void onEraserClicked() {
        switchToolMode(ToolType.ERASE, true);
    }

    public void onShareClicked() {
        if (doodleListener != null) {
            doodleListener.onShare();
        }
    }

    public void onToggleFaceMode() {
        if (doodleListener != null) {
            doodleListener.onFaceModeSwitch(!faceModeButton.isSelected());
        }
    }

    public void onExitPressed() {
        if (doodleListener != null) {
            doodleListener.onCloseRequest();
        }
    }

    /** Takes back this side's newest visible action and redraws the canvas from the history. */
    public void onDoodleUndo() {
        if (doodleListener == null || !doodleListener.onDelegateCanUndo()) {
            return;
        }
        DoodleDelegateData data = doodleListener.onDelegateGetData();
        // The segment at this side's cursor is its newest visible one, and its first item's seqNo
        // names it to the delegate.
        List<DoodleData> mine = (List<DoodleData>) data.getMyDataList().get(data.getMyDataCursor());
        doodleListener.onDelegateUndo(mine.get(0).seqNo);
        redrawFromHistory();
    }

    /** Brings back this side's next undone action and redraws the canvas from the history. */
    public void onDoodleRedo() {
        if (doodleListener == null || !doodleListener.onDelegateCanRedo()) {
            return;
        }
        DoodleDelegateData data = doodleListener.onDelegateGetData();
        // Redo takes the segment right after the cursor.
        List<DoodleData> next = (List<DoodleData>) data.getMyDataList().get(data.getMyDataCursor() + 1);
        doodleListener.onDelegateRedo(next.get(0).seqNo);
        redrawFromHistory();
    }

    private void redrawFromHistory() {
        // The canvas is cleared and rebuilt from the whole history rather than patched.
        DoodleDelegateData data = doodleListener.onDelegateGetData();
        clearAllLayers();
        restoreDoodle(data);
    }

    /**
     * Stored in panel units and applied as scaleWidth(width) pixels, so 20 at density 3 draws 30
     * px.
     */
    public void setBrushWidth(int width) {
        brushWidth = width;
        brushPaint.setStrokeWidth(scaleWidth(width));
    }

    public void setEraserWidth(int width) {
        eraserWidth = width;
        eraserPaint.setStrokeWidth(scaleWidth(width));
    }

    /**
     * The indicator row of a sticker page: the emoji section row, when shown, sits right after
     * the emoji indicator (row 1), so the rows after it are one further on than their pages.
     */
    static int indicatorPosition(DoodleIndicatorAdapter adapter, int page) {
        // With the section shown, page 3 is row 4 while pages 0 and 1 keep their rows; without the
        // section the numbers match.
        return page > 1 && hasEmojiSection(adapter) ? page + 1 : page;
    }

    /** The sticker page of an indicator row (see indicatorPosition). */
    static int indicatorPage(DoodleIndicatorAdapter adapter, int position) {
        // With the section shown, row 4 gives page 3, and rows 0 to 2 keep their numbers.
        return position > 2 && hasEmojiSection(adapter) ? position - 1 : position;
    }

    private static boolean hasEmojiSection(DoodleIndicatorAdapter adapter) {
        // The section row is present when row 2 holds the emoji section entry.
        return adapter.getData().size() > 2 && adapter.getItem(2) instanceof DoodleEmojiIndicatorEntity;
    }

    // endregion

    // region Objects the user adds, moves and deletes

    /** A sticker or emoji picked in the sticker list is placed at the canvas centre and sent. */
    public void onStickerItemClicked(DoodleStickerItem item) {
        // Takes a fresh id from the shared counter. An item with a unicode character becomes an
        // emoji, and any other item a sticker by name.
        int id = sNextId.incrementAndGet();
        DoodleData data = TextUtils.isEmpty(item.getUnicode())
                ? DoodleData.toDoodleObjectStickerData(myUid(), DoodleDelegate.getSeqNo(), id, item.getName(), 0f, 0f, 1f, 0f)
                : DoodleData.toDoodleObjectEmojiData(myUid(), DoodleDelegate.getSeqNo(), id, item.getUnicode(), 0f, 0f, 1f, 0f);
        placeNewObject(data);
    }

    /** The text typed in the text dialog becomes a text object at the canvas centre. */
    @Override
    public void onTextEditDone(String text, float textSize, int color) {
        // Empty text adds nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        placeNewObject(DoodleData.toDoodleObjectTextData(myUid(), DoodleDelegate.getSeqNo(), sNextId.incrementAndGet(),
                text, textSize, color, 0f, 0f, 1f, 0f));
    }

    /** Draws an object action of this side at once and hands it to the delegate to record and send. */
    public final void placeNewObject(DoodleData data) {
        applyLiveAction(data, null);
        sendObjectData(data);
    }

    public final void sendObjectData(DoodleData data) {
        // Without a listener nothing is sent; otherwise undo and redo are refreshed after the
        // delegate records the action.
        if (doodleListener != null) {
            doodleListener.onDelegateDrawDoodleObject(data);
            undoButton.setEnabled(doodleListener.onDelegateCanUndo());
            redoButton.setEnabled(doodleListener.onDelegateCanRedo());
        }
    }

    /** The object action that gives an object its present pose on the canvas. */
    public final DoodleData toObjectData(DoodleObject item) {
        // Chooses the action kind by the object's class, checking text and shape first, then
        // emoji. Anything else is stored as a sticker, with a null name when it is not a
        // DoodleObjectSticker. The pose is the object's translation, scale and rotation.
        String uid = myUid();
        int seqNo = DoodleDelegate.getSeqNo();
        float x = item.mTranslateX;
        float y = item.mTranslateY;
        if (item instanceof DoodleObjectText) {
            DoodleObjectText text = (DoodleObjectText) item;
            return DoodleData.toDoodleObjectTextData(uid, seqNo, item.id, text.getText(), text.getTestSize(), text.getTextColor(),
                    x, y, item.mScale, item.mDegrees);
        }
        if (item instanceof DoodleObjectShape) {
            DoodleObjectShape shape = (DoodleObjectShape) item;
            return DoodleData.toDoodleObjectShapeData(uid, seqNo, item.id, shape.getShape(), shape.getStartX(), shape.getStartY(),
                    shape.getEndX(), shape.getEndY(), shape.getBrushWidth(), shape.getBrushColor(), x, y, item.mScale, item.mDegrees);
        }
        if (item instanceof DoodleObjectEmoji) {
            return DoodleData.toDoodleObjectEmojiData(uid, seqNo, item.id, ((DoodleObjectEmoji) item).getUnicode(), x, y, item.mScale, item.mDegrees);
        }
        String name = item instanceof DoodleObjectSticker ? ((DoodleObjectSticker) item).getName() : null;
        return DoodleData.toDoodleObjectStickerData(uid, seqNo, item.id, name, x, y, item.mScale, item.mDegrees);
    }

    public final DoodleData toDeleteData(int id) {
        // A delete action for the id, stamped with this side's uid and the delegate's seqNo.
        return DoodleData.toDoodleObjectDeleteData(myUid(), DoodleDelegate.getSeqNo(), id);
    }

    private static String myUid() {
        // The current profile's uid, stamped on every action this side creates.
        return JTProfileManager.getInstance().getUeUid();
    }

    // endregion

    // region Animations

    static Animator.AnimatorListener onStart(Runnable action) {
        // Wraps a Runnable as a start listener; onEnd below does the same for the end.
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                action.run();
            }
        };
    }

    /**
     * Android's animators also call onAnimationEnd after cancel(), which is why the cancelling
     * code here removes listeners before it cancels.
     */
    static Animator.AnimatorListener onEnd(Runnable action) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                action.run();
            }
        };
    }

    /** A finished sticker animation hands the canvas back to the object and playback moves on. */
    public final void onStickerAnimationEnd() {
        clearLottie();
        if (playbackRunning) {
            playbackHandler.sendEmptyMessage(1);
        }
    }

    /**
     * The flying copy has reached the object's new pose: the object takes that pose, and its
     * sticker animation, if any, plays; otherwise playback moves on.
     */
    public final void onFlyAnimationEnd(DoodleObject item, float x, float y, float scale, float rotation, int id, String stickerName) {
        objectView.removeView(flyImageView);
        objectView.transformObject(item, x, y, scale, rotation);
        if (!playLottie(stickerName, x, y, scale, id, rotation) && playbackRunning) {
            playbackHandler.sendEmptyMessage(1);
        }
    }

    // endregion

    // region the call screen's hold on the layout (CallActivity)

    /** Attached to the screen and visible. */
    public boolean isDoodleShown() {
        return getParent() != null && getVisibility() == View.VISIBLE;
    }

    /** A received doodle is being played back or redrawn. */
    public boolean isBusy() {
        return playbackRunning || replaying;
    }

    /** The text dialog is open over the doodle. */
    public boolean isLocked() {
        return textDialog != null && textDialog.isShowing();
    }

    /** Shows or hides the layout, fading it when animate is set. */
    public void setDoodleVisible(boolean visible, boolean animate) {
        // Cancelling first drops a running fade whose end action would otherwise set the
        // visibility afterwards; withEndAction runs only when a fade ends normally.
        animate().cancel();
        if (!animate) {
            setAlpha(1f);
            setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        if (visible && getVisibility() != View.VISIBLE) {
            setAlpha(0f);
            setVisibility(View.VISIBLE);
        }
        animate().alpha(visible ? 1f : 0f).setDuration(200L).withEndAction(() -> {
            setVisibility(visible ? View.VISIBLE : View.GONE);
            setAlpha(1f);
        }).start();
    }

    /** Redraws a doodle kept from an earlier start of the same call. */
    public void restoreData(DoodleDelegateData snapshot) {
        // Needs both a listener and a snapshot; the layers are emptied before the snapshot is
        // drawn.
        if (doodleListener == null || snapshot == null) {
            return;
        }
        clearAllLayers();
        restoreDoodle(snapshot);
    }

    /** A doodle stream message of the peer: handed to the listener's delegate to parse and apply. */
    public void onMessage(String key, String param) {
        if (doodleListener != null) {
            doodleListener.onDelegateReceiveData(key, param);
        }
    }

    /** Lays the panels out again for the screen's orientation and status bar. */
    public void updateLayout(boolean landscape, int statusBarHeight, int orientation) {
        // Stores orientation and inset before the panels are laid out again, since both update
        // methods read them.
        this.orientation = orientation;
        this.topInset = statusBarHeight;
        onOrientationChanged();
        updateStickerSheetTop();
        requestLayout();
    }

    /** Stops playback and drops the drawn layers when the call lets the doodle go. */
    public void release() {
        // Stops and clears the playback before emptying the layers, so no pending step draws onto
        // the cleared canvas.
        stopPlay();
        resetPlayback();
        clearAllLayers();
        if (textDialog != null && textDialog.isShowing()) {
            textDialog.dismiss();
        }
    }

    // endregion
}
