/*
 * Runs a side-scrolling flying game. The player's spirit hovers until the first touch, then falls
 * under gravity and rises on each touch, while pairs of columns with a gap scroll in from the
 * right over two layers of ground strips. onLoad builds the spirits once and onStart resets them
 * and enters the running state. Each onTick moves spirits, then onUpdated drops off-screen
 * spirits, counts passed columns, checks collisions and notifies listeners. New columns arrive
 * only as "new_column" events, whose gap offset comes from createNewColumnEvent, and
 * shouldCreateNewColumn tells the caller when one is due.
 */
package com.zenrimex.cyvabex.call.game.gamesanta;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import com.zenrimex.cyvabex.call.game.g.GameEvent;
import com.zenrimex.cyvabex.call.game.g.GameModel;
import com.zenrimex.cyvabex.call.game.g.TouchDownEvent;
import com.zenrimex.cyvabex.call.game.g.behavior.GravityBehavior;
import com.zenrimex.cyvabex.call.game.g.behavior.MoveBehavior;
import com.zenrimex.cyvabex.call.game.g.behavior.TickBehavior;
import com.zenrimex.cyvabex.call.game.g.physical.OffsetPhysicalRectAlgorithm;
import com.zenrimex.cyvabex.call.game.g.physical.PhysicalRectAlgorithm;
import com.zenrimex.cyvabex.call.game.g.spirit.AbstractSpirit;
import com.zenrimex.cyvabex.call.game.g.spirit.BitmapSpirit;
import com.zenrimex.cyvabex.call.game.g.spirit.DrawableSpirit;
import com.zenrimex.cyvabex.call.game.g.spirit.NothingSpirit;
import com.zenrimex.cyvabex.call.game.g.spirit.TileSpirit;

import java.util.LinkedList;
import java.util.Random;

public class FlySantaModel extends GameModel {

    /**
     * Picks a random vertical shift for the gap in -180..179 (nextInt(360) gives 0..359), so the
     * gap centre never moves more than 180 from mid-screen.
     */
    public static GameEvent createNewColumnEvent() {
        int offset = new Random().nextInt(360) - 180;
        return new NewColumnEvent(offset);
    }

    /**
     * Size of a column tile.
     */
    private static final int SIZE_EGG_SMALL = 112;

    private static final float HEIGHT_PASSAGEWAY = 250;     // Height of passageway.

    /**
     * Horizontal space that must open between the newest bottom column's right edge and the right
     * screen edge before shouldCreateNewColumn reports true.
     */
    private static final float MIN_DISTANCE_TO_NEW_COLUMN = 220;

    private static final float HORIZONTAL_VELOCITY = -300;        // Horizontal velocity of moving object.

    private static final float VERTICAL_VELOCITY_EP = -600;       // Vertical velocity of every jump.

    /**
     * Gravity given to the spirit's GravityBehavior; while flying it is reset to this value on
     * every update, which undoes any sign flip left from the hovering phase.
     */
    private static final float G = 2000;

    /**
     * Multiplier that flips the sign of gravity each time the hovering spirit passes the speed
     * limit, making it bob up and down.
     */
    private static final float OPPOSITE_G_EP = -1.0f;

    /**
     * X position the spirit is placed at by start.
     */
    private static final float SANTA_EXPLOSIVE_OFFSET = 60;

    // Sub states while running: hovering before the first jump, and flying after it.
    private static final int STATE_RUNNING_WAITING = 1;

    private static final int STATE_RUNNING_FLYING = 2;

    // ---- managers.

    public LinkedList mSpiritColumnBottoms;

    /**
     * Columns are appended in creation order, which with one shared speed is also left-to-right
     * order; the removal and scoring code only looks at the head of these lists.
     */
    public LinkedList mSpiritColumnTops;

    /**
     * Far ground layer; the near layer follows. Each list keeps the rightmost strip last so
     * updateGroundSpirits can extend from it.
     */
    public LinkedList mSpiritGroundLongShots;

    public LinkedList mSpiritGroundCloseShots;

    /**
     * One MoveBehavior shared by every column and ground strip, created in loadColumn.
     */
    public TickBehavior mColumnTickBehavior;

