package com.zenrimex.cyvabex.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.format.JTFormatter;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.loader.JTEncryptedUtilsKt;
import com.zenrimex.cyvabex.oss.JTOSSManager;

import io.reactivex.disposables.Disposable;

/**
 * A file message's row (the first commit's CallLogFileViewHolder, of the newer chat): the file's name and size,
 * and while its download runs (a tap starts it, ChatSupportFragment.onItemClick) the wheel over its icon turns, then shows how far it has come.
 */
public class FileMessageHolder extends MessageHolder {

    public final TextView nameView;
    public final TextView sizeView;
    public final ProgressWheel progressWheel;
    private Disposable download;

    public FileMessageHolder(View itemView, int type, ChatSupportFragment fragment, RecyclerView recyclerView) {
        super(itemView, type, fragment, recyclerView);
        nameView = itemView.findViewById(R.id.tv_file_name);
        sizeView = itemView.findViewById(R.id.tv_file_size);
        progressWheel = itemView.findViewById(R.id.pw_file);
    }

    @Override
    public void setMessage(CallLog log, boolean multipleMode) {
        super.setMessage(log, multipleMode);
        ROFileUrl fileUrl = log.getFileUrl();
        nameView.setText(log.getContent());
        sizeView.setText(JTFormatter.formatFileSize((long) fileUrl.getLength()));
        showDownload(fileUrl);
    }

    /**
     * While the file downloads, joins the download (JTOSSManager shares it) to show its progress on the wheel until it
     * ends; a failed one just takes the wheel away (JTOSSManager.downloadFile logs it), and a tap tries again.
     */
    public void showDownload(ROFileUrl fileUrl) {
        // The row may have shown another file's download.
        if (download != null) {
            download.dispose();
        }
        String key = fileUrl.getEncryptedUrl();
        String uri = TextUtils.isEmpty(key) ? null : JTEncryptedUtilsKt.getEncryptedContentUri(key);
        boolean downloading = uri != null && JTOSSManager.Companion.isDownloading(uri);
        progressWheel.setVisibility(downloading ? View.VISIBLE : View.GONE);
        if (!downloading) {
            return;
        }
        progressWheel.spin();
        download = JTOSSManager.Companion.download(uri)
                .doFinally(() -> progressWheel.setVisibility(View.GONE))
                .subscribe(response -> progressWheel.setProgress(response.percent / 100f), error -> {
                });
    }
}
