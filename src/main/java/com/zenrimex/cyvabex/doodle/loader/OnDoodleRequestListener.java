package com.zenrimex.cyvabex.doodle.loader;

/**
 * Hears how the download of a doodle (see DoodleGlide) goes: started, done, or failed.
 */
public interface OnDoodleRequestListener {
    void onDoodleRequestDownload();

    void onDoodleRequestDownloadComplete();

    void onDoodleRequestException(Throwable e);
}