    /**
     * Created in loadSantaClaus; updateSantaSpirit changes its gravity at runtime.
     */
    public GravityBehavior mSantaTickBehavior;

    public SantaSpirit mSpiritSanta;

    // ---- rect algorithms.

    public PhysicalRectAlgorithm mColumnTopRectAlgorithmColumn = new OffsetPhysicalRectAlgorithm(8, 0, -8, -8);

    /**
     * One algorithm instance serves all top columns and one serves all bottom columns; they are
     * attached in createColumnTopSpirit and createColumnBottomSpirit.
     */
    public PhysicalRectAlgorithm mColumnBottomRectAlgorithmColumn = new OffsetPhysicalRectAlgorithm(8, 8, -8, 0);

    // ---- states.

    public boolean mRed;

    /**
     * Score: the number of column pairs passed since the last start. start resets it and
     * updateColumnSpiritsJumpedState raises it.
     */
    public int mJumpedColumnCount;

    // ---- overrides.

    public FlySantaModel(boolean red) {
        super();
        // Chooses between the red and the blue set of bitmap keys for the spirit and the columns.
        mRed = red;
    }

    public int getJumpedColumnCount() {
        return mJumpedColumnCount;
    }

    /**
     * The base class gets the first chance at the event. Only an event this class actually handles
     * triggers onUpdated, so a rejected touch or column causes no update.
     */
    @Override
    public boolean onEvent(GameEvent event) {
        if (super.onEvent(event)) {
            return true;
        }
        if (event == null) {
            return false;
        }
        final String name = event.getName();
        if ("touch_down".equals(name)) {
            if (touchDown(event)) {
                onUpdated();
                return true;
            }
        } else if ("new_column".equals(name)) {
            if (newColumn(event)) {
                onUpdated();
                return true;
            }
        }
        return false;
    }

    /**
     * Allowed only from GameInitialized. The lists and behaviors created here must exist before
     * start or tick touch them.
     */
    @Override
    public boolean onLoad() {
        if (getGameState() != GameState.GameInitialized) {
            return false;
        }
        loadSantaClaus();
        loadColumn();
        loadGround();
        setGameState(GameState.GameLoaded);
        return true;
    }

    /**
     * Also accepted from GameOver, so the same loaded model can be replayed; start clears the old
     * columns and ground.
     */
    @Override
    public boolean onStart() {
        if (getGameState() == GameState.GameLoaded || getGameState() == GameState.GameOver) {
            start();
            onUpdated();
            return true;
        }
        return false;
    }

    /**
     * Ticks keep running in GameShowing so the spirit can fall to the ground after a hit; GameOver
     * then stops them.
     */
    @Override
    public boolean onTick() {
        if (getGameState() == GameState.GameRunning || getGameState() == GameState.GameShowing) {
            tick();
            onUpdated();
            return true;
        }
        return false;
    }

    /**
     * True when there are no columns yet, or once the newest bottom column has moved far enough
     * left. For example, width 1080 and a last right edge of 850 leave 230, which is at least 220,
     * so the result is true.
     */
    public boolean shouldCreateNewColumn() {
        AbstractSpirit spirit = (AbstractSpirit) mSpiritColumnBottoms.peekLast();
        return spirit == null || getWidth() - spirit.getRight() >= MIN_DISTANCE_TO_NEW_COLUMN;
    }

    // ---- events.

