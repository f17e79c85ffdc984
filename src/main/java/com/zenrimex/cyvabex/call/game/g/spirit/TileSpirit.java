package com.zenrimex.cyvabex.call.game.g.spirit;

import android.graphics.Canvas;

/**
 * A grid of spirits drawn as one: row r, column c sits at (x + c * tileWidth, y + r * tileHeight).
 * Its size is the grid's: the widest row times tileWidth by the row count times tileHeight.
 */
public class TileSpirit extends AbstractSpirit {

    public final AbstractSpirit[][] mTiles;
    public final float mTileWidth;
    public final float mTileHeight;

    public TileSpirit(AbstractSpirit[][] tiles, float tileWidth, float tileHeight) {
        mTiles = tiles;
        mTileWidth = tileWidth;
        mTileHeight = tileHeight;
        int columns = 0;
        for (AbstractSpirit[] row : tiles) {
            if (row != null) {
                columns = Math.max(columns, row.length);
            }
        }
        setWidth(columns * tileWidth);
        setHeight(tiles.length * tileHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        for (int r = 0; r < mTiles.length; r++) {
            AbstractSpirit[] row = mTiles[r];
            if (row == null) {
                continue;
            }
            for (int c = 0; c < row.length; c++) {
                AbstractSpirit tile = row[c];
                if (tile == null) {
                    continue;
                }
                // Tiles follow the grid, so they are placed again before every draw.
                tile.setX(mX + c * mTileWidth);
                tile.setY(mY + r * mTileHeight);
                tile.setWidth(mTileWidth);
                tile.setHeight(mTileHeight);
                tile.draw(canvas);
            }
        }
    }
}
