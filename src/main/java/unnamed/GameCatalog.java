package unnamed;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.call.game.game.GameFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The call games a new install starts with, as store contents (JTROStoreContent.fromJson): the
 * built-in Fly Santa game, which has no content URL, so CallActivity.startStoreGame opens it
 * natively. The server's store list replaces them later.
 */
public final class GameCatalog {

    private GameCatalog() {
    }

    public static List<JSONObject> loadGames() {
        List<JSONObject> games = new ArrayList<>();
        try {
            games.add(new JSONObject().put("contentId", GameFactory.GAME_FLY_SANTA)
                    .put("names", new JSONObject().put("en", JTApp.sContext.getString(R.string.fly_santa_game)))
                    .put("coverUrl", "").put("contentUrl", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return games;
    }
}
