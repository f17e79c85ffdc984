/*
 * Wires GameLayout's score texts, avatars, score group, the two surfaces and the quit button to
 * views found in the given root. Any missing id or wrong view type throws during construction. The
 * quit button also gets a debounced click listener that calls target.quit(). unbind clears every
 * field and removes that listener, and a second call throws.
 */
package com.zenrimex.cyvabex.call.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.AppResourceIds;
import com.cyvabex.view.CircleButton;

public class GameLayout_ViewBinding implements Unbinder {
    private GameLayout target;

    /**
     * Kept so that unbind can remove the click listener from the quit button after target's fields
     * are cleared.
     */
    private View btnQuitView;

    public GameLayout_ViewBinding(GameLayout target, View view) {
        this.target = target;

        target.mTextViewMyCurrentScore = Utils.findRequiredViewAsType(view, AppResourceIds.id.tv_my_current_score,
                "field 'mTextViewMyCurrentScore'", TextView.class);
        target.mTextViewPeerCurrentScore = Utils.findRequiredViewAsType(view,
                AppResourceIds.id.tv_peer_current_score, "field 'mTextViewPeerCurrentScore'", TextView.class);
        target.mTextViewMyMaxScore = Utils.findRequiredViewAsType(view, AppResourceIds.id.tv_my_max_score,
                "field 'mTextViewMyMaxScore'", TextView.class);
        target.mTextViewPeerMaxScore = Utils.findRequiredViewAsType(view, AppResourceIds.id.tv_peer_max_score,
                "field 'mTextViewPeerMaxScore'", TextView.class);
        target.mImageViewAvatarMe = Utils.findRequiredViewAsType(view, AppResourceIds.id.iv_avatar_me,
                "field 'mImageViewAvatarMe'", ImageView.class);
        target.mImageViewAvatarPeer = Utils.findRequiredViewAsType(view, AppResourceIds.id.iv_avatar_peer,
                "field 'mImageViewAvatarPeer'", ImageView.class);
        target.mGameScore = Utils.findRequiredViewAsType(view, AppResourceIds.id.layout_game_score,
                "field 'mGameScore'", ViewGroup.class);
        target.peerSurface = Utils.findRequiredViewAsType(view, AppResourceIds.id.peer_surface,
                "field 'peerSurface'", RelativeLayout.class);
        target.mySurface = Utils.findRequiredViewAsType(view, AppResourceIds.id.my_surface,
                "field 'mySurface'", RelativeLayout.class);
        // The lookup reuses the parameter variable, so from here on view refers to the quit
        // button, not the root. Any lookup added below this line would search inside the button,
        // so new lookups belong above it.
        view = Utils.findRequiredView(view, AppResourceIds.id.btn_quit, "field 'btnQuit' and method 'quit'");
        target.btnQuit = Utils.castView(view, AppResourceIds.id.btn_quit, "field 'btnQuit'", CircleButton.class);
        btnQuitView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a rapid
        // double tap calls quit() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.quit();
            }
        });
    }

    @Override
    public void unbind() {
        GameLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextViewMyCurrentScore = null;
        target.mTextViewPeerCurrentScore = null;
        target.mTextViewMyMaxScore = null;
        target.mTextViewPeerMaxScore = null;
        target.mImageViewAvatarMe = null;
        target.mImageViewAvatarPeer = null;
        target.mGameScore = null;
        target.peerSurface = null;
        target.mySurface = null;
        target.btnQuit = null;

        // The listener's anonymous class holds a reference to target, so removing it drops that
        // reference from the button.
        btnQuitView.setOnClickListener(null);
        btnQuitView = null;
    }
}
