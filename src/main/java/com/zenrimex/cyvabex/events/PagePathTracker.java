/*
 * Lets an implementer supply a non-null source name and a nullable source path for tracking
 * events.
 */
package com.zenrimex.cyvabex.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PagePathTracker {

    @NonNull
    String getTrackFrom();

    @Nullable
    String getTrackFromPath();
}
