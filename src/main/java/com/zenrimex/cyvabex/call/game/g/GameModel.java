/*
 * Holds the state of one game scene between its controller and its spirits: game state and
 * sub-state, size, tick data, the touch switch, and the spirit list that addSpirit keeps in z
 * order. Events enter through sendEvent, where onEvent maps "load", "start" and "tick" to the
 * abstract hooks. Registered event routers see an event only when that hook returned true. The
 * state and sub-state setters notify state listeners only on a real change, notifyDataChanged
 * tells them that data changed, and notifyUpdated tells the single model listener to refresh.
 */
package com.zenrimex.cyvabex.call.game.g;

import com.zenrimex.cyvabex.call.game.g.spirit.AbstractSpirit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Controller 和 Spirit 中间的数据层，一个数据层的例子：地形，用于这个地形对 Controller 和 Spirit 都有依赖的意思，所以，封装成 GameModel，
 * 当地形变化时通知 Spirit，Spirit 本身不维护地形数据。
 */
public abstract class GameModel {
    public enum GameState {
        GameInitialized, // 预加载完毕
        GameLoaded, // 资源加载完成
        GameRunning, // 游戏进行中
        GameShowing, // 动画展示中
        GameOver, // 游戏结束
    }

    /**
     * Orders spirits by ascending z, so a spirit with z 1 comes before one with z 3 in the list.
     */
    public static Comparator sSpiritZComparator = (Comparator<AbstractSpirit>) (o1, o2) -> o1.getZ() - o2.getZ() ;

    public GameState mGameState = GameState.GameInitialized;
    public int mSubState;

    public boolean mTouchEventEnabled = true;

    public float mWidth;
    public float mHeight;
    public int mTickCount;
    public long mTickTime;

    // scene
    public List<AbstractSpirit> mSpirits = new ArrayList<>();

    public BitmapProvider mBitmapProvider;
    public GameModelListener mGameModelListener;
    public final List<GameStateListener> mGameStateListeners = new ArrayList<>();
    public final List<GameEventRouter> mGameEventRouters = new ArrayList<>();

    public abstract boolean onLoad();
    public abstract boolean onStart();
    public abstract boolean onTick();

    public void setBitmapProvider(BitmapProvider bitmapProvider) {
        mBitmapProvider = bitmapProvider;
    }

    public void setSize(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * Routers run only after onEvent returns true; for example, a "tick" whose onTick returns
     * false reaches no router.
     */
    public void sendEvent(GameEvent event) {
        if (onEvent(event)) {
            // Super 处理完毕，sub 处理
            for (GameEventRouter eventRouter : mGameEventRouters) {
                eventRouter.onEvent(event);
            }
        }
    }

    /**
     * 控制逻辑层的时候尽可能覆写 onEvent 方法
     */
    public boolean onEvent(GameEvent event) {
        // A null event or an unrecognised name returns false, which keeps sendEvent from passing
        // it to routers.
        if (event == null) {
            return false;
        }
        String name = event.getName();
        if ("load".equals(name)) {
            return onLoad();
        } else if ("start".equals(name)) {
            return onStart();
        } else if ("tick".equals(name)) {
            return onTick();
        }
        return false;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public long getTickTime() {
        return mTickTime;
    }

    public void setTickTime(long tickTime) {
        mTickTime = tickTime;
    }

    public int getTickCount() {
        return mTickCount;
    }

    public void setTickCount(int tickCount) {
        mTickCount = tickCount;
    }

    public boolean isTouchEventEnabled() {
        return mTouchEventEnabled;
    }

    public void setTouchEventEnabled(boolean enabled) {
        mTouchEventEnabled = enabled;
    }

    public void setGameModelListener(GameModelListener listener) {
        mGameModelListener = listener;
    }

    /**
     * Adding the same listener twice has no effect, so each listener is called once per change;
     * addGameEventRouter follows the same rule.
     */
    public void addGameStateListener(GameStateListener listener) {
        if (!mGameStateListeners.contains(listener)) {
            mGameStateListeners.add(listener);
        }
    }

    public void removeGameStateListeners() {
        mGameStateListeners.clear();
    }

    public void addGameEventRouter(GameEventRouter eventRouter) {
        if (!mGameEventRouters.contains(eventRouter)) {
            mGameEventRouters.add(eventRouter);
        }
    }

    public void removeGameEventRouters() {
        mGameEventRouters.clear();
    }

    /**
     * Null and already-present spirits are skipped. Each added spirit triggers a full re-sort, and
     * because Collections.sort is stable, spirits with equal z keep the order in which they were
     * added.
     */
    public void addSpirit(AbstractSpirit spirit) {
        if (!mSpirits.contains(spirit)) {
            if (spirit != null) {
                mSpirits.add(spirit);
                Collections.sort(mSpirits, sSpiritZComparator);
            }
        }
    }

    public void removeSpirit(AbstractSpirit spirit) {
        mSpirits.remove(spirit);
    }

    public void removeSpirits(Collection<AbstractSpirit> spirits) {
        mSpirits.removeAll(spirits);
    }

    /**
     * Returns the live list, not a copy, so the caller's changes alter the scene directly and
     * bypass the z ordering that addSpirit keeps.
     */
    public List<AbstractSpirit> getSpirits() {
        return mSpirits;
    }

    public GameState getGameState() {
        return mGameState;
    }

    /**
     * Setting the current state again does nothing. Listeners get no arguments and must read the
     * model to learn the new state; sub-state changes below use the same listener call.
     */
    public void setGameState(GameState gameState) {
        if (mGameState != gameState) {
            mGameState = gameState;

            for (GameStateListener gameStateListener : mGameStateListeners) {
                gameStateListener.onGameStateChanged();
            }
        }
    }

    public int getSubState() {
        return mSubState;
    }

    public void setSubState(int subState) {
        if (mSubState != subState) {
            mSubState = subState;

            for (GameStateListener gameStateListener : mGameStateListeners) {
                gameStateListener.onGameStateChanged();
            }
        }
    }

    /**
     * Sends onGameDataChanged to every state listener with no change check, so each call reaches
     * all of them.
     */
    public final void notifyDataChanged() {
        for (GameStateListener gameStateListener : mGameStateListeners) {
            gameStateListener.onGameDataChanged();
        }
    }

    public final void notifyUpdated() {
        if (mGameModelListener != null) {
            mGameModelListener.onModelUpdated();
        }
    }
}