    public final boolean newColumn(GameEvent event) {
        // Columns are refused while hovering, so none appear before the first touch.
        if (getGameState() != GameState.GameRunning) {
            return false;
        }
        if (getSubState() != STATE_RUNNING_FLYING) {
            return false;
        }
        if (!(event instanceof NewColumnEvent)) {
            return false;
        }
        int offset = ((NewColumnEvent) event).getOffset();
        // The gap is centred on the screen and then shifted by the event offset. For example,
        // height 1000 and offset -180 give gapTop 375-180 = 195 and gapBottom 445, so the top
        // column is built for 195 and the bottom one for 555.
        float gapTop = getHeight() / 2.0f - HEIGHT_PASSAGEWAY / 2 + offset;
        float gapBottom = gapTop + HEIGHT_PASSAGEWAY;

        // top.
        AbstractSpirit topSpirit = createColumnTopSpirit(gapTop);
        // Both halves start at the right screen edge and scroll left. The top half is raised by
        // its own height so that its lower edge sits at gapTop.
        topSpirit.setX(getWidth());
        topSpirit.setY(gapTop - topSpirit.getHeight());
        mSpiritColumnTops.add(topSpirit);
        addSpirit(topSpirit);

        // bottom.
        AbstractSpirit bottomSpirit = createColumnBottomSpirit(getHeight() - gapBottom);
        bottomSpirit.setX(getWidth());
        bottomSpirit.setY(gapBottom);
        mSpiritColumnBottoms.add(bottomSpirit);
        addSpirit(bottomSpirit);

        return true;
    }

    // ---- updates.

    public final void onUpdated() {
        // The order matters: the score check runs before off-screen columns are dropped, and game
        // over is judged on the updated spirits before listeners are told.
        updateSpirits();
        checkGameOver();
        notifyUpdated();
    }

    public final void updateSpirits() {
        updateSantaSpirit();
        updateColumnSpiritsJumpedState();
        updateColumnSpirits(mSpiritColumnTops);
        updateColumnSpirits(mSpiritColumnBottoms);
        updateGroundSpirits(mSpiritGroundLongShots, false);
        updateGroundSpirits(mSpiritGroundCloseShots, true);
    }

    /**
     * Only the oldest top column is checked, and the "jumped" marker in its data stops it from
     * being counted twice. Bottom columns are never checked, so each pair scores once.
     */
    public final void updateColumnSpiritsJumpedState() {
        AbstractSpirit columnSpirit = (AbstractSpirit) mSpiritColumnTops.peekFirst();
        if (columnSpirit != null && columnSpirit.getData() == null) {
            // The column counts as passed once the spirit's x is beyond the column's right edge.
            if (mSpiritSanta.getX() > columnSpirit.getRight()) {
                mJumpedColumnCount++;
                notifyDataChanged();
                columnSpirit.setData("jumped");
            }
        }
    }

    /**
     * While hovering, vertical speed is kept within 600: once it goes past, it is clamped back and
     * gravity is reversed. From the start values (vy -600, g 2000) the spirit slows, turns and
     * speeds up downward past 600. It is then clamped to 600 and gravity becomes -2000, so it bobs
     * around its start height. After the first jump, gravity is forced back to G on every update.
     */
    public final void updateSantaSpirit() {
        if (getGameState() == GameState.GameRunning) {
            if (getSubState() == STATE_RUNNING_FLYING) {
                mSantaTickBehavior.setG(G);
            } else if (getSubState() == STATE_RUNNING_WAITING) {
                if (Math.abs(mSpiritSanta.getVy()) > Math.abs(VERTICAL_VELOCITY_EP)) {
                    // Change velocity.
                    if (mSpiritSanta.getVy() < 0) {
                        mSpiritSanta.setVy(-Math.abs(VERTICAL_VELOCITY_EP));
                    } else {
                        mSpiritSanta.setVy(Math.abs(VERTICAL_VELOCITY_EP));
                    }
                    // Change g.
                    mSantaTickBehavior.setG(OPPOSITE_G_EP * mSantaTickBehavior.getG());
                }
            }
        }
    }

    /**
     * Drops columns from the head only while they are fully past the left edge. It stops at the
     * first column still visible, which relies on the list's left-to-right order.
     */
    public final void updateColumnSpirits(LinkedList columnSpirits) {
        AbstractSpirit spirit;
        while (true) {
            spirit = (AbstractSpirit) columnSpirits.peekFirst();
            if (spirit == null) {
                break;
            }
            if (spirit.getRight() < 0) {
                removeSpirit(spirit);
                columnSpirits.pollFirst();
            } else {
                break;
            }
        }
    }

