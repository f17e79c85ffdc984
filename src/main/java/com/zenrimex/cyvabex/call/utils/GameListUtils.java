/*
 * Builds the fixed catalogue of games offered during a call; each entry has a page address, a
 * string id, an icon and a title read from the context's resources.
 */
package com.zenrimex.cyvabex.call.utils;

import android.content.Context;

import com.zenrimex.cyvabex.bean.GameListBean;
import com.cyvabex.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class GameListUtils {

    // 获取游戏列表
    public static List getGameList(Context context) {
        return CollectionsKt.arrayListOf(
                new GameListBean(null, "0", R.drawable.ic_flappy_santa, context.getString(R.string.fly_santa_game), false),
                new GameListBean("http://static.arcade.example/games/hexagon/index.html", "5", R.drawable.ic_game_hexagon, context.getString(R.string.HexagonFight), false),
                new GameListBean("http://static.arcade.example/games/color_word/index.html", "3", R.drawable.ic_word_color, context.getString(R.string.world_color), false),
                new GameListBean("http://static.arcade.example/games/ludo/index.html", "6", R.drawable.ic_game_ludo, context.getString(R.string.ludo_win), false),
                new GameListBean("http://static.arcade.example/games/spacebuster/index.html", "2", R.drawable.ic_space_buster, context.getString(R.string.space_buster), true),
                new GameListBean("https://www.arcade.example/app/h5/index.html", "1", R.drawable.ic_puzzle, context.getString(R.string.puzzle_game), true)
        );
    }
}
