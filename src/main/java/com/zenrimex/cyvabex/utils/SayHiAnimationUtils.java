package com.zenrimex.cyvabex.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plays a 1.7-second scale-and-wobble animation on a person's view and, when it finishes normally,
 * sends a 👋 text to that person. Running animators are kept per user id in a concurrent map, so a
 * second call for the same person while one is running does nothing. Cancelling removes the entry
 * without sending.
 */
public abstract class SayHiAnimationUtils {

    public static final Map sayHiAnimations = new ConcurrentHashMap<>();

    public static void sayHi(View view, final Person person) {
        final String uid = person.getUid();
        if (isSayingHi(uid)) {
            return;
        }
        // Keyframe fractions are fractions of 1700 ms. Scale rises to 1.2 by 0.1176 (about 200
        // ms), holds until 0.8824 (about 1500 ms), and returns to 1.0 at the end.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe
                .ofFloat(0f, 1.0f), Keyframe.ofFloat(0.11764706f, 1.2f), Keyframe.ofFloat(0.8823529f, 1.2f), Keyframe
                .ofFloat(1f, 1.0f));
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe
                .ofFloat(0f, 1.0f), Keyframe.ofFloat(0.11764706f, 1.2f), Keyframe.ofFloat(0.8823529f, 1.2f), Keyframe
                .ofFloat(1f, 1.0f));
        // Rotation alternates between 0 and 20 degrees every 0.0882 of the duration, about 150 ms,
        // giving five swings that end at 0 by about 1500 ms.
        PropertyValuesHolder pvhR = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe
                .ofFloat(0f, 0), Keyframe.ofFloat(0.0882353f, 20), Keyframe.ofFloat(0.1764706f, 0), Keyframe
                .ofFloat(0.26470587f, 20), Keyframe.ofFloat(0.3529412f, 0), Keyframe.ofFloat(0.44117644f, 20), Keyframe
                .ofFloat(0.52941173f, 0), Keyframe.ofFloat(0.617647f, 20), Keyframe.ofFloat(0.7058824f, 0), Keyframe
                .ofFloat(0.7941176f, 20), Keyframe.ofFloat(0.8823529f, 0), Keyframe.ofFloat(1f, 0));
        view.setPivotX(view.getWidth() * 0.5f);
        // The pivot sits at 74% of the height, so scaling and rotation swing around a point near
        // the bottom of the view rather than its centre. Width and height are read here, so a view
        // that hasn't been laid out yet pivots at 0.
        view.setPivotY(view.getHeight() * 0.74f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhR);
        objectAnimator.setDuration(1700);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                sayHiAnimations.remove(uid);
                MtcUserManager.sendText(CallLog.newOutCallLog(person, "Text", "👋"));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                sayHiAnimations.remove(uid);
            }
        });
        objectAnimator.start();
        // Registered after start(). isSayingHi treats an entry whose animator is no longer running
        // as not saying hi.
        sayHiAnimations.put(uid, objectAnimator);
    }

    public static boolean isSayingHi(String uid) {
        Animator animator = (Animator) sayHiAnimations.get(uid);
        return animator != null && animator.isRunning(); 
    }
}
