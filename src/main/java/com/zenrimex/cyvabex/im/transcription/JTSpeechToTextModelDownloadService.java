package com.zenrimex.cyvabex.im.transcription;

import unnamed.TalkieService;

/**
 * Keeps the app in the foreground while a speech-to-text model downloads: started with its
 * notification and stopped by the download's dispatcher (unnamed.DispatchRunnable2 cases 16/17).
 */
public final class JTSpeechToTextModelDownloadService extends TalkieService {

    @Override
    public int getNotificationId() {
        // The same code as the notification's content PendingIntent.
        return 190744;
    }
}
