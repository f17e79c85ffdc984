/*
 * Keeps a process-wide ordered queue of download tasks and runs them one at a time. When nothing
 * is downloading, startNextDownload scans forward from the last started index, starts the first
 * idle or retryable task as a reactive download and stores its Disposable by key. cancelTasks
 * removes tasks by key, or all of them, disposing running work and keeping the index aligned. Each
 * state change made here is followed by applyTaskState, which reports it and updates matching
 * session records.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

public abstract class DownloadManager {

    public static final ArrayList tasks = new ArrayList<>();
    /**
     * Index of the most recently started task; -1 means none, so the next scan begins at index 0.
     */
    public static int currentIndex = -1;

    /** download key -> running download */
    public static final LinkedHashMap runningDownloads = new LinkedHashMap<>();

    /**
     * Session handlers that are told about each task reaching a terminal state.
     */
    public static final ArrayList listeners = new ArrayList<>();

    /**
     * Cancels the tasks whose keys are in the list, or every task when the list is empty. Only the
     * keyed case then tries to start the next download.
     */
    public static void cancelTasks(List downloadKeyList) {
        ArrayList taskList = tasks;
        if (taskList.isEmpty()) {
            return;
        }
        int index = currentIndex;
        int lastIndex = taskList.size() - 1;
        int keyCount = downloadKeyList.size();
        Logger.log(
                3,
                "JTTalkieDownloadManager",
                StringConcat.build(index, "cancel tasks:(", lastIndex, "/", "), imdnIdList(")
                        .append(keyCount)
                        .append("):")
                        .append(downloadKeyList)
                        .append(", removeTask:true")
                        .toString());
        boolean cancelAll = downloadKeyList.isEmpty();
        int i = 0;
        LinkedHashMap downloads = runningDownloads;
        // Cancel-all first disposes every running download and empties the key map, then resets
        // currentIndex so a later scan starts from the top.
        if (cancelAll) {
            for (Disposable disposable : (Collection<Disposable>) downloads.values()) {
                disposable.dispose();
            }
            downloads.clear();
            currentIndex = -1;
            ArrayList notFinishedTasks = new ArrayList<>();
            int taskCount = taskList.size();
            int j = 0;
            while (j < taskCount) {
                Object o = taskList.get(j);
                j++;
                // Only tasks not already in a terminal state are marked CANCEL and announced;
                // finished ones are simply dropped when the list is cleared.
                if (!DownloadStates.isTerminal(((DownloadTask) o).state)) {
                    notFinishedTasks.add(o);
                }
            }
            int pendingCount = notFinishedTasks.size();
            while (i < pendingCount) {
                Object o = notFinishedTasks.get(i);
                i++;
                DownloadTask task2 = (DownloadTask) o;
                task2.setState(DownloadState.CANCEL);
                applyTaskState(task2);
            }
            taskList.clear();
            return;
        }

        // Holds the indexes of matched tasks in descending order, so removal runs from the back
        // and the earlier indexes stay valid.
        ArrayList cancelIndex = new ArrayList<>();
        int taskCount = taskList.size();
        int j = 0;
        while (j < taskCount) {
            Object o = taskList.get(j);
            j++;
            int next = i + 1;
            // i goes negative only after int overflow of the running index; that case is routed to
            // CollectionChecks.throwIndexOverflow.
            if (i < 0) {
                CollectionChecks.throwIndexOverflow();
                throw null;
            }
            DownloadTask task = (DownloadTask) o;
            for (String downloadKey : (List<String>) downloadKeyList) {
                if (Intrinsics.areEqual(task.key, downloadKey)) {
                    // Inserting at position 0 keeps the list descending: matches at 1 and 3 give
                    // [3, 1]. The break adds each index once, even when the key list repeats a
                    // key.
                    cancelIndex.add(0, Integer.valueOf(i));
                    break;
                }
            }
            i = next;
        }

        for (Number number : (List<Number>) ListTransforms.toList(cancelIndex)) {
            int cancelIndexItem = number.intValue();
            DownloadTask task = (DownloadTask) taskList.get(cancelIndexItem);
            // Only a downloading task has a live Disposable. It is disposed and its key removed,
            // so startNextDownload no longer treats the key as duplicated.
            if (task.state == DownloadState.DOWNLOADING) {
                String downloadKey = task.key;
                Disposable disposable = (Disposable) downloads.get(downloadKey);
                if (disposable != null) {
                    disposable.dispose();
                    downloads.remove(downloadKey);
                }
            }
            if (!DownloadStates.isTerminal(task.state)) {
                task.setState(DownloadState.CANCEL);
                applyTaskState(task);
            }
            taskList.remove(cancelIndexItem);
            // A removal at or before currentIndex shifts later tasks down by one. With
            // currentIndex 3, removing index 1 gives 2, which is still the same task; removing
            // index 3 gives 2, so the scan resumes at the task that followed.
            if (cancelIndexItem <= currentIndex) {
                currentIndex = currentIndex - 1;
            }
        }
        // Fills the slot that a cancelled running download may have freed.
        startNextDownload();
    }

    /**
     * Reports the task's current state and, once that state is terminal, pushes the outcome into
     * each session handler's matching record.
     */
    public static void applyTaskState(DownloadTask task) {
        DownloadState downloadState = task.state;
        String key = task.key;

        // IDLE and DOWNLOADING report with one character code, FAIL and CANCEL with another; other
        // states are not reported.
        switch (downloadState) {
            case IDLE:
            case DOWNLOADING: {
                boolean reporterEnabled = DownloadReporter.enabled;
                DownloadReporter.report(
                        (int) 's',
                        key
                );
                break;
            }
            case FAIL:
            case CANCEL: {
                boolean reporterEnabled = DownloadReporter.enabled;
                DownloadReporter.report(
                        (int) 'u',
                        key
                );
                break;
            }
            default:
                break;
        }

        ArrayList listenerList = listeners;
        int listenerCount = listenerList.size();
        int i = 0;
        while (i < listenerCount) {
            Object o = listenerList.get(i);
            i++;
            DownloadSessionHandler sessionHandler = (DownloadSessionHandler) o;
            // Non-terminal states stop here, so handlers only see finished outcomes.
            if (!DownloadStates.isTerminal(task.state)) {
                continue;
            }
            DownloadRecord targetRecord = sessionHandler.findRecord(key);
            if (targetRecord == null) {
                continue;
            }
            // SUCCESS copies the file path into the record; any other terminal state moves the
            // record to END with DOWNLOAD_FAIL.
            if (task.state == DownloadState.SUCCESS) {
                targetRecord.filePath = task.filePath;
            } else {
                DownloadSessionHandler.updateRecord(
                        sessionHandler,
                        targetRecord,
                        RecordStage.END,
                        null,
                        FailReason.DOWNLOAD_FAIL,
                        4
                );
            }
            // If the affected record is the one an active handler is currently on, that handler is
            // stopped.
            if (sessionHandler.isActive() && targetRecord.equals(sessionHandler.currentRecord())) {
                DownloadSessionHandler.stop(sessionHandler);
            }
        }
    }


    /**
     * Starts at most one download per call, and only when none is running. Example: tasks
     * [SUCCESS, FAIL, IDLE] with currentIndex 0 give no active task and two startable ones. The
     * scan begins at 1, resets the FAIL task to IDLE, starts it, sets currentIndex to 1 and
     * returns.
     */
    public static void startNextDownload() {
        ArrayList taskList = tasks;
        int activeCount;

        if (taskList.isEmpty()) {
            activeCount = 0;
        } else {
            int size = taskList.size();
            activeCount = 0;
            int n = 0;
            while (n < size) {
                Object o = taskList.get(n);
                n++;
                // The negative check catches int overflow of the counter and routes it to
                // CollectionChecks.throwCountOverflow.
                if (((DownloadTask) o).state == DownloadState.DOWNLOADING && ++activeCount < 0) {
                    CollectionChecks.throwCountOverflow();
                    throw null;
                }
            }
        }

        if (activeCount < 1) {
            int startableCount;
            if (taskList.isEmpty()) {
                startableCount = 0;
            } else {
                int size = taskList.size();
                startableCount = 0;
                int n = 0;
                while (n < size) {
                    Object o = taskList.get(n);
                    n++;
                    DownloadState state = ((DownloadTask) o).state;
                    // IDLE, FAIL and CANCEL count as startable. The count covers the whole list,
                    // but the scan below covers only indexes after currentIndex, so a startable
                    // task at or before it is not started by this call.
                    if ((state == DownloadState.IDLE || state == DownloadState.FAIL || state == DownloadState.CANCEL)
                            && ++startableCount < 0) {
                        CollectionChecks.throwCountOverflow();
                        throw null;
                    }
                }
            }
            if (startableCount != 0) {
                Logger.log(
                        3,
                        "JTTalkieDownloadManager",
                        StringConcat.build(currentIndex, "handle download start:(", taskList.size() - 1, "/",
                                "), downloadingCount:").append(activeCount).toString()
                );
                int availableDownloads = 1 - activeCount;
                int i = currentIndex + 1;
                int size = taskList.size();
                for (; i < size; i++) {
                    DownloadTask targetTask = (DownloadTask) taskList.get(i);
                    DownloadState state = targetTask.state;
                    // Failed and cancelled tasks are retried by returning them to IDLE and
                    // announcing that change before the IDLE check.
                    if (state == DownloadState.FAIL || state == DownloadState.CANCEL) {
                        targetTask.setState(DownloadState.IDLE);
                        applyTaskState(targetTask);
                    }
                    if (targetTask.state != DownloadState.IDLE) {
                        Logger.log(3, "JTTalkieDownloadManager", "download state invalid:" + targetTask);
                        continue;
                    }
                    String downloadKey = targetTask.key;
                    LinkedHashMap downloads = runningDownloads;
                    // A key that already has a running download is skipped, so this method does
                    // not start a second download for the same key.
                    if (downloads.get(downloadKey) != null) {
                        Logger.log(3, "JTTalkieDownloadManager", "download duplicated:" + targetTask);
                        continue;
                    }
                    targetTask.setState(DownloadState.DOWNLOADING);
                    availableDownloads--;
                    currentIndex = i;
                    Logger.log(
                            3,
                            "JTTalkieDownloadManager",
                            StringConcat.build(currentIndex, "download start:(", taskList.size() - 1, "/",
                                    "), downloadKey:").append(downloadKey).append(", task:").append(targetTask)
                                    .toString()
                    );
                    applyTaskState(targetTask);
                    // The stream starts from a single false value flatMapped through TaskAction
                    // with argument 0 and is subscribed on the io scheduler. TaskAction 2 runs on
                    // each emission and TaskAction 3 maps the result before the shared
                    // transformer.
                    Observable source = Observable.just(Boolean.FALSE);
                    TaskAction prepareAction = new TaskAction(targetTask, 0);
                    Observable prepared = source.flatMap(new ViewClickMapper(prepareAction, 19));
                    SchedulerConfig schedulerConfig = SchedulerDefaults.CONFIG;
                    ScheduledSingle scheduled = prepared.subscribeOn(AppSchedulers.io());
                    TaskAction successAction = new TaskAction(targetTask, 2);
                    ResultMapper successMapper = new ResultMapper(successAction, 19);
                    Observable observed = new ObservableDoOnEach(scheduled, successMapper, Functions.emptyConsumer(),
                            Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    TaskAction resultAction = new TaskAction(targetTask, 3);
                    ComposedSingle composed = observed.map(new ResultMapper(resultAction, 20))
                            .compose(DefaultTransformer.INSTANCE);
                    KeyExtractor keyExtractor = new KeyExtractor(downloadKey, 3);
                    Disposable disposable2 = new ZipObserver(composed, keyExtractor, 2).subscribe();
                    // Storing the Disposable by key lets cancelTasks dispose this download and
                    // lets later scans detect its key as duplicated.
                    downloads.put(downloadKey, disposable2);
                    if (availableDownloads <= 0) {
                        Logger.log(
                                3,
                                "JTTalkieDownloadManager",
                                StringConcat.build(currentIndex, "handle download end:(", taskList.size() - 1, "/",
                                        "), task:").append(targetTask).toString()
                        );
                        return;
                    }
                }
            }
        }
    }
}
