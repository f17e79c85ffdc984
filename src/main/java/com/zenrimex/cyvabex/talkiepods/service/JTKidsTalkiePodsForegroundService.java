package com.zenrimex.cyvabex.talkiepods.service;

import unnamed.TalkieService;

/**
 * Keeps the app in the foreground while a kid's talkie pods are in use. Its starter builds the
 * "in use" notification, which TalkieService shows.
 */
public final class JTKidsTalkiePodsForegroundService extends TalkieService {

    @Override
    public int getNotificationId() {
        return 190742;
    }
}
