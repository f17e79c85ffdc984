/*
 * Receives shared content, either from another app's share intent or from startMomentShare inside
 * the app, and forwards it to MomentShareLaunch as exactly one kind of payload. On creation it
 * sends the user to the splash screen when the app init state is -1, or to the main screen when no
 * user is logged in; otherwise it handles the intent. The order of checks is: a link extra with a
 * non-empty URL, then an image stream, then a video stream, then the first web URL found in the
 * shared text, and finally the plain text. onNewIntent replaces the stored intent and runs the
 * same routing again.
 */
package com.zenrimex.cyvabex.moment.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.moment.db.MomentLink;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.base.BaseSupportActivity;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import android.util.Patterns;
import androidx.core.content.IntentCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.MainLauncher;
import unnamed.MomentShareLaunch;
import unnamed.PackageUtils;
import kotlin.text.StringsKt;

/**
 * MomentShareActivity launched by external intent.
 */
public final class MomentShareActivity extends BaseSupportActivity {

    public static final int DEFAULT_MODE = 0;

    /**
     * Each mask bit discards one argument: 1 text, 2 stream, 4 video, 8 link. For example, 7 = 1 +
     * 2 + 4 keeps only the link, 13 keeps only the stream, 11 keeps only the video, and 14 keeps
     * only the text. Note that launch takes its arguments in a different order from this method.
     */
    public static void launchShare(MomentShareActivity momentShareActivity, String text, Uri streamUri, Uri videoUri, MomentLink link, int mask) {
        if ((mask & 1) != 0) text = null;
        if ((mask & 2) != 0) streamUri = null;
        if ((mask & 4) != 0) videoUri = null;
        if ((mask & 8) != 0) link = null;
        MomentShareLaunch.launch(momentShareActivity, streamUri, videoUri, text, link);
    }

    /**
     * Packs the link, text and auto-jump flag as extras; handleIncomingIntent reads back the link
     * and text, and the link takes priority when its URL is non-empty.
     */
    public static final void startMomentShare(FragmentActivity activity, MomentLink link, @Nullable String receivedText, boolean autoJumpToMomentList) {
        activity.getClass();
        Intent intent = new Intent(activity, MomentShareActivity.class)
                .putExtra("arg_moment_link", link)
                .putExtra(Intent.EXTRA_TEXT, receivedText)
                .putExtra("arg_auto_jump_to_moment_list", autoJumpToMomentList);
        activity.startActivity(intent);
    }

    @Override
    public final String getClassName() {
        return "MomentShareActivity";
    }

    @Override
    public final void onCreateContent(@Nullable Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // Restarts through the splash screen as a launcher main intent and finishes, so the shared
        // intent is not processed in this state.
        if (JTApp.initState == -1) {
            Intent intent = new Intent();
            intent.setClass(this, SplashActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("extra_from_track", (String) null);
            startActivity(intent);
            finish();
        } else if (!MMKVUtils.getLoggedUser().isEmpty()) {
            handleIncomingIntent();
        } else {
            MainLauncher.startMainActivityWithDefaults(this, "others", 0, 12);
            finish();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_single_fragment;
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }

    @Override
    public final void onBackPressedSupport() {
        // The default back handling runs only when the back stack holds more than one entry. Otherwise back finishes the
        // activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressedSupport();
        } else {
            finish();
        }
    }

    @Override
    public final String getTrackFrom() {
        return "momentShare";
    }

    @NonNull
    @Override
    public final FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    public final void handleIncomingIntent() {
        MomentLink momentLink = IntentCompat.getParcelableExtra(getIntent(), "arg_moment_link", MomentLink.class);
        if (momentLink != null) {
            String url = momentLink.getUrl();
            // A link extra whose URL is null or empty falls through to the MIME type checks.
            if (url != null && url.length() != 0) {
                launchShare(this, null, null, null, momentLink, 7);
                return;
            }
        }

        String type = getIntent().getType();
        // Locale.ROOT keeps lowercasing independent of the device locale, so a type such as
        // "IMAGE/PNG" still matches "image/".
        String lowerCase = type == null ? null : type.toLowerCase(Locale.ROOT);
        if (lowerCase != null && StringsKt.startsWith(lowerCase, "image/", false)) {
            // An image or video share without a stream URI does not return and falls through to
            // text handling.
            Uri streamUri = IntentCompat.getParcelableExtra(getIntent(), Intent.EXTRA_STREAM, Uri.class);
            if (streamUri != null) {
                launchShare(this, null, streamUri, null, null, 13);
                return;
            }
        } else if (lowerCase != null && StringsKt.startsWith(lowerCase, "video/", false)) {
            Uri videoUri = IntentCompat.getParcelableExtra(getIntent(), Intent.EXTRA_STREAM, Uri.class);
            if (videoUri != null) {
                launchShare(this, null, null, videoUri, null, 11);
                return;
            }
        }

        String receivedText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        if (receivedText == null) {
            // A missing text extra becomes an empty string, so the final text launch receives ""
            // rather than null.
            receivedText = "";
        }
        ArrayList urls = null;
        if (receivedText.length() != 0) {
            // Every web URL match is collected, but only the first is used; the rest of the shared
            // text is dropped when a URL is found.
            Matcher matcher = Patterns.WEB_URL.matcher(receivedText);
            while (matcher.find()) {
                if (urls == null) {
                    urls = new ArrayList<>();
                }
                String url = matcher.group();
                url.getClass();
                urls.add(url);
            }
        }
        if (urls != null && !urls.isEmpty()) {
            MomentLink link = new MomentLink();
            // Only the URL field of the new link is set.
            link.url = (String) urls.get(0);
            launchShare(this, null, null, null, link, 7);
            return;
        }

        launchShare(this, receivedText, null, null, null, 14);
    }

    @Override
    public final void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because handleIncomingIntent reads getIntent(); without it the
        // earlier intent would be routed again.
        setIntent(intent);
        handleIncomingIntent();
    }
}
