package unnamed;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.bean.GameListBean;
import com.zenrimex.cyvabex.call.utils.GameListUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's games before any are fetched: the call screen's built-in games (GameListUtils), as
 * legacy store contents (schema step 276 seeds them).
 */
public final class DefaultStoreContents {

    private DefaultStoreContents() {
    }

    /** One JSON object a game, in JTROStoreContent.fromJson's form; a premium game is tagged "paid". */
    public static List<JSONObject> getAll() {
        List<JSONObject> all = new ArrayList<>();
        for (Object item : GameListUtils.getGameList(JTApp.sContext)) {
            GameListBean game = (GameListBean) item;
            JSONArray tags = new JSONArray();
            if (game.isNeedPremium()) {
                tags.put("paid");
            }
            try {
                all.add(new JSONObject()
                        .put("contentId", game.getGameBean().getGameId())
                        .put("names", new JSONObject().put("en", game.getName()))
                        .put("contentUrl", game.getGameBean().getGameUrl())
                        .put("tags", tags)
                        .put("legacy", true));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return all;
    }
}
