package com.brivira.android.farmTD;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sprite represents a drawable battle board object.  The sprite keeps its own state
 * and is able to draw itself at its current position.
 * 
 */
public class Sprite
{
    protected int state, imageWidth, imageHeight;
    protected float rotation, baseRotation, posX, posY;

    protected FarmGame game;

    private boolean drawBelow;
    private int baseWidth, baseHeight;
    private double offsetXScale, offsetYScale;
    private Drawable drawable, baseDrawable;


    /**
     * Creates a new sprite.
     * 
     * @param pGame a reference to the battle board.
     */
    public Sprite(FarmGame pGame)
    {
        super();
        this.game = pGame;
        this.drawBelow = false;
    }


    /**
     * baseHeight spans x and baseWidth spans y around posX, posY.
     */
    private void drawBase(Canvas pCanvas)
    {
        if (this.baseDrawable != null)
        {
            int top = (int)(posY - this.baseWidth / 2);
            int left = (int)(posX - this.baseHeight / 2);

            // save/restore keeps the base rotation from affecting later drawing.
            pCanvas.save();
            pCanvas.rotate(baseRotation, this.posX, this.posY);
            this.baseDrawable.setBounds(left, top,
                left + this.baseHeight, top + this.baseWidth);
            this.baseDrawable.draw(pCanvas);
            pCanvas.restore();
        }
    }

    /** Returns the sprite's state. @return the current state */
    public final int getState() { return this.state; }

    /** Sets the sprite's state. @param pState the state to set */
    public final void setState(int pState) { this.state = pState; }


    /**
     * Places the sprite at a supplied position, which is relative to the battle board.
     * 
     * @param pX the x position
     * @param pY the y position
     * @param offsetX the x offset within the tile
     * @param offsetY the y offset within the tile
     */
    public final void placeAt(int pX, int pY,
        int offsetX, int offsetY)
    {
        // Rows count upward from the bottom of a 14-row board: row 0 sits 14 cell heights below
        // gridOffsetY. Offsets are in moveStep units, and each sum is truncated to int.
        this.posX = game.gridOffsetX + (int)(
            (offsetX * game.moveStepX) +
            (pX * game.cellWidth));

        this.posY = game.gridOffsetY + (int)(
            (14.0 * game.cellHeight) -
            (game.moveStepY * offsetY) -
            (pY * game.cellHeight));
    }


    /**
     * Draws the sprite to a {@link Canvas}.
     * 
     * @param pCanvas the canvas.
     */
    public void draw(Canvas pCanvas)
    {
        // State 3 is never drawn. Without drawBelow the base is drawn first, so the image covers
        // it.
        if (this.state != 3 &&
            this.drawable != null)
        {
            if (!this.drawBelow)
            {
                this.drawBase(pCanvas);
            }

            // offsetYScale shifts the image by a fraction of its height: 0.24 on a 100 px image
            // moves it 24 px down.
            int top = (int)(posY + this.offsetYScale * imageHeight - imageHeight / 2);
            int left = (int)(posX + this.offsetXScale * imageWidth - imageWidth / 2);

            // Save the canvas, rotate, then later restore
            pCanvas.save();
            pCanvas.rotate(rotation, this.posX, this.posY);
            this.drawable.setBounds(left, top,
                left + imageWidth, top + imageHeight);
            this.drawable.draw(pCanvas);
            pCanvas.restore();

            if (this.drawBelow)
            {
                this.drawBase(pCanvas);
            }
        }

    }


    /**
     * Sets the image.
     * 
     * @param pDrawable the main drawable
     */
    protected final void setImages(Drawable pDrawable)
    {
        this.setImages(pDrawable, null, 0d, false);
    }


    /**
     * Sets the image and an optional drawable that renders the base or
     * background of the sprite.
     * 
     * @param pDrawable the main drawable
     * @param pBaseDrawable the drawable for the background
     * @param pOffsetY a vertical offset, as a fraction of the image height
     */
    protected final void setImages(Drawable pDrawable, Drawable pBaseDrawable, double pOffsetY)
    {
        this.setImages(pDrawable, pBaseDrawable, pOffsetY, false);
    }


    /**
     * Sets the image and an optional drawable that renders the base or
     * background of the sprite.
     * 
     * @param pDrawable the main drawable
     * @param pBaseDrawable the drawable for the background
     * @param pOffsetY a vertical offset, as a fraction of the image height
     * @param pDrawBelow <code>true</code> to draw below the base drawable,
     * <code>false</code> to draw above
     */
    protected final void setImages(Drawable pDrawable, Drawable pBaseDrawable, double pOffsetY,
        boolean pDrawBelow)
    {
        // pDrawable must be non-null. A null base keeps the old base size, which goes unused
        // because drawBase() skips a null base. The x offset always resets to 0.
        this.drawable = pDrawable;
        this.baseDrawable = pBaseDrawable;
        this.offsetXScale = 0;
        this.offsetYScale = pOffsetY;
        this.drawBelow = pDrawBelow;

        this.imageHeight = pDrawable.getIntrinsicHeight();
        this.imageWidth = pDrawable.getIntrinsicWidth();

        if (this.baseDrawable != null)
        {
            this.baseWidth = pBaseDrawable.getIntrinsicWidth();
            this.baseHeight = pBaseDrawable.getIntrinsicHeight();
        }
    }

    
    /**
     * Resets rotation.
     */
    public void resetRotation()
    {
    	this.rotation = 0;
    }
    
}
