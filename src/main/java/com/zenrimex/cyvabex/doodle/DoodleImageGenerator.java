/*
 * Renders a doodle stored as JSON into a bitmap and caches it as a thumbnail file, merging
 * concurrent requests for the same key. generateDoodleImage finishes at once when the file already
 * has content. Otherwise the first subscriber for a key stores its emitter in sTaskMap and starts
 * generateDoodleBitmap, while later subscribers only add their emitters and wait. Once the bitmap
 * is written, the key's list is removed and each waiter gets true and completion. On error the
 * list is removed and each waiter still subscribed gets the error. generateDoodleBitmap replays
 * the JSON through a DoodleLayout wired in both directions to a DoodleDelegate.
 */
package com.zenrimex.cyvabex.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.MediaUtils;
import com.cyvabex.R;
import com.cyvabex.ui.BitmapUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DoodleImageGenerator {

    /**
     * Maps a cache key to the emitters waiting for that thumbnail; the first emitter belongs to
     * the subscriber doing the work. An entry exists only while generation runs, because both the
     * success and failure paths remove it.
     */
    public static final Map<String, List<ObservableEmitter<Boolean>>> sTaskMap = new HashMap<>();

    public static Observable<Boolean> generateDoodleImage(Context context, String messageId, String json, int width) {
        return Observable.create(new RxObservableOnSubscribe<Boolean>(context, messageId, new RxSource<String, Integer, Object>(json, width)) {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // 已经生成了缓存，直接返回
                final File file = new File(getThumbnailFilePath((String) getParamX()));
                // File.length() returns 0 for a missing file, so both a missing file and an empty
                // one lead to generation.
                if (file.length() > 0) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }

                // 已经有同样在生成了，这里等待那个任务生成完毕后返回
                List<ObservableEmitter<Boolean>> tasks = sTaskMap.get(getParamX());
                // Any later subscriber for the same key finds the list, appends itself and returns
                // at the size check. Only the first one starts rendering.
                if (null == tasks) {
                    tasks = new ArrayList<>();
                }
                tasks.add(emitter);
                sTaskMap.put((String) getParamX(), tasks);
                if (tasks.size() > 1) {
                    return;
                }

                // 开始生成缓存
                RxSource<String, Integer, ?> source = (RxSource<String, Integer, ?>) getParamY();
                // The bitmap is saved to the thumbnail path at quality 100 and then recycled. The
                // order matters, because a recycled bitmap can no longer be written. Scheduling
                // for this step comes from RxUtilsKt.ioTransformer().
                generateDoodleBitmap(getContext(), source.getParamX(), source.getParamY())
                        .zipWith(Observable.just(file.getAbsolutePath()), (bitmap, path) -> new RxSource<Bitmap, String, Object>(bitmap, path))
                        .flatMap(bitmapParam -> Observable.just(bitmapParam)
                                // 写图片文件
                                .doOnNext(bp -> BitmapUtil.saveBitmapToFile(bp.getParamX(), bp.getParamY(), 100))
                                // 销毁bitmap
                                .doOnNext(bp -> bp.getParamX().recycle())
                                // 返回成功生成图片
                                .map(bp -> true)
                                .compose(RxUtilsKt.ioTransformer())
                        )
                        // 生成图片后，获取原来的任务列表，并分发数据
                        .zipWith(Observable.just((String) getParamX()), (b, key) -> key)
                        .flatMap(key -> {
                            // Removing the list before notifying means a request arriving now
                            // starts a fresh entry, or hits the finished file.
                            List<ObservableEmitter<Boolean>> temp = sTaskMap.remove(key);
                            if (null != temp && temp.size() > 0) {
                                return Observable.fromIterable(temp);
                            }
                            return Observable.empty();
                        })
                        // 依次返回涂鸦已生成的状态
                        .doOnNext(result -> result.onNext(true))
                        .doOnNext(ObservableEmitter::onComplete)
                        .subscribe(result -> {
                        }, throwable -> {
                            // 生成失败，移除任务并通知所有等待者
                            List<ObservableEmitter<Boolean>> temp = sTaskMap.remove((String) getParamX());
                            // Waiters whose subscription is already disposed are skipped. Every
                            // other waiter gets the same throwable.
                            if (null != temp) {
                                for (ObservableEmitter<Boolean> waiting : temp) {
                                    if (!waiting.isDisposed()) {
                                        waiting.onError(throwable);
                                    }
                                }
                            }
                        });
            }
        });
    }

    public static Observable<Bitmap> generateDoodleBitmap(Context context, String json, int width) {
        return Observable.create(new RxObservableOnSubscribe<Bitmap>(context, json, width) {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                // 创建布局
                final int imageWidth = getContext().getResources().getDimensionPixelSize(R.dimen.im_image_max_size);
                final DoodleLayout doodleLayout = new DoodleLayout(getContext(), imageWidth, 5, Color.WHITE);
                // Sticker scale is the canvas width in dp divided by the given width. For example,
                // 300 dp over 150 gives 2.0.
                doodleLayout.setStickerDefaultScale((float) ExtendContextKt.px2dp(getContext(), imageWidth) / ((Integer) getParamY()).intValue());

                // 创建代理
                final DoodleDelegate doodleDelegate = new DoodleDelegate(getContext(), imageWidth);
                // Routes events from the delegate back into the layout. Undo and redo are ignored
                // here, so they do not change the rendered thumbnail.
                doodleDelegate.setCallback(new DoodleDelegate.Callback() {

                    @Override
                    public void onDoodleBrushAction(DoodleData doodleData) {
                        doodleLayout.onDoodleBrushAction(doodleData, false);
                    }

                    @Override
                    public void onDoodleAction(DoodleData doodleData) {
                        doodleLayout.onDoodleAction(doodleData, true);
                    }

                    @Override
                    public void onDoodleCleanAction() {
                        doodleLayout.onDoodleCleanAction();
                    }

                    @Override
                    public void onDoodleUndoAction(DoodleData doodleData) {
                        // 不处理
                    }

                    @Override
                    public void onDoodleRedoAction(DoodleData doodleData) {
                        // 不处理
                    }

                    @Override
                    public void onDoodleObjectAction(DoodleData doodleData) {
                        doodleLayout.onDoodleObjectAction(doodleData, true);
                    }

                    @Override
                    public void onDoodleObjectDeleteAction(DoodleData doodleData) {
                        doodleLayout.onDoodleObjectDeleteAction(doodleData, true);
                    }
                });
                // Forwards the layout's delegate requests to the DoodleDelegate. Parsed JSON is
                // passed straight to callbackDoodleData.
                doodleLayout.setDoodleListener(new DoodleListenerAdapter() {
                    @Override
                    public void onDelegateDrawStart() {
                        doodleDelegate.drawDoodleStart();
                    }

                    @Override
                    public void onDelegateDrawAttr(int color, float width, int brushType) {
                        doodleDelegate.drawBrushAttr(color, width, brushType);
                    }

                    @Override
                    public void onDelegateDrawPath(float x, float y, Matrix matrix) {
                        doodleDelegate.drawDoodlePath(x, y, matrix);
                    }

                    @Override
                    public void onDelegateDrawEnd() {
                        doodleDelegate.drawDoodleEnd();
                    }

                    @Override
                    public void onDelegateDrawDoodleObject(DoodleData doodleData) {
                        doodleDelegate.drawDoodleObject(doodleData);
                    }

                    @Override
                    public void onDelegateCleanCanvas() {
                        doodleDelegate.cleanCanvas();
                    }

                    @Override
                    public void onDelegateSetData(DoodleDelegateData data) {
                        doodleDelegate.setDoodleData(data);
                    }

                    @Override
                    public DoodleDelegateData onDelegateGetData() {
                        return doodleDelegate.getDoodleData();
                    }

                    @Override
                    public void onDelegateParseData(String json, String packet) {
                        List<DoodleData> doodleDataList = doodleDelegate.parseDoodleData(json, packet);
                        doodleDelegate.callbackDoodleData(doodleDataList);
                    }

                    @Override
                    public void onDelegateReceiveData(String msgId, String packet) {
                        doodleDelegate.receiveDoodleData(msgId, packet);
                    }
                });

                // 播放文件
                doodleLayout.attachHandler();
                // The handler is attached before the replay and detached only after the cached
                // bitmap has been read. The bitmap is taken before cleanView runs.
                doodleLayout.playJSON((String) getParamX(), true);
                Bitmap bitmap = doodleLayout.getDoodleCachedBitmap();
                doodleLayout.cleanView();
                doodleLayout.detachHandler();
                emitter.onNext(bitmap);
                emitter.onComplete();
            }
        });
    }

    public static String getThumbnailFilePath(String messageId) {
        // The thumbnail path is built by MediaUtils from an "im_doodle_" prefix and the message
        // id, so each message id maps to one cache file.
        return MediaUtils.createDoodleThumbnailPath("im_doodle_", messageId);
    }
}
