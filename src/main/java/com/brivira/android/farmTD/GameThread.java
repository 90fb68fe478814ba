package com.brivira.android.farmTD;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * This class provides the game's main loop execution code in a separate thread,
 * together with methods for pausing, resuming, etc.
 * 
 */
public final class GameThread extends Thread
{
    protected SurfaceHolder holder;
    private FarmGame game;

    /**
     * Target frame time in milliseconds. At 0 frames run back to back. At 500, set during pause,
     * tick() and draw() still run, only more slowly.
     */
    private volatile long delay = 0;
    private long sleepTime;

    public volatile int running = 1; // 1=继续运行
    /**
     * Creates the game loop thread.
     * 
     * @param pHolder a reference to the surface holder
     * @param pGame a reference to the game
     */
    public GameThread(SurfaceHolder pHolder, FarmGame pGame)
    {
        super();

        this.holder = pHolder;
        this.game = pGame;
    }


    /**
     * Pauses the main game loop.  This simulates an execution delay.
     */
    public final void pause()
    {
    	this.delay = 500;
        this.game.pauseGame();
    }


    /**
     * Resumes the main game loop by resetting the execution delay.
     */
    public final void resumeLoop()
    {
        this.delay = 0;
    }


    @Override
    public final void run()
    {
        long start = 0;
        Canvas canvas = null;
        try
        {	
            // Resumes the game once under the holder lock. The finally block posts the canvas
            // whenever one was obtained.
            canvas = this.holder.lockCanvas(null);
            synchronized (this.holder)
            {
            	game.resumeGame();
            }
        }
        catch (Exception e)
        {            
        }
        
        finally
        {
            if (canvas != null)
            {
                this.holder.unlockCanvasAndPost(canvas);
            }
        }
        
    	// Any value other than 1 ends the loop after the current frame. Exceptions are swallowed,
    	// so one bad frame does not stop the loop.
    	while (this.running == 1)
    	{
    		try 
            {
                start = System.nanoTime();

                this.game.tick();

                canvas = this.holder.lockCanvas(null);

                try
                {
                    synchronized (this.holder)
                    {
                        this.game.draw(canvas);
                    }
                }
                finally
                {
                    // Posts the canvas even when draw throws, so the next lockCanvas succeeds.
                    if (canvas != null)
                    {
                        this.holder.unlockCanvasAndPost(canvas);
                    }
                }
            
                // Sleeps only the part of delay not used by the frame: a delay of 500 with a 120
                // ms frame sleeps 380.
                this.sleepTime = this.delay - (System.nanoTime() - start) / 1000000;
            
                try
                {
                    if (this.sleepTime > 0)
                    {
                        Thread.sleep(this.sleepTime);
                    }
                }
                catch (InterruptedException e)
                {}
            }
            catch (Exception e)
            {}
            
        }
    }
   
}
