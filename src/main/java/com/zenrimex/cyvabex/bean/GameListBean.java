package com.zenrimex.cyvabex.bean;

/**
 * An entry of the call's game list: the game, its icon and name, and whether only members may
 * play it.
 */
public class GameListBean {
    private final GameBean gameBean;
    private final int iconRes;
    private final String name;
    private final boolean needPremium;

    public GameListBean(String gameUrl, String gameId, int iconRes, String name, boolean needPremium) {
        this.gameBean = new GameBean(gameUrl, gameId);
        this.iconRes = iconRes;
        this.name = name;
        this.needPremium = needPremium;
    }

    public GameBean getGameBean() {
        return gameBean;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public boolean isNeedPremium() {
        return needPremium;
    }

    @Override
    public String toString() {
        return "GameListBean{" + gameBean + ", name='" + name + "', needPremium=" + needPremium + '}';
    }
}