    /**
     * Keeps each ground layer covering the screen, so the strips join without a gap. At most one
     * strip is removed per call, and only once it is fully off the left edge.
     */
    public final void updateGroundSpirits(LinkedList groundSpirits, boolean closeShot) {
        AbstractSpirit spirit;
        spirit = (AbstractSpirit) groundSpirits.peekLast();
        // When the last strip no longer reaches the right edge, a new full-width strip is queued
        // starting at the last strip's right edge, or at the right edge when there is none.
        if (spirit == null || spirit.getRight() < getWidth()) {
            AbstractSpirit last = spirit;
            if (closeShot) {
                spirit = createGroundCloseShot();
            } else {
                spirit = createGroundLongShot();
            }
            if (last != null) {
                spirit.setX(last.getRight());
            }
            groundSpirits.addLast(spirit);
            addSpirit(spirit);
        }

        spirit = (AbstractSpirit) groundSpirits.peekFirst();
        if (spirit != null) {
            if (spirit.getRight() < 0) {
                removeSpirit(spirit);
                groundSpirits.pollFirst();
            }
        }
    }

    // ---- touch down.

    public final boolean touchDown(GameEvent event) {
        // Touches count only while running; after a hit or at game over they are ignored.
        if (getGameState() != GameState.GameRunning) {
            return false;
        }
        // No jump is allowed while the spirit's y is above the top of the screen, which limits how
        // high repeated touches can lift it.
        if (mSpiritSanta.getY() < 0) {
            return false;
        }
        if (!(event instanceof TouchDownEvent)) {
            return false;
        }
        TouchDownEvent touchDownEvent = (TouchDownEvent) event;
        jump(touchDownEvent.getX(), touchDownEvent.getY());
        return true;
    }

    // ---- collision detection.

