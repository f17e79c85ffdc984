package com.zenrimex.cyvabex.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvabex.R;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.bean.GameListBean;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.call.main.CallMainFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 54, games in a call: in an answered call the game button opens the list of games; a game for members
 * offers the membership to an unpaid user and starts nothing; Fly Santa (the built-in game) is sent to the
 * peer as an invitation and starts on this side's screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the game decodes its art for real (BitmapFactory), as on a device
public class CallGameTest {

    @Test
    public void flySantaStartsAndAMembersGameIsOfferedTheMembership() throws Exception {
        CallActivity activity = CallMainFragmentTest.answeredCall("game").get();
        View guide = activity.findViewById(R.id.tvDescription);
        assertTrue(guide.isShown());

        BaseQuickAdapter<?, ?> games = openGameList(activity);
        int members = indexOf(games, true);
        games.getOnItemClickListener().onItemClick(games, activity.findViewById(R.id.game_list_v), members);
        LoggedIn.idle();
        assertNull(activity.getGameLayout());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));

        games = openGameList(activity);
        games.getOnItemClickListener().onItemClick(games, activity.findViewById(R.id.game_list_v), indexOf(games, false));
        LoggedIn.idle();
        assertNotNull(activity.getGameLayout());
        assertTrue(activity.getGameLayout().isAttachedToWindow());
        // The phone-permission guide at the top gives way to the game's score row.
        assertFalse(guide.isShown());
    }

    private static BaseQuickAdapter<?, ?> openGameList(CallActivity activity) {
        CallMainFragment main = (CallMainFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CallMainFragment).findFirst().get();
        main.gameButton.performClick();
        LoggedIn.idle();
        RecyclerView list = activity.findViewById(R.id.game_list_v);
        assertEquals(View.VISIBLE, list.getVisibility());
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** The first game of the list that needs a membership (or the built-in game, which has no URL). */
    private static int indexOf(BaseQuickAdapter<?, ?> games, boolean needPremium) {
        for (int i = 0; i < games.getData().size(); i++) {
            GameListBean game = (GameListBean) games.getItem(i);
            if (needPremium ? game.isNeedPremium() : game.getGameBean().getGameUrl() == null) {
                return i;
            }
        }
        throw new AssertionError("no such game");
    }
}
