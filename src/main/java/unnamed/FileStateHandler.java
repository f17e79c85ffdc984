/*
 * Request listener that records a download state on the shared DownloadStateHolder when a resource
 * becomes ready.
 */
package unnamed;

import java.io.File;

public final class FileStateHandler extends RequestListenerAdapter {
    public final DownloadStateHolder stateHolder;

    public FileStateHandler(DownloadStateHolder stateHolder) {
        this.stateHolder = stateHolder;
    }

    @Override
    public final boolean onResourceReady(Object model, Object resource, Target target, DataSource dataSource) {
        File file = (File) model;
        // A File resource sets WAITING and anything else sets READY. model must be a File, or the
        // cast above throws ClassCastException.
        AddFriendGuideDialog.DownloadState state = resource instanceof File ? AddFriendGuideDialog.DownloadState.WAITING : AddFriendGuideDialog.DownloadState.READY;
        this.stateHolder.downloadState = state;
        return false;
    }
}