    public final boolean detectCollisionBetweenSantaAndColumns() {
        // Uses each spirit's physical rectangle from its rect algorithm. A column without one is
        // skipped, and no rectangle for the player means no hit.
        RectF cfRect = mSpiritSanta.getPhysicalRectF();
        if (cfRect == null) {
            return false;
        }
        for (Object mSpiritColumnTop : mSpiritColumnTops) {
            RectF crRect = ((AbstractSpirit) (mSpiritColumnTop)).getPhysicalRectF();
            if (crRect == null) {
                continue;
            }
            if (RectF.intersects(cfRect, crRect)) {
                return true;
            }
        }
        for (Object mSpiritColumnBottom : mSpiritColumnBottoms) {
            RectF crRect = ((AbstractSpirit) (mSpiritColumnBottom)).getPhysicalRectF();
            if (crRect == null) {
                continue;
            }
            if (RectF.intersects(cfRect, crRect)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A column hit moves GameRunning to GameShowing and returns at once, so the floor test waits
     * for a later update. Reaching the floor ends the game from either state and snaps the spirit
     * to rest on the bottom edge.
     */
    public final void checkGameOver() {
        if (getGameState() != GameState.GameRunning && getGameState() != GameState.GameShowing) {
            return;
        }

        if (getGameState() == GameState.GameRunning) {
            if (detectCollisionBetweenSantaAndColumns()) {
                setGameState(GameState.GameShowing);
                mSpiritSanta.setFreeze(true);
                return;
            }
        }

        if (mSpiritSanta.getBottom() > getHeight()) {
            mSpiritSanta.setY(getHeight() - mSpiritSanta.getHeight());
            setGameState(GameState.GameOver);
        }
    }

    // ---- creates.

    public final void jump(float xEp, float yEp) {
        // The first jump switches the sub state from hovering to flying, which also lets columns
        // appear. Every jump sets the same upward speed instead of adding to the current one.
        if (getGameState() != GameState.GameRunning) {
            return;
        }

        setSubState(STATE_RUNNING_FLYING);
        mSpiritSanta.setVy(VERTICAL_VELOCITY_EP);

        notifyUpdated();
    }

    /**
     * Builds a full-width strip that starts at the right screen edge and rests on the bottom edge.
     * With a bitmap, the height keeps the bitmap's aspect ratio: width 1080 and a 540 by 120
     * bitmap give 1080*120/540 = 240. Without a bitmap, a NothingSpirit 100 high is used in its
     * place.
     */
    public final AbstractSpirit createGroundRelatedSpirit(String bitmapKey, float vx, int z) {
        Bitmap bitmap = mBitmapProvider.getBitmap(bitmapKey);
        AbstractSpirit spirit;
        if (bitmap == null) {
            spirit = new NothingSpirit();
            spirit.setHeight(100);
        } else {
            BitmapSpirit bitmapSpirit;
            spirit = bitmapSpirit = new BitmapSpirit();
            bitmapSpirit.setBitmap(bitmap);
            bitmapSpirit.setHeight(((float) (getWidth() * bitmap.getHeight())) / ((float) bitmap.getWidth()));
        }
        spirit.setWidth(getWidth());
        spirit.setX(getWidth());
        spirit.setVx(vx);
        spirit.setY(getHeight() - spirit.getHeight());
        spirit.setZ(z);
        return spirit;
    }

    /**
     * The near layer moves 15 faster than the columns and sits at z 0. The far layer in
     * createGroundLongShot moves 15 slower at z -2, and the columns at z -1 lie between them.
     */
    public final AbstractSpirit createGroundCloseShot() {
        return createGroundRelatedSpirit("ground_close_shot", HORIZONTAL_VELOCITY - 15, 0);
    }

    public final AbstractSpirit createGroundLongShot() {
        return createGroundRelatedSpirit("ground_long_shot", HORIZONTAL_VELOCITY + 15, -2);
    }

    public final void loadGround() {
        mSpiritGroundCloseShots = new LinkedList();
        mSpiritGroundLongShots = new LinkedList();
    }

    /**
     * The shared move behavior is created with the model's tick time, so tick moves every column
     * and ground strip through the same behavior.
     */
    public final void loadColumn() {
        mSpiritColumnTops = new LinkedList();
        mSpiritColumnBottoms = new LinkedList();
        mColumnTickBehavior = new MoveBehavior(getTickTime());
    }

    /**
     * Builds a column one tile wide from 112-square tiles, with enough rows to cover height,
     * rounded up. For example, 195 gives ceil(1.74) = 2 rows, so the column can be taller than
     * asked. The cap tile goes in the last row and body tiles fill the rest.
     */
    public final AbstractSpirit createColumnTopSpirit(float height) {
        int rows = (int) Math.ceil(height / SIZE_EGG_SMALL);
        AbstractSpirit[][] spirits = new AbstractSpirit[rows][];
        for (int i = 0; i < rows; i++) {
            if (i < rows - 1) {
                spirits[i] = new AbstractSpirit[]{createColumnBlock()};
            } else {
                spirits[i] = new AbstractSpirit[]{createColumnCapTop()};
            }
        }
        AbstractSpirit columnSpirit = new TileSpirit(spirits, SIZE_EGG_SMALL, SIZE_EGG_SMALL);
        columnSpirit.setVx(HORIZONTAL_VELOCITY);
        columnSpirit.setZ(-1);
        columnSpirit.setPhysicalRectAlgorithm(mColumnTopRectAlgorithmColumn);
        return columnSpirit;
    }

    /**
     * Same tiling as createColumnTopSpirit, but here the cap tile is in the first row.
     */
    public final AbstractSpirit createColumnBottomSpirit(float height) {
        int rows = (int) Math.ceil(height / SIZE_EGG_SMALL);
        AbstractSpirit[][] spirits = new AbstractSpirit[rows][];
        for (int i = 0; i < rows; i++) {
            if (i == 0) {
                spirits[i] = new AbstractSpirit[]{createColumnCapBottom()};
            } else {
                spirits[i] = new AbstractSpirit[]{createColumnBlock()};
            }
        }
        AbstractSpirit columnSpirit = new TileSpirit(spirits, SIZE_EGG_SMALL, SIZE_EGG_SMALL);
        columnSpirit.setVx(HORIZONTAL_VELOCITY);
        columnSpirit.setZ(-1);
        columnSpirit.setPhysicalRectAlgorithm(mColumnBottomRectAlgorithmColumn);
        return columnSpirit;
    }

    /**
     * When no bitmap is found, a plain rectangle drawable is used so the column can still be
     * built.
     */
    public final AbstractSpirit createColumnRelatedSpirit(String bitmapKey) {
        Bitmap bitmap = mBitmapProvider.getBitmap(bitmapKey);
        if (bitmap == null) {
            return new DrawableSpirit(new ShapeDrawable(new RectShape()));
        }
        BitmapSpirit bitmapSpirit = new BitmapSpirit();
        bitmapSpirit.setBitmap(bitmap);
        return bitmapSpirit;
    }

    public final AbstractSpirit createColumnBlock() {
        return createColumnRelatedSpirit(mRed ? "column_body_red" : "column_body_blue");
    }

    public final AbstractSpirit createColumnCapTop() {
        return createColumnRelatedSpirit(mRed ? "column_cap_top_red" : "column_cap_top_blue");
    }

    public final AbstractSpirit createColumnCapBottom() {
        return createColumnRelatedSpirit(mRed ? "column_cap_bottom_red" : "column_cap_bottom_blue");
    }

    /**
     * The spirit is added to the model once here and never removed; start only repositions it.
     * Gravity begins at G with the model's tick time.
     */
    public final void loadSantaClaus() {
        mSpiritSanta = new SantaSpirit(mBitmapProvider, mRed);
        mSpiritSanta.setPhysicalRectAlgorithm(new OffsetPhysicalRectAlgorithm(5, 15, -5, 0));
        addSpirit(mSpiritSanta);
        mSantaTickBehavior = (new GravityBehavior(G, getTickTime()));
    }

    // ---- actions.

    public final void start() {
        // spirits
        mSpiritSanta.setX(SANTA_EXPLOSIVE_OFFSET);
        // The spirit is centred vertically: height 1000 and a spirit 100 high give y 450. An
        // upward speed of -600 starts the hovering bob.
        mSpiritSanta.setY((getHeight() - mSpiritSanta.getHeight()) / 2);
        mSpiritSanta.setVy(VERTICAL_VELOCITY_EP);
        mSpiritSanta.setFreeze(false);
        // Old columns and ground strips are removed from the model and their lists emptied. The
        // ground is rebuilt by updateGroundSpirits on the next update.
        removeSpirits(mSpiritColumnBottoms);
        removeSpirits(mSpiritColumnTops);
        removeSpirits(mSpiritGroundCloseShots);
        removeSpirits(mSpiritGroundLongShots);
        mSpiritColumnBottoms.clear();
        mSpiritColumnTops.clear();
        mSpiritGroundCloseShots.clear();
        mSpiritGroundLongShots.clear();

        // model state
        mJumpedColumnCount = 0;
        // In the hovering sub state, columns are refused until the first touch. notifyDataChanged
        // reports the zeroed score.
        setGameState(GameState.GameRunning);
        setSubState(STATE_RUNNING_WAITING);
        notifyDataChanged();
    }

    /**
     * Gravity moves the spirit in both GameRunning and GameShowing, but columns and ground move
     * only while running. After a hit the scene stops while the spirit falls.
     */
    public final void tick() {
        mSantaTickBehavior.tick(mSpiritSanta);

        if (getGameState() == GameState.GameRunning) {
            for (Object mSpiritColumnTop : mSpiritColumnTops) {
                mColumnTickBehavior.tick(((AbstractSpirit) (mSpiritColumnTop)));
            }

            for (Object mSpiritColumnBottom : mSpiritColumnBottoms) {
                mColumnTickBehavior.tick(((AbstractSpirit) (mSpiritColumnBottom)));
            }

            for (Object mSpiritGroundCloseShot : mSpiritGroundCloseShots) {
                mColumnTickBehavior.tick(((AbstractSpirit) (mSpiritGroundCloseShot)));
            }

            for (Object mSpiritGroundLongShot : mSpiritGroundLongShots) {
                mColumnTickBehavior.tick(((AbstractSpirit) (mSpiritGroundLongShot)));
            }
        }

        // Counts every tick that onTick accepts.
        setTickCount(getTickCount() + 1);
    }
}
