package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.bean.GroupRefreshInfo;
import com.zenrimex.cyvabex.http.model.moment.MomentFileBean;
import com.zenrimex.cyvabex.http.model.moment.MomentLinkBean;
import com.zenrimex.cyvabex.http.model.moment.MomentPublishBody;
import com.zenrimex.cyvabex.mediafolder.MediaFolderAdapter;
import com.zenrimex.cyvabex.moment.db.MomentLink;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;
import io.realm.Realm;
import com.zenrimex.cyvabex.moment.db.Moment;

/**
 * One callback type for several interfaces. The kind field says how target is cast and called, so
 * a kind paired with the wrong target type fails with ClassCastException.
 */
public final class MultiCallback2 implements io.reactivex.functions.Consumer, ItemPredicate, BaseQuickAdapter.OnItemClickListener, SurfaceListener, Realm.Transaction, ImageAvailableListener, android.widget.PopupWindow.OnDismissListener, io.reactivex.functions.Predicate {
    public final int kind;
    public final Object target;

    public MultiCallback2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // Any kind without its own case falls to default and must wrap a FunctionC.
        switch (i) {
            case 0:
                ((kotlin.jvm.functions.Function1) obj2).invoke(obj);
                return;
            case 1:
                ((kotlin.jvm.functions.Function1) obj2).invoke(obj);
                return;
            case 15:
                ((ResultFunction) obj2).invoke(obj);
                return;
            case 16:
                ((ResultFunction) obj2).invoke(obj);
                return;
            default:
                ((FunctionC) obj2).invoke(obj);
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        // The target must return a non-null Boolean, or unboxing throws NullPointerException.
        switch (this.kind) {
            case 2:
                return ((Boolean) ((VipCallbackFunction) this.target).invoke(obj)).booleanValue();
            case 17:
                return ((Boolean) ((MomentActionFunction) this.target).invoke(obj)).booleanValue();
            default:
                return ((Boolean) ((MomentActionFunction) this.target).invoke(obj)).booleanValue();
        }
    }

    @Override
    public void onImageAvailable(ImageSurfaceProvider imageSurfaceProvider) {
        SurfaceTracker surfaceTracker = (SurfaceTracker) this.target;
        // Only the counter is updated under the tracker's lock; processImage runs outside it.
        synchronized (surfaceTracker.lock) {
            surfaceTracker.imageCount++;
        }
        surfaceTracker.processImage(imageSurfaceProvider);
    }

    @Override
    public void execute(Realm callSession) {
        GroupRefresher.refresh(callSession, (GroupRefreshInfo) this.target);
    }

    @Override
    public void onDismiss() {
        ((PopupController) this.target).onDismissed();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        MediaPickActivity mediaPickActivity = (MediaPickActivity) this.target;
        MediaFolderAdapter folderAdapter = (MediaFolderAdapter) baseQuickAdapter;
        int previousPosition = folderAdapter.selectedPosition;
        // Only a real change of selection redraws the old and new rows. The folder is still
        // reported when the same row is tapped again.
        if (i != previousPosition) {
            folderAdapter.selectedPosition = i;
            folderAdapter.notifyItemChanged(previousPosition);
            folderAdapter.notifyItemChanged(i);
        }
        com.zenrimex.cyvabex.mediafolder.MediaFolder folder = (com.zenrimex.cyvabex.mediafolder.MediaFolder) folderAdapter.getData().get(i);
        mediaPickActivity.switchFolder(folder);
    }

    @Override
    public void publish(DisposableObserverWrapper emitter) {
        // Rebuilds the publish request from the stored moment. It reports to the emitter on each
        // result and again after the save step.
        Moment momentRealm = (Moment) this.target;
        ArrayList list = new ArrayList<>();
        MomentFileList files = momentRealm.getFileList();
        for (MomentFile momentFile : (Iterable<MomentFile>) files) {
            // Only the URL is carried over for each file. A file with no URL makes requireNonNull
            // throw and stops the publish.
            list.add(new MomentFileBean(Objects.requireNonNull(momentFile.getUrl()), 0L, 0L, null, 0, 0, null, null, 254, null));
        }
        String type = momentRealm.realmGet$type();
        String text = momentRealm.getDescription();
        MomentLink link = momentRealm.getLink();
        MomentLinkBean linkBean = null;
        if (link != null) {
            String url = link.getUrl();
            // The link URL is added to the text after a newline, and its URL and title are also
            // sent as a link bean.
            text = text + "\n" + url;
            linkBean = new MomentLinkBean(Objects.requireNonNull(link.getUrl()), link.realmGet$title(), null);
            // A moment carrying a link is published as a text moment.
            type = "Moment.Text";
        }
        Stream publishStream = StreamUtils.withNetwork(false,
                Stream.just(new MomentPublishBody(Objects.requireNonNull(momentRealm.getOwnerId()), Objects.requireNonNull(type), list, linkBean, text,
                null, 32, null)));
        Stream uploadedStream = publishStream.flatMap(new FunctionAdapter(18, new PublishStep(27)));
        StreamSource source = uploadedStream.concatMap(new FunctionAdapter(19, new PublishStep(28)));
        LinkedHashMap requests = RequestRegistry.requests;
        // As the helper names say, the work is subscribed on io and results are observed on main.
        // Errors go to the log action.
        Stream mainStream = StreamUtils.observeOnMain(StreamUtils.subscribeOnIo(source)).doOnError(new LogAction(29));
        Stream notifiedStream = mainStream.doOnNext(new MultiCallback2(new ResultFunction(emitter, 6), 15)).compose(StreamTransformer.INSTANCE);
        Stream savedStream = notifiedStream.flatMap(new MomentFunctionAdapter(new PublishCallback(momentRealm, 1), 6));
        MultiCallback2 onPublished = new MultiCallback2(new ResultFunction(emitter, 7), 16);
        // The subscription result is not kept, so nothing here can cancel the publish once it has
        // started.
        new DoOnEachStream(savedStream, onPublished, Callbacks.ON_ERROR, Callbacks.EMPTY_ACTION).subscribe();
    }
}
