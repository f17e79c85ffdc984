/*
 * Loads doodle JSON and a thumbnail for a DoodleLayout and plays it, all through one RxBus
 * pipeline. DoodleAction.into calls queueAndSubmit, which cancels the layout's older request,
 * records the new one in targetToAction and posts it on the bus, where the subscription made by
 * register picks it up. Each action is served from the in-memory cache, from files already on
 * disk, or by an OSS download plus thumbnail generation. Its JSON is cached before play runs. play
 * reads only that cache and remembers the last playing layout, so that a different layout is
 * stopped first.
 */
package com.zenrimex.cyvabex.doodle.loader;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.doodle.DoodleImageGenerator;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.JTImageLoader;
import com.zenrimex.cyvabex.oss.JTOSSManager;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.rx.RxAction;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MediaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Doodle loader like Glide for image.
 * Need call {@link #register(Context)} and {@link #unregister()} in your scope.
 */
public class DoodleGlide {

    public static DoodleGlide get() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The nested holder is initialised on first access, so the single instance returned by get is
     * created only when get is first called.
     */
    public static abstract class SingletonHolder {
        public static final DoodleGlide INSTANCE = new DoodleGlide();
    }

    /**
     * Keyed weakly by DoodleLayout, so an entry goes away once its layout is garbage collected;
     * put replaces the value, so each layout maps to only its latest request.
     */
    public final Map targetToAction;
    public final DoodleCache cache;
    /**
     * The layout that play last started or stopped, held weakly; it is stopped when play is called
     * for a different layout.
     */
    public WeakReference playDoodleViewRef;
    /**
     * Key of an action that play was asked to play with keepOld true before its JSON was cached;
     * the cache-hit and local-file paths play that action once it is loaded.
     */
    public String waitToPlayKey;

    public DoodleGlide() {
        targetToAction = new WeakHashMap();
        cache = new DoodleLruCache();
    }

    /**
     * Subscribes to DoodleAction events on the bus until the first DoodleUnregisterEvent arrives,
     * and each call adds its own subscription. Actions that are cancelled or whose views are gone
     * are dropped before loading starts. Each action runs in its own inner stream inside flatMap.
     * Errors in that stream are reported to the listener and then swallowed, so one failing
     * request does not end the bus subscription.
     */
    public void register(Context context) {
        JTRxBus.INSTANCE.toObservable(DoodleAction.class)
                .filter(DoodleAction::isValid)
                .flatMap(new RxFunction(context) {
                    @Override
                    public Object apply(Object o) {
                        return apply((DoodleAction) o);
                    }

                    public ObservableSource apply(DoodleAction action) {
                        // Picks one of four paths in order: empty key, cache hit, complete local
                        // files, or download. Only the first three can emit the action downstream;
                        // the download path plays the action and shows the thumbnail itself, then
                        // emits nothing.
                        return Observable.just(action)
                                .<DoodleAction>flatMap(actionHint -> {

                                    // An empty key can be neither cached nor played, so the
                                    // request fails with code -105 after the thumbnail view is
                                    // cleared, and the error reaches the listener below.
                                    if (TextUtils.isEmpty(action.getUniqueKey())) {
                                        return Observable.just(action)
                                                .<DoodleAction>flatMap(a -> Observable.error(
                                                        new JTException(-105, "invalid doodle data")))
                                                .doOnError(throwable -> LogUtils.e("JTDoodleGlide",
                                                        "load doodle data fail", throwable))
                                                .doOnSubscribe(new RxConsumer((Context) getParamX(), action) {
                                                    @Override
                                                    public void accept(Object o) {
                                                        accept((Disposable) o);
                                                    }

                                                    public void accept(Disposable disposable) {
                                                        // Clears whatever Glide is showing in the thumbnail
                                                        // view before new content loads into it.
                                                        GlideApp.with((Context) getParamX()).clear(((DoodleAction) getParamY()).getThumbnailView());
                                                    }
                                                });
                                    }

                                    // cache
                                    if (cache.get(action.getUniqueKey()) != null) {
                                        // Cached JSON means nothing needs loading; the action goes
                                        // straight to the wait-to-play check and the thumbnail
                                        // load below.
                                        return Observable.just(action);
                                    }

                                    // local file
                                    File zip = new File(action.getFilePath());
                                    File thumbnail = new File(action.getThumbnail());
                                    // Both the JSON file and the thumbnail must be non-empty, and
                                    // File.length returns 0 for a missing file. If either file is
                                    // missing, the download path runs instead and reuses whichever
                                    // file already exists.
                                    if (zip.length() > 0 && thumbnail.length() > 0) {
                                        return Observable.just(new RxSource(getParamX(), action))
                                                .map(source -> DoodleLayout.loadDoodleDataFromFile(
                                                        ((DoodleAction) source.getParamY()).getFilePath()))
                                                .map(jsonData -> {
                                                    if (!TextUtils.isEmpty(jsonData)) {
                                                        return jsonData;
                                                    }
                                                    // An empty read becomes a JTException error, so
                                                    // blank JSON is never put in the cache.
                                                    throw Exceptions.propagate(new JTException("can not load local json file"));
                                                })
                                                .zipWith(Observable.just(action),
                                                        (r, a) -> new RxSource(a, r))
                                                .compose(RxUtilsKt.ioTransformer())
                                                .doOnNext(r -> cache.set(
                                                        ((DoodleAction) r.getParamX()).getUniqueKey(), (String) r.getParamY()))
                                                .map(RxSource::getParamX)
                                                .doOnError(throwable -> LogUtils.e("JTDoodleGlide",
                                                        "load doodle data fail", throwable))
                                                .doOnSubscribe(new RxConsumer((Context) getParamX(), action) {
                                                    @Override
                                                    public void accept(Object o) {
                                                        accept((Disposable) o);
                                                    }

                                                    public void accept(Disposable disposable) {
                                                        GlideApp.with((Context) getParamX()).clear(((DoodleAction) getParamY()).getThumbnailView());
                                                    }
                                                });
                                    }

                                    // download by oss
                                    return Observable.just(action)
                                            .flatMap(new RxFunction((Context) getParamX()) {
                                                @Override
                                                public Object apply(Object o) {
                                                    return apply((DoodleAction) o);
                                                }

                                                public ObservableSource apply(DoodleAction action) {
                                                    File doodleFile = new File(action.getFilePath());

                                                    // download if doodle file does not exist
                                                    if (doodleFile.length() == 0) {
                                                        // Requests made through loadFilePath have no remote
                                                        // URI, so a missing local file for them ends in this
                                                        // error rather than a download.
                                                        if (TextUtils.isEmpty(action.getRemoteUri())) {
                                                            return Observable.error(new JTException("remote uri is empty"));
                                                        }

                                                        // check expire
                                                        if (action.getExpireTime() > 0
                                                                && action.getExpireTime() < ApiTimestamp.INSTANCE.getCurrentTimeMillis() / 1000) {
                                                            // The millisecond clock is divided by 1000 to match
                                                            // expireTime; for example, expireTime 1700 against a
                                                            // clock of 1800000 ms (1800 s) fails with code -135.
                                                            return Observable.error(new JTException(-135,
                                                                    "file expired, expireTime=" + action.getExpireTime()
                                                                            + ", url=" + action.getRemoteUri()));
                                                        }

                                                        // The first countDown emission is skipped, and
                                                        // zipping with a one-item source lets at most one
                                                        // later emission through. The download therefore
                                                        // starts on the second emission, and only if the
                                                        // action is still valid at that moment. takeLast(1)
                                                        // keeps only the final download emission, and the
                                                        // file path is then reset to the default download
                                                        // path for the remote URI.
                                                        return RxUtilsKt.countDown(1000L, 1000L)
                                                                .skip(1)
                                                                .compose(RxUtilsKt.ioTransformer())
                                                                .zipWith(Observable.just(action), (t, a) -> a)
                                                                .filter(DoodleAction::isValid)
                                                                .flatMap(a -> JTOSSManager.Companion.download(a.getRemoteUri()))
                                                                .takeLast(1)
                                                                .zipWith(Observable.just(action), (r, a) -> a)
                                                                .doOnNext(a -> a.setFilePath(MediaUtils.createImDownloadFilePath(a.getRemoteUri())))
                                                                .doOnNext(a -> LogUtils.d("JTDoodleGlide", "download doodle json file ok"))
                                                                .doOnError(throwable -> LogUtils.e("JTDoodleGlide", "download doodle json file fail", throwable))
                                                                .doOnSubscribe(a -> LogUtils.d("JTDoodleGlide", "download doodle json file start"));
                                                    }
                                                    // The JSON file already exists, so only the read and
                                                    // thumbnail steps below run.
                                                    return Observable.just(action);
                                                }
                                            })
                                            .flatMap(loaded -> {
                                                // load json data
                                                return Observable.just((DoodleAction) loaded)
                                                        .map(a -> DoodleLayout.loadDoodleDataFromFile(a.getFilePath()))
                                                        .map(jsonData -> {
                                                            if (!TextUtils.isEmpty(jsonData)) {
                                                                return jsonData;
                                                            }
                                                            throw Exceptions.propagate(new JTException("can not load local json file"));
                                                        })
                                                        .doOnError(throwable -> LogUtils.e("JTDoodleGlide",
                                                                "load doodle data fail", throwable))
                                                        .compose(RxUtilsKt.ioTransformer())
                                                        .zipWith(Observable.just((DoodleAction) loaded),
                                                                (r, a) -> new RxSource(a, r))
                                                        .flatMap(source -> {
                                                            // generate thumbnail image if thumbnail file is not exists
                                                            File thumbnailFile = new File(((DoodleAction) source.getParamX()).getThumbnail());
                                                            // A missing thumbnail is rendered from the JSON
                                                            // using the context, the remote URI and jsonSize.
                                                            // The action's thumbnail path is then set to the
                                                            // generator's default path for that URI, and the
                                                            // generator's own emitted value is discarded by the
                                                            // zip.
                                                            if (thumbnailFile.length() == 0) {
                                                                return DoodleImageGenerator
                                                                        .generateDoodleImage((Context) getParamX(),
                                                                                ((DoodleAction) source.getParamX()).getRemoteUri(),
                                                                                (String) source.getParamY(),
                                                                                ((DoodleAction) source.getParamX()).getJsonSize())
                                                                        .zipWith(Observable.just(source), (r, s) -> s)
                                                                        .doOnNext(s -> ((DoodleAction) s.getParamX()).setThumbnail(
                                                                                DoodleImageGenerator.getThumbnailFilePath(
                                                                                        ((DoodleAction) s.getParamX()).getRemoteUri())))
                                                                        .doOnNext(s -> LogUtils.d("JTDoodleGlide", "generate doodle thumbnail ok"))
                                                                        .doOnError(throwable -> LogUtils.e("JTDoodleGlide", "generate doodle thumbnail fail", throwable))
                                                                        .doOnSubscribe(s -> LogUtils.d("JTDoodleGlide", "generate doodle thumbnail start"));
                                                            }
                                                            return Observable.just(source);
                                                        })
                                                        .doOnNext(source -> cache.set(((DoodleAction) source.getParamX()).getUniqueKey(),
                                                                (String) source.getParamY()))
                                                        .map(RxSource::getParamX);
                                            })
                                            .filter(a -> ((DoodleAction) a).isValid())
                                            .doOnNext(a -> {
                                                // The filter above lets only requests that are still
                                                // valid after loading reach this completion
                                                // callback, the play call and the thumbnail load.
                                                if (((DoodleAction) a).getDownloadListener() != null) {
                                                    ((DoodleAction) a).getDownloadListener().onDoodleRequestDownloadComplete();
                                                }
                                            })
                                            .doOnNext(a -> play((DoodleAction) a, false))
                                            .doOnNext(a -> JTImageLoader.Companion.loadIMThumbnail("", ((DoodleAction) a).getThumbnail(), "",
                                                    ((DoodleAction) a).getThumbnailWidth(), ((DoodleAction) a).getThumbnailHeight(),
                                                    ((DoodleAction) a).getThumbnailView(), true))
                                            .flatMap(a -> Observable.empty())
                                            .doOnSubscribe(new RxConsumer((Context) getParamX(), action) {
                                                @Override
                                                public void accept(Object o) {
                                                    accept((Disposable) o);
                                                }

                                                public void accept(Disposable disposable) {
                                                    GlideApp.with((Context) getParamX()).clear(((DoodleAction) getParamY()).getThumbnailView());
                                                    // The download callback fires at subscription,
                                                    // before any file check, so it also fires when the
                                                    // JSON file exists and only the thumbnail still has
                                                    // to be generated.
                                                    if (((DoodleAction) getParamY()).getDownloadListener() != null) {
                                                        ((DoodleAction) getParamY()).getDownloadListener().onDoodleRequestDownload();
                                                    }
                                                }
                                            });
                                })
                                .doOnNext(a -> {
                                    // Results from the cache-hit and local-file paths play only if
                                    // play was earlier called with keepOld for this key; otherwise
                                    // only the thumbnail is loaded.
                                    if (((DoodleAction) a).getUniqueKey().equals(waitToPlayKey)) {
                                        play((DoodleAction) a, false);
                                    }
                                })
                                .doOnNext(a -> JTImageLoader.Companion.loadIMThumbnail("", ((DoodleAction) a).getThumbnail(), "",
                                        ((DoodleAction) a).getThumbnailWidth(), ((DoodleAction) a).getThumbnailHeight(), ((DoodleAction) a).getThumbnailView(), true))
                                .doOnError(new RxConsumer(action) {
                                    @Override
                                    public void accept(Object o) {
                                        accept((Throwable) o);
                                    }

                                    public void accept(Throwable throwable) {
                                        // Errors from every path, including codes -105 and -135,
                                        // reach the listener here before onErrorResumeNext turns
                                        // them into completion.
                                        if (((DoodleAction) getParamX()).getDownloadListener() != null) {
                                            ((DoodleAction) getParamX()).getDownloadListener().onDoodleRequestException(throwable);
                                        }
                                    }
                                })
                                .onErrorResumeNext(Observable.empty())
                                .doFinally(new RxAction(action) {
                                    @Override
                                    public void run() {
                                        // Runs on completion, error or disposal. The mapping is
                                        // removed only if it still points to this action, so a
                                        // newer request queued for the same layout in the meantime
                                        // is kept.
                                        if (((DoodleAction) getParamX()).getTarget() != null
                                                && targetToAction.get(((DoodleAction) getParamX()).getTarget()) == getParamX()) {
                                            targetToAction.remove(((DoodleAction) getParamX()).getTarget());
                                        }
                                    }
                                });
                    }
                })
                .takeUntil(JTRxBus.INSTANCE.toObservable(DoodleUnregisterEvent.class).firstElement().toObservable())
                .subscribe();
    }

    /**
     * Posts the event that ends the subscription made by register; actions posted after that are
     * not loaded until register is called again.
     */
    public void unregister() {
        JTRxBus.INSTANCE.post(new DoodleUnregisterEvent());
    }

    /**
     * Builds a request keyed by the remote URI; nothing loads until into is called on it.
     */
    public DoodleAction loadRemoteUri(String remoteUri) {
        return new DoodleAction(remoteUri);
    }

    /**
     * Builds a request keyed by a local path; it has no remote URI to download from, so the file
     * must already exist.
     */
    public DoodleAction loadFilePath(String filePath) {
        return new DoodleAction(filePath, null);
    }

    /**
     * Called from DoodleAction.into once the target and thumbnail views are set on the action.
     */
    public void queueAndSubmit(DoodleAction newAction) {
        DoodleLayout target = newAction.getTarget();
        if (target == null) {
            LogUtils.e("JTDoodleGlide", "submit fail, target is null");
            return;
        }

        // we never load twice for same action
        DoodleAction previous = (DoodleAction) targetToAction.get(target);
        // Submitting the same action object again is ignored; a different action for the layout,
        // even one with the same key, cancels and replaces the old request.
        if (newAction == previous) {
            return;
        }

        // The old action is only flagged, so its stream drops it at the next isValid check rather
        // than stopping at once.
        cancelExistingRequest(target);
        targetToAction.put(target, newAction);
        JTRxBus.INSTANCE.post(newAction);
    }

    public void cancelExistingRequest(Object target) {
        // Because the entry is removed here, the old action's doFinally finds no match later and
        // leaves the new mapping in place.
        DoodleAction oldAction = (DoodleAction ) targetToAction.remove(target);
        if (oldAction != null) {
            oldAction.cancel();
        }
    }

    /**
     * Plays cached JSON on the action's layout and never loads data itself. With no cached JSON,
     * keepOld true records the key so that the loader plays the action when loading completes, and
     * keepOld false clears any pending key.
     */
    public void play(DoodleAction action, boolean keepOld) {
        if (TextUtils.isEmpty(action.getUniqueKey())) {
            LogUtils.e("JTDoodleGlide", "can not play due to invalid unique key");
            return;
        }
        String jsonData = cache.get(action.getUniqueKey());
        if (TextUtils.isEmpty(jsonData)) {
            if (keepOld) {
                waitToPlayKey = action.getUniqueKey();
            } else {
                waitToPlayKey = null;
            }
            return;
        }

        // stop previous view if necessary
        DoodleLayout oldDoodleView = playDoodleViewRef != null ? (DoodleLayout) playDoodleViewRef.get() : null;
        // Replaying on the same layout must not stop it here, because the toggle below decides
        // what happens to it.
        if (oldDoodleView == action.getTarget()) {
            oldDoodleView = null;
        }
        if (oldDoodleView != null) {
            oldDoodleView.stopPlay();
        }

        // A layout that is already playing is stopped instead, so calling play twice on one layout
        // toggles it; otherwise the view is cleared and the JSON is played.
        if (action.getTarget().isPlaying()) {
            action.getTarget().stopPlay();
        } else {
            action.getTarget().cleanView();
            action.getTarget().playJSON(jsonData, false);
        }
        // Recorded even after a toggle stop, and any pending key is cleared because this play
        // request has now been handled.
        playDoodleViewRef = new WeakReference<>(action.getTarget());
        waitToPlayKey = null;
    }

    /**
     * Marker posted by unregister; register treats its first occurrence as the signal to end its
     * subscription.
     */
    public static class DoodleUnregisterEvent {
    }
}
