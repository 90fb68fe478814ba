/*
 * Runs a tower-defense game as one Android activity that swaps whole layouts with setContentView
 * and records which one is showing in screenState. onTouch dispatches most button touches by that
 * state, while handleGameTouch and onTouchEvent handle building, dragging, placing, upgrading and
 * selling turrets during play. The engine inside TNTView gets uiHandler and this activity in
 * startGame, and handleUiMessage turns keyed messages into HUD updates, level results, high
 * scores, sound effects and music changes. Progress, trophies, shop levels, item counts, settings
 * and scores live in fields that onResume loads from shared preferences and savePreferences writes
 * back, for example from onPause. Item and cash shortfalls call soundPlayer.purchaseProp, and
 * WebNetInterface is initialised in onCreate, told of the current activity in onResume and
 * destroyed in onDestroy.
 */
package com.brivira.android.farmTD;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.webnet.WebNetInterface;

/**
 * This one object is the touch listener for nearly every button on every screen and the click
 * listener for the two item images in the game layout, so all input arrives here and is sorted by
 * screenState.
 */
public class TNTnew extends Activity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Set by the constructor to the most recently created activity; stopTimer and handleUiMessage
     * reach activity state through it, so it must not be used before an activity exists.
     */
    public static TNTnew instance;
    /**
     * Trophies not yet credited; applyPendingTrophies adds a positive value to bonusTrophies,
     * resets this to zero and saves, so the same amount is never credited twice.
     */
    private static int pendingTrophies;
    /**
     * Assigned in onCreate from getPreferences(MODE_PRIVATE) and holds settings, trophies, shop
     * levels, level flags, scores and the 'ispay' code. payPrefs and cashPrefs also come from
     * getPreferences, which names the file after the activity, so all three reach the same file
     * and their keys must stay distinct.
     */
    public static SharedPreferences settingsPrefs;
    /**
     * Set when the slow item is used from handleGameTouch; onClick will not offer the slow dialog
     * while it is true.
     */
    public static boolean slowActive;
    /**
     * True from the moment the special item is used until handleUiMessage sees 1500 ms pass since
     * bishaCooldownStart; while it is true neither handleGameTouch nor onClick spends another one.
     */
    public static boolean bishaActive;
    public static boolean bishaCharging;
    /**
     * Holds the 'isQQjh' value that loadPaidLevel reads and markQqPaid writes; onCreate assigns it
     * with MODE_MULTI_PROCESS.
     */
    public static SharedPreferences payPrefs;
    public static boolean cashPaid;
    /**
     * Text copied into paymentResultText when onActivityResult receives request code 128856.
     */
    public static String resultText;

    protected TextView shaTotalText;
    protected Button machinegunButton;
    protected Button menuButton;
    protected Button missileButton;
    protected Button pauseButton;
    protected Button speedButton;
    protected Button upgrade2Button;
    protected Button upgrade3Button;
    protected Button upgradeCancelButton;
    protected Button upgradeDeleteButton;
    /**
     * SoundPool ids returned by load in startGame; handleUiMessage key 15 compares the requested
     * id against these ids to decide which 100 ms throttle, if any, applies.
     */
    protected int artillerySoundId;
    protected int explodeSoundId;
    protected FrameLayout menuFrame;
    protected FrameLayout placementFrame;
    protected LinearLayout sideMenuFrame;
    protected LinearLayout upgrade2Frame;
    protected LinearLayout upgrade3Frame;
    protected LinearLayout upgradeFrame;
    protected Handler uiHandler;
    protected ImageView cannonImage;
    protected ImageView laserImage;
    protected ImageView machinegunImage;
    protected ImageView trophyImage;
    protected ImageView missileImage;
    protected ImageView pauseImage;
    protected Button payCashButton;
    protected Button payYanshiButton;
    protected Button payBishaButton;
    private ImageView starA1Image;
    private ImageView starA2Image;
    private ImageView starA3Image;
    private ImageView starA4Image;
    private ImageView starA5Image;
    private ImageView starA6Image;
    private ImageView starB1Image;
    private ImageView starB2Image;
    private ImageView starB3Image;
    private ImageView starB4Image;
    private TextView upgrade2Text;
    private Button backButton;
    private Button difficultyDownButton;
    private Button difficultyUpButton;
    private Button infoHelpButton;
    private Button interestButton;
    private Button mainMenuButton;
    private Button helpTeachButton;
    private Button map1Button;
    private Button map2Button;
    protected ImageView speedImage;
    protected int blastSoundId;
    /**
     * Bound in startGame from the game layout and null until the first game starts, which is why
     * onPause, onResume and startNewGame test it before use.
     */
    TNTView gameView;
    protected int gunSoundId;
    protected int missileSoundId;
    protected TextView cannonPriceText;
    protected TextView cashText;
    protected TextView difficultyText;
    protected TextView escapesText;
    protected TextView fpsText;
    protected TextView laserPriceText;
    protected TextView levelText;
    protected TextView machinegunPriceText;
    protected TextView missilePriceText;
    protected TextView overlayText;
    protected TextView scoreText;
    protected TextView trophyText;
    protected TextView upgrade2PriceText;
    protected TextView upgrade3PriceText;
    protected TextView upgradeDeletePriceText;
    /**
     * Spendable trophy total shown in the HUD and the shop; level wins add to it, shop purchases
     * subtract from it and savePreferences stores it under 'trophyTotal'.
     */
    public int trophies;
    /**
     * Copy of 'trophyTotal' taken in onResume; the first shop screen after a resume copies it back
     * into trophies while restoreTrophies is set.
     */
    public int savedTrophies;
    /**
     * Index of the shop page open in screen state 7: 0 to 3 pick a turret type, 4 the economy page
     * with interest and starting cash.
     */
    protected int selectedTurret;
    /**
     * First permanent shop track per index: damage for turrets 0 to 3 and the interest level for
     * index 4. Values start at 0 and index the scale and price tables in Tower and FarmGame.
     */
    protected int[] turretUpgradeA;
    /**
     * Second shop track per index: range, firing speed or air damage depending on the turret, and
     * starting cash for index 4; purchases stop at level 4.
     */
    protected int[] turretUpgradeB;
    boolean startedNewGame;
    private Drawable fastDrawable;
    private Drawable fasterDrawable;
    private Drawable fastestDrawable;
    /**
     * Ten rows of map title, level, difficulty and score, all strings, kept sorted with the
     * highest score in row 0; an empty score string marks an unused row.
     */
    private String[][] hiScores;
    private ImageView slideoutImage;
    private ImageView turretImage;
    private ImageView turretBaseImage;
    LinearLayout slideoutLayout;
    /**
     * System.nanoTime of the last blast sound that played; key 15 drops a new blast arriving
     * within 100 ms of it, and the other effect times below work the same way.
     */
    private long blastSoundTime;
    /**
     * Map title, 'L' plus level, 'D' plus difficulty and the score of the most recently finished
     * game, written by key 14 and shown under the high-score table.
     */
    private String[] lastScores;
    private long gunSoundTime;
    private MediaPlayer musicPlayer;
    private long missileSoundTime;
    /**
     * Music setting toggled on the settings screen and saved as 'music'; playMusic pauses each new
     * player at once while it is off.
     */
    private boolean musicOn;
    /**
     * Difficulty chosen on the level-select screen, held between 1 and 10 by its buttons and saved
     * as 'newGameDifficulty'; it also picks the trophy tier shown there.
     */
    private int difficulty;
    /**
     * Sell refund and upgrade prices of the turret in the open popup, computed in onTouchEvent
     * when the popup opens and refunded or charged in handleGameTouch.
     */
    private int upgradeDeleteCost;
    private int upgrade2Cost;
    private int upgrade3Cost;
    private Drawable pauseDrawable;
    private Drawable playDrawable;
    Resources resources;
    /**
     * True when the window lacks focus or the ringer is silent or vibrate; sound effects are
     * skipped and new music is paused while it is set.
     */
    private boolean silentMode;
    private boolean soundOn;
    private SoundPool soundPool;
    private TextView completedLevelText;
    private TextView levelDifficultyText;
    private Button map3Button;
    private Button map4Button;
    private Button map5Button;
    private Button map6Button;
    private Button soundMusicButton;
    private Button newGameButton;
    private Button aboutButton;
    private Button moreGameButton;
    private Button payDjButton;
    private Button quitGameButton;
    private Button resumeButton;
    private Button scoreButton;
    private Button settingsButton;
    private Button soundEffectsButton;
    private Button upgradeButton;
    private Button upgradeAButton;
    private Button upgradeBButton;
    /**
     * Last track number from key 16, replayed by startGame on resume and by onWindowFocusChanged
     * during play.
     */
    private int currentMusicTrack;
    private long artillerySoundTime;
    /**
     * Which layout is showing: 0 main menu, 1 game, 2 level select, 3 shop, 4 scores, 5 help, 6
     * settings, 7 shop page, 10 about, 12 item purchase. onTouch and onKeyDown branch on it, so a
     * new screen needs its own value set next to its setContentView.
     */
    private int screenState;
    private long explodeSoundTime;
    private FrameLayout interestButtonLayout;
    private FrameLayout resetGameFrame;
    private LinearLayout resetGame2Frame;
    FrameLayout slideoutFrame;
    private FrameLayout turretButtonLayout;
    /**
     * Set when a level is lost; onClick then ignores both item images.
     */
    public boolean ignoreInput;
    /**
     * Trophies earned per [map 1..6][difficulty 1..10], index 0 unused; onResume rebuilds it from
     * the level flags and the level-select screen shows it against a maximum of 300 times the
     * tier.
     */
    private int[][] mapTrophies;
    /**
     * Turret being placed after a build button, or inspected through the upgrade popup; null means
     * neither, and most game-touch branches test it first.
     */
    private Tower selectedTower;
    /**
     * True while the upgrade popup for selectedTower is showing; it blocks accept, build and drag
     * handling until sell, upgrade or cancel closes it.
     */
    private boolean upgradePopupOpen;
    private TextView interestText;
    private TextView map1TrophyText;
    private TextView map2TrophyText;
    private TextView map3TrophyText;
    private TextView map4TrophyText;
    private TextView map5TrophyText;
    private TextView map6TrophyText;
    private TextView nextLevelText;
    private TextView paymentResultText;
    private TextView scoreDifficultyText;
    private TextView lastScoreText;
    private TextView lastDifficultyText;
    private TextView lastLevelText;
    private TextView lastMapText;
    private TextView scoreLevelText;
    private TextView scoreMapText;
    private TextView scoreRankingText;
    private TextView trophiesEarnedText;
    private TextView trophyTotalText;
    private TextView upgradeATextA;
    private TextView upgradeATextB;
    private TextView upgradeBTextA;
    private TextView upgradeBTextB;
    /**
     * Receives pending trophies in applyPendingTrophies; startNewGame clears it.
     */
    private int bonusTrophies;
    private int levelCounter;
    /**
     * Completion flags [map][difficulty][level] sized 7 × 11 × 301 so the 1-based indices used
     * everywhere fit; each flag is stored under a key such as 'tA2,5,17'.
     */
    private boolean[][][] levelCompleted;
    /**
     * Created in onCreate after the first showMainMenu; every purchaseProp and activateFullVersion
     * call goes through it.
     */
    PurchaseHelper soundPlayer;
    public SharedPreferences cashPrefs;
    /**
     * slowTimerActive makes each handleUiMessage call slow the enemies; the start times below are
     * System.currentTimeMillis values compared against the 5000 ms and 1500 ms windows there.
     */
    public boolean slowTimerActive;
    public long slowStartTime;
    public long yanshiStartTime;
    public long bishaStartTime;
    public long bishaCooldownStart;
    /**
     * Value of 'ispay' read on every touch-up of the level-select screen; 32098 sends map buttons
     * through showOverwriteDialog instead of starting the map at once.
     */
    int paymentCode;
    /**
     * Set in onResume; the next showUpgradeMenu or refreshUpgradeScreen copies savedTrophies into
     * trophies once and clears it.
     */
    boolean restoreTrophies;
    /**
     * 'isQQjh' from payPrefs, 0 when absent; any value other than 1000 makes level 12 and later
     * call soundPlayer.activateFullVersion.
     */
    public int paidLevel;
    protected Button acceptButton;
    protected Button cancelButton;
    protected Button cannonButton;
    protected Button laserButton;
    protected ImageView allSlowImage;
    protected TextView allSlowText;
    public ImageView allShaImage;
    /**
     * Counts of the slow and special items, shown in the HUD with a unit character appended and
     * saved as 'slow' and 'bisha'.
     */
    protected int slowCount = 0;
    protected int bishaCount = 0;
    public Vibrator vibrator = null;
    /**
     * Built in the constructor around this activity; it is separate from uiHandler, which is the
     * one the engine receives.
     */
    Handler messageHandler;

    /**
     * Publishing instance here, before onCreate runs, means static callers can reach the object
     * before any view or preference is set up.
     */
    public TNTnew() {
        instance = this;
        messageHandler = new GameHandler(this);
    }

    /**
     * Fills and animates the slide-out summary shown after a level ends. newTrophies false zeroes
     * the trophy line; handleUiMessage passes false for lost levels and for level numbers above
     * 300. It needs the game layout, since the text views it writes are bound in startGame.
     */
    private void showLevelComplete(int level, int cash, int difficulty, boolean newTrophies)
    {
                // level completion
                completedLevelText.setText(resources
                        .getString(R.string.completed_level)
                        + " "
                        + level);
                // Shows the rate for the current interest level as a percent and the interest on
                // the given cash, truncated to an int; with a rate of 0.05 and 1234 cash the line
                // reads '5.0% : $61'.
                interestText.setText(resources.getString(R.string.interest_at)
                        + " "
                        + (100.0f * FarmGame.interestRates[turretUpgradeA[4]])
                        + "% : $"
                        + ((int) (cash * FarmGame.interestRates[turretUpgradeA[4]])));
                int trophiesEarned = trophyTierForDifficulty(difficulty);
                if (!newTrophies) {
                    trophiesEarned = 0;
                }
                trophiesEarnedText.setText(resources
                        .getString(R.string.trophies_earned)
                        + " " + trophiesEarned);
                nextLevelText.setText((resources.getString(R.string.next_level)
                        + " " + (level + 1)));

                // The picture is chosen by the next level modulo 6: remainder 0 tank, 1 apc, 2
                // bike, 3 humvee, 5 chopper, and 4 falls to the default jeep. Finishing level 3
                // makes the next level 4, so the jeep shows.
                int nextLevelSlideout = (level + 1) % 6;
                switch (nextLevelSlideout) {
                case 0:
                    slideoutImage.setImageDrawable(resources
                            .getDrawable(R.drawable.tank_slideout_arctic));
                    break;

                case 1:
                    slideoutImage.setImageDrawable(resources
                            .getDrawable(R.drawable.apc_slideout_arctic));
                    break;

                case 2:

                    slideoutImage.setImageDrawable(resources
                            .getDrawable(R.drawable.bike_slideout_arctic));

                    break;

                case 3:

                    slideoutImage.setImageDrawable(resources
                            .getDrawable(R.drawable.humvee_slideout_arctic));

                    break;

                case 5:

                    slideoutImage.setImageDrawable(resources
                            .getDrawable(R.drawable.chopper_slideout_arctic));

                    break;

                default:

                    slideoutImage.setImageDrawable(resources
                            .getDrawable(R.drawable.jeep_slideout_arctic));

                    break;

                }

                // Every twentieth next level overrides that choice with the logo; after level 19
                // the remainder 2 first picks the bike, then 20 % 20 == 0 swaps in the logo.
                if ((level + 1) % 20 == 0) {

                    slideoutImage.setImageDrawable(resources
                            .getDrawable(R.drawable.plain_logo_small));

                }

                // pop up the level summary
                Animation slideoutAnimation = AnimationUtils.loadAnimation(
                        slideoutFrame.getContext(), R.anim.slideout);

                slideoutAnimation
                        .setAnimationListener(new VisibilityAnimationListener(this));

                slideoutFrame.startAnimation(slideoutAnimation);
                // paidLevel is reloaded for each summary so a value written to payPrefs meanwhile
                // takes effect; from level 12 on, anything other than 1000 calls
                // activateFullVersion with the game view.
                loadPaidLevel();
                if(paidLevel != 1000 && level >= 12)
                {
                	soundPlayer.activateFullVersion(gameView);
                }
    }

    /**
     * Switches to the game layout and prepares the engine. newGame true loads progress and starts
     * the given map at the difficulty chosen on the level-select screen; false restores the saved
     * game and does not use map. Afterwards the HUD shows trophies, cash and item counts.
     */
    void startGame(boolean newGame, int map)
    {
    	startedNewGame = newGame;
        // setContentView replaces the whole view tree, so every field below must be looked up
        // again; references left from the menu or shop layouts now point at detached views.
        setContentView(R.layout.main);
        // From here onTouch sends button touches to handleGameTouch, and onTouchEvent handles
        // touches on the map itself.
        screenState = 1;
        upgradePopupOpen = false;
        selectedTower = null;
        menuButton = (Button) findViewById(R.id.menu_button);
        speedButton = (Button) findViewById(R.id.speed_button);
        pauseButton = (Button) findViewById(R.id.pause_button);
        acceptButton = (Button) findViewById(R.id.accept_button);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        machinegunButton = (Button) findViewById(R.id.machinegun_button);
        cannonButton = (Button) findViewById(R.id.cannon_button);
        missileButton = (Button) findViewById(R.id.missile_button);
        laserButton = (Button) findViewById(R.id.laser_button);
        allSlowImage = (ImageView) findViewById(R.id.all_slow);
        allSlowText = (TextView)findViewById(R.id.all_slow_total);
        allShaImage = (ImageView) findViewById(R.id.all_sha);
        shaTotalText = (TextView)findViewById(R.id.all_sha_total);
        upgradeDeleteButton = (Button) findViewById(R.id.upgrade_delete_button);
        upgrade2Button = (Button) findViewById(R.id.upgrade2_button);
        upgrade3Button = (Button) findViewById(R.id.upgrade3_button);
        upgradeCancelButton = (Button) findViewById(R.id.upgrade_cancel_button);

        machinegunImage = (ImageView) findViewById(R.id.machinegun_image);
        trophyImage = (ImageView) findViewById(R.id.trophy_image);
        cannonImage = (ImageView) findViewById(R.id.cannon_image);
        missileImage = (ImageView) findViewById(R.id.missile_image);
        laserImage = (ImageView) findViewById(R.id.laser_image);

        speedImage = (ImageView) findViewById(R.id.speed);
        pauseImage = (ImageView) findViewById(R.id.pause);
        machinegunPriceText = (TextView) findViewById(R.id.machinegun_price);
        cannonPriceText = (TextView) findViewById(R.id.cannon_price);
        missilePriceText = (TextView) findViewById(R.id.missile_price);
        laserPriceText = (TextView) findViewById(R.id.laser_price);
        overlayText = (TextView) findViewById(R.id.overlay);
        fpsText = (TextView) findViewById(R.id.fps);
        scoreText = (TextView) findViewById(R.id.score);
        escapesText = (TextView) findViewById(R.id.escapes);
        cashText = (TextView) findViewById(R.id.cash);
        trophyText = (TextView) findViewById(R.id.trophy);
        levelText = (TextView) findViewById(R.id.level);
        difficultyText = (TextView) findViewById(R.id.difficulty);
        upgradeDeletePriceText = (TextView) findViewById(R.id.upgrade_delete_price);
        upgrade2PriceText = (TextView) findViewById(R.id.upgrade2_price);
        upgrade3PriceText = (TextView) findViewById(R.id.upgrade3_price);

        // getting views for menus
        menuFrame = (FrameLayout) findViewById(R.id.menu_frame);
        sideMenuFrame = (LinearLayout) findViewById(R.id.side_menu_frame);
        placementFrame = (FrameLayout) findViewById(R.id.placement_frame);
        upgradeFrame = (LinearLayout) findViewById(R.id.upgrade_frame);
        upgrade2Frame = (LinearLayout) findViewById(R.id.upgrade2_frame);
        upgrade3Frame = (LinearLayout) findViewById(R.id.upgrade3_frame);
        slideoutFrame = (FrameLayout) findViewById(R.id.slideout);
        completedLevelText = (TextView) findViewById(R.id.completed_level_text);
        interestText = (TextView) findViewById(R.id.interest_text);
        trophiesEarnedText = (TextView) findViewById(R.id.trophies_earned_text);
        nextLevelText = (TextView) findViewById(R.id.next_level_text);

        slideoutImage = (ImageView) findViewById(R.id.slideout_image);

        gameView = (TNTView) findViewById(R.id.tntview);

        // update engine before use
        gameView.engine.setHandler(uiHandler);
        gameView.engine.setHost(this);
        gameView.engine.resetZoom();
        gameView.engine.loadState(settingsPrefs);

        // load sounds
        if (gunSoundId == 0) {
            // gunSoundId stays 0 until the first game of this activity, so the five effects are
            // loaded into soundPool only once and later games reuse the same ids.
            Context c = gameView.getContext();
            gunSoundId = soundPool.load(c, R.raw.gun_1, 0);
            artillerySoundId = soundPool.load(c, R.raw.artiller, 1);
            missileSoundId = soundPool.load(c, R.raw.missle1, 2);
            blastSoundId = soundPool.load(c, R.raw.blast, 3);
            explodeSoundId = soundPool.load(c, R.raw.explode, 4);
        }

        // set onTouch listeners
        menuButton.setOnTouchListener(this);
        // Buttons use touch listeners so handleGameTouch can react to down, move and up
        // separately; the two item images use click listeners and go through onClick.
        speedButton.setOnTouchListener(this);
        pauseButton.setOnTouchListener(this);
        trophyImage.setOnTouchListener(this);
        allSlowImage.setOnClickListener(this);
        allShaImage.setOnClickListener(this);
        acceptButton.setOnTouchListener(this);
        cancelButton.setOnTouchListener(this);
        machinegunButton.setOnTouchListener(this);
        cannonButton.setOnTouchListener(this);
        missileButton.setOnTouchListener(this);
        laserButton.setOnTouchListener(this);
        upgradeCancelButton.setOnTouchListener(this);
        upgradeDeleteButton.setOnTouchListener(this);
        upgrade2Button.setOnTouchListener(this);
        upgrade3Button.setOnTouchListener(this);

        // A new game loads progress and starts the level with the chosen difficulty; a resumed
        // game reloads the saved state and restarts the last music track.
        if (newGame == true) {
            gameView.engine.loadProgress(settingsPrefs);
            FarmGame.setActivity(this);
            FarmGame.getInstance();
            gameView.engine.startLevel(map, difficulty);
        } else {
            gameView.engine.loadState(settingsPrefs);
            playMusic(currentMusicTrack);
        }
        trophyText.setVisibility(View.VISIBLE);
        trophyText.setText(String.valueOf(trophies));
        // Key 12 is the cash message in handleUiMessage, which rewrites the cash text and recolors
        // the turret prices to match the cash the game starts with.
        gameView.engine.sendText(12, String.valueOf(gameView.engine.cash));
        // The counts use the same number-plus-unit format that handleGameTouch writes when it
        // spends an item.
        allSlowText.setText(slowCount + "个");
        shaTotalText.setText(bishaCount + "个");
        // Resuming straight into level 12 or later also calls activateFullVersion while paidLevel
        // is not 1000.
        loadPaidLevel();
        if(paidLevel != 1000 && gameView.engine.level >= 12)
        {
        	soundPlayer.activateFullVersion(gameView);
        }
    }

    /**
     * Touch handling for screen state 1. Up events run menu, speed, item, pause, cancel, popup and
     * drop actions and return at once; down events confirm a placement or start building a turret;
     * move events drag the turret being placed. The result tells Android whether the event was
     * consumed.
     */
    private boolean handleGameTouch(View v, MotionEvent event) {
        boolean ret = false;
        boolean accepted = false;

        try
        {
            // ACTION_UP is handled first and always returns inside this block, so the down and
            // move handling below never sees an up event.
            if ((event.getAction() == MotionEvent.ACTION_UP)) {
                if (menuButton.equals(v)) {
                	showQuitRunDialog();
                    ret = true;
                } else if (speedButton.equals(v)) {
                    gameView.engine.cycleSpeed();
                    ret = true;
                } else if(allSlowImage.equals(v)) {
                	// With no slow item left the purchase prompt opens instead; otherwise one item
                	// is spent, its count text updated and the slow flags and start time set.
                	if(slowCount <= 0)
                	{
                		soundPlayer.purchaseProp("slow1");
                		ret = true;
                	}
                	else
                	{
                    	Enemy.instance.bishaAnimation.isStateful();
        				Enemy.instance.bishaAnimation.stop();
                		slowCount--;
                		allSlowText.setText(slowCount + "个");
                		slowActive = true;
                		slowTimerActive = true;
                		slowStartTime = System.currentTimeMillis();
                		ret = true;
                	}
                 } else if ( allShaImage.equals(v)) {
                    // A press while bishaActive is set does nothing but still reports the event as
                    // consumed.
                    if(bishaActive == false) {
                    	if(bishaCount <= 0)
                    	{
                    		soundPlayer.purchaseProp("bisha1");
                    		return true;
                    	}
                 		// Both start times get the same moment; handleUiMessage measures its 1500
                 		// ms from bishaCooldownStart and then restores the button.
                 		bishaStartTime = System.currentTimeMillis();
                		bishaCooldownStart = System.currentTimeMillis();
                		bishaCharging = true;
                		bishaActive = true;
                		bishaCount--;
                		shaTotalText.setText(bishaCount + "个");
                		// The button is dimmed while the special item is active. handleUiMessage
                		// restores its drawable after 1500 ms.
                		allShaImage.getBackground().setAlpha(100);
                    }
                    ret = true;
                } else if (pauseButton.equals(v)) {
                    // Music follows the pause state only when it can be heard: not silent, music
                    // on and a player already created.
                    gameView.engine.togglePause();
                    if ((!silentMode) && (musicOn) && (musicPlayer != null)) {
                        if (gameView.engine.paused == true) {
                            musicPlayer.pause();
                        } else {
                            musicPlayer.start();
                        }
                    }
                    ret = true;
                } else if (cancelButton.equals(v)) {
                    // cancel
                    gameView.engine.cancelTurret(selectedTower);
                    selectedTower = null;
                    menuFrame.setVisibility(View.VISIBLE);
                    placementFrame.setVisibility(View.INVISIBLE);

                    ret = true;
                } else if (selectedTower != null) {
                    // In the popup each action closes it, clears selectedTower and zooms out,
                    // except an upgrade the player cannot afford, which leaves the popup open.
                    if (upgradePopupOpen == true) {
                        if (upgradeDeleteButton.equals(v)) {
                            // delete current turret
                            upgradeFrame.setVisibility(View.INVISIBLE);
                            // Selling refunds upgradeDeleteCost, 75% of what the turret has cost
                            // so far, before the turret is removed.
                            gameView.engine.addCash(upgradeDeleteCost);
                            gameView.engine.removeTurret(selectedTower);
                            selectedTower = null;
                            upgradePopupOpen = false;
                            gameView.engine.zoomOut();
                            ret = true;
                        } else if (upgrade2Button.equals(v)) {
                            // check to make sure they have enough cash for the
                            // upgrade first
                            if (gameView.engine.cash >= upgrade2Cost) {
                                upgradeFrame.setVisibility(View.INVISIBLE);
                                gameView.engine.addCash(upgrade2Cost * -1);
                                selectedTower.setLevel(2);
                                selectedTower = null;
                                upgradePopupOpen = false;
                                gameView.engine.zoomOut();
                                ret = true;
                            } else {
                                // Short of the upgrade price the game pauses and the cash purchase
                                // prompt opens, with the popup still showing.
                                gameView.engine.pauseGame();
                                soundPlayer.purchaseProp("cash1");
                                ret = true;
                            }
                        } else if (upgrade3Button.equals(v)) {
                            // check to make sure they have enough cash for the
                            // upgrade first
                            if (gameView.engine.cash >= upgrade3Cost) {
                                upgradeFrame.setVisibility(View.INVISIBLE);
                                gameView.engine.addCash(upgrade3Cost * -1);
                                // Level 3 can be set straight from level 1; upgrade3Cost then
                                // covers both steps, as computed in onTouchEvent.
                                selectedTower.setLevel(3);
                                selectedTower = null;
                                gameView.engine.zoomOut();
                                upgradePopupOpen = false;
                                ret = true;
                            } else {
                                gameView.engine.pauseGame();
                                soundPlayer.purchaseProp("cash1");
                                ret = true;
                            }
                        } else if (upgradeCancelButton.equals(v)) {

                            upgradeFrame.setVisibility(View.INVISIBLE);
                            selectedTower = null;
                            upgradePopupOpen = false;
                            gameView.engine.zoomOut();
                            ret = true;
                        }
                    } else {
                        // The drop point is raised by one cell height, the same offset used while
                        // dragging, so the turret sits above the finger. If placement fails the
                        // turret is cancelled and the build menu returns; otherwise the placement
                        // frame stays open for accept or cancel.
                        if (!gameView.engine.placeTurretNear(selectedTower,
                                event.getRawX(), event.getRawY()
                                        - (float) gameView.engine.cellHeight)) {
                            // cant place this tower there
                            // cancel current action
                            gameView.engine.cancelTurret(selectedTower);
                            selectedTower = null;
                            menuFrame.setVisibility(View.VISIBLE);
                            placementFrame.setVisibility(View.INVISIBLE);

                        }
                        ret = true;
                    }
                }
                return ret;
            }

            // Accept fires on ACTION_DOWN, and only while no popup is open.
            if ((!upgradePopupOpen)
                    && (event.getAction() == MotionEvent.ACTION_DOWN)) {

                if (acceptButton.equals(v)) {
                    // put a turret on the map then reset state
                    switch (selectedTower.type) {
                    case 0:
                        gameView.engine.addCash(-250);
                        break;

                    case 1:
                        gameView.engine.addCash(-1500);
                        break;

                    case 2:
                        gameView.engine.addCash(-2000);
                        break;

                    case 3:
                        gameView.engine.addCash(-6000);
                        break;

                    }

                    gameView.engine.confirmTurret(selectedTower);
                    selectedTower = null;
                    menuFrame.setVisibility(View.VISIBLE);
                    placementFrame.setVisibility(View.INVISIBLE);

                    accepted = true;
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }

        // Build buttons also react on ACTION_DOWN. Each needs no turret already selected and cash
        // of at least its price; cash is only checked here and taken on accept. Short of cash the
        // game pauses and the cash purchase prompt opens.
        if ((!upgradePopupOpen)
                && (event.getAction() == MotionEvent.ACTION_DOWN)) {
            try
            {
                if (this.machinegunButton.equals(v)) {
                    if (selectedTower == null) {
                        if (gameView.engine.cash >= 250) {
                            // put it under the cursor
                            menuFrame.setVisibility(View.INVISIBLE);
                            placementFrame.setVisibility(View.VISIBLE);
                            selectedTower = gameView.engine
                                    .buildTurret(0);

                        } else {
                            // cant afford
                            gameView.engine.pauseGame();
                            soundPlayer.purchaseProp("cash1");
                        }
                        ret = true;
                    }
                } else

                if (this.cannonButton.equals(v)) {
                    if (selectedTower == null) {
                        if (gameView.engine.cash >= 1500) {
                            // put it under the cursor
                            menuFrame.setVisibility(View.INVISIBLE);
                            placementFrame.setVisibility(View.VISIBLE);
                            selectedTower = gameView.engine
                                    .buildTurret(1);
                        } else {
                            // cant afford
                            gameView.engine.pauseGame();
                            soundPlayer.purchaseProp("cash1");

                        }
                        ret = true;
                    }
                } else

                if (this.missileButton.equals(v)) {
                    if (selectedTower == null) {
                        if (gameView.engine.cash >= 2000) {
                            // put it under the cursor
                            menuFrame.setVisibility(View.INVISIBLE);
                            placementFrame.setVisibility(View.VISIBLE);
                            selectedTower = gameView.engine
                                    .buildTurret(2);
                        } else {
                            // cant afford
                            gameView.engine.pauseGame();
                            soundPlayer.purchaseProp("cash1");
                        }
                        ret = true;
                    }
                } else

                if (this.laserButton.equals(v)) {
                    if (selectedTower == null) {
                        if (gameView.engine.cash >= 6000) {
                            // put it under the cursor
                            menuFrame.setVisibility(View.INVISIBLE);
                            placementFrame.setVisibility(View.VISIBLE);
                            selectedTower = gameView.engine
                                    .buildTurret(3);
                        } else {
                            // cant afford
                            gameView.engine.pauseGame();
                            soundPlayer.purchaseProp("cash1");
                        }
                        ret = true;
                    }
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                // A failure here reports whether the accept branch above already ran.
                return accepted;
            }
        }

        try
        {
            // Moves drag the selected turret with the same one-cell upward offset; a move is
            // reported as handled whether or not a turret is selected.
            if (!upgradePopupOpen && (event.getAction() == MotionEvent.ACTION_MOVE)) {
                // place it on the map
                if (selectedTower != null) {
                    FarmGame
                            .moveTurret(
                                    selectedTower,
                                    event.getRawX(),
                                    event.getRawY()
                                            - (float) gameView.engine.cellHeight);
                }
                return true;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Stores 1000 under 'isQQjh' in payPrefs; loadPaidLevel reads the same key, and 1000 is the
     * only value that stops activateFullVersion calls at level 12 and beyond.
     */
    public static void markQqPaid()
    {
    	SharedPreferences.Editor e = payPrefs.edit();
		if (payPrefs != null)
		{
			e.putInt("isQQjh", 1000);
			e.commit();
		}
    }

	/**
	 * Stores a code under 'ispay'; the level-select screen reads it on each touch-up and shows the
	 * overwrite dialog when it is 32098, and startNewGame resets it to 0.
	 */
	public static void savePaymentCode(int code) {
		SharedPreferences.Editor e = settingsPrefs.edit();
		if (settingsPrefs != null)
		{
			e.putInt("ispay", code);
			e.commit();
		}
	}

    /**
     * Touch handling shared by the score, help and about screens, states 4, 5 and 10. Only up
     * events on the main-menu or tutorial button count as handled; everything else returns false.
     */
    private boolean handleInfoTouch(View v, MotionEvent event) {
        boolean ret = true;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mainMenuButton.equals(v)) {
                // main menu
                showMainMenu();
            } else if(helpTeachButton.equals(v)) {
				// The activity finishes, the tutorial activity is requested and System.exit(0)
				// ends the process; this path makes no savePreferences call.
				finish();
				startActivity(new Intent(this, TeachActivity.class));
				System.exit(0);
            } else {
                ret = false;
            }
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * Replaces the looping background player with the track for the given number: 0 and 2 pick
     * their own files and any other value the charge tune. The new player always starts and is
     * paused at once when silent or music is off, so a later start from the pause button resumes
     * it.
     */
    private void playMusic(int track) {

        // Releasing first means repeated calls never leave two players running.
        if (musicPlayer != null) {
            musicPlayer.release();
        }

        Context c = gameView.getContext();
        switch (track) {
        case 0:
            musicPlayer = MediaPlayer.create(c,
                    R.raw.helicopter_idle_on_ground_2);
            break;

        case 2:
            musicPlayer = MediaPlayer.create(c, R.raw.heroes_arrive);
            break;

        default:
            musicPlayer = MediaPlayer.create(c, R.raw.sound_the_charge);
            break;
        }

        musicPlayer.setLooping(true);
        musicPlayer.start();

        if (silentMode || !musicOn) {
            musicPlayer.pause();
        }
    }

    /**
     * @param turret
     *            - int of which turret we are upgrading
     */
    private void showUpgradeScreen(int turret) {
        // Opens the shop page for one index, 0 to 3 for turrets and 4 for the economy page, in
        // screen state 7; it records the index and binds the buttons before drawing.
        setContentView(R.layout.upgrade2);
        screenState = 7;

        selectedTurret = turret;
        upgradeAButton = (Button) findViewById(R.id.upgrade_A_button);
        upgradeBButton = (Button) findViewById(R.id.upgrade_B_button);

        backButton = (Button) findViewById(R.id.back_button);

        turretImage = (ImageView) findViewById(R.id.turret);
        turretBaseImage = (ImageView) findViewById(R.id.turret_base);
        turretButtonLayout = (FrameLayout) findViewById(R.id.turret_button_layout);
        interestButtonLayout = (FrameLayout) findViewById(R.id.interest_button_layout);

        upgradeAButton.setOnTouchListener(this);
        upgradeBButton.setOnTouchListener(this);
        backButton.setOnTouchListener(this);

        // This must run after selectedTurret is set, since every star, text and price it shows is
        // indexed by it.
        refreshUpgradeScreen();

        switch (turret) {
        case 0:
            turretImage.setBackgroundDrawable(resources
                    .getDrawable(R.drawable.mg_3_large));

            turretBaseImage
                    .setBackgroundDrawable(resources
                            .getDrawable(R.drawable.base_bags_large));

            // Each turret picture is centred over its base with its own negative bottom margin,
            // −8, −14 or −4 pixels, so it overlaps the base; the launcher keeps the layout's
            // parameters.
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            flp.setMargins(0, 0, 0, -8);
            flp.gravity = Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL;
            turretImage.setLayoutParams(flp);

            break;

        case 1:
            turretImage.setBackgroundDrawable(resources
                    .getDrawable(R.drawable.gun_3_large));

            turretBaseImage
                    .setBackgroundDrawable(resources
                            .getDrawable(R.drawable.base_concrete_large));

            FrameLayout.LayoutParams flp1 = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            flp1.setMargins(0, 0, 0, -14);
            flp1.gravity = Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL;
            turretImage.setLayoutParams(flp1);
            break;

        case 2:
            turretImage
                    .setBackgroundDrawable(resources
                            .getDrawable(R.drawable.launcher_3_large));

            turretBaseImage
                    .setBackgroundDrawable(resources
                            .getDrawable(R.drawable.base_blue_large));

            break;

        case 3:
            turretImage.setBackgroundDrawable(resources
                    .getDrawable(R.drawable.laser_blue_large));

            turretBaseImage.setBackgroundDrawable(resources
                    .getDrawable(R.drawable.base_d_large));

            FrameLayout.LayoutParams flp2 = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            flp2.setMargins(0, 0, 0, -4);
            flp2.gravity = Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL;
            turretImage.setLayoutParams(flp2);
            break;

        // The economy page hides the turret picture and shows the interest layout; index 4 then
        // falls into default, where the turret != 4 test skips the animation.
        case 4:
            turretButtonLayout.setVisibility(View.INVISIBLE);
            interestButtonLayout.setVisibility(View.VISIBLE);
            // falls through
        default:
            if (turret != 4) {
                Animation rotate = null;
                rotate.setAnimationListener(new TurretRotateListener(this));
                turretImage.startAnimation(rotate);
            }
            break;
        }
    }

    /**
     * Difficulties 1–2 give 1 trophy per level, 3–8 give 2, and 9 and above give 3.
     */
    private static int trophyTierForDifficulty(int difficulty) {
        return (difficulty >= 9) ? 3 : ((difficulty <= 2) ? 1 : 2);
    }

    /**
     * Does nothing unless pendingTrophies is positive, so the ten calls in onResume's loop credit
     * it at most once.
     */
    private void applyPendingTrophies()
    {
    	if(pendingTrophies > 0)
    	{
    		bonusTrophies += pendingTrophies;
    		pendingTrophies = 0;
    		savePreferences();
    	}
    }

	/**
	 * Shown instead of starting a map when the stored 'ispay' code is 32098; both buttons'
	 * listeners receive this activity and the chosen map.
	 */
	private void showOverwriteDialog(int map)
	{
		new AlertDialog.Builder(this)
        .setMessage("是否覆盖以前的记录,点击‘覆盖’将清除游戏内的所有购买记录,‘不覆盖’即可继续游戏")
         .setPositiveButton("覆盖", new OverwriteRecordsListener(this, map))
         .setNegativeButton("不覆盖", new KeepRecordsListener(this, map)).create().show();
	}

    /**
     * Used for key 14: writes the engine state into a settingsPrefs editor, then shows the score
     * screen.
     */
    private void saveAndShowScore() {

        if (settingsPrefs != null) {
            SharedPreferences.Editor e = settingsPrefs.edit();
            gameView.engine.saveState(e);

        }
        showScoreScreen();
    }

    /**
     * Shows the main menu in state 0 and pauses any music. onCreate calls it before soundPlayer
     * exists, so nothing here may use soundPlayer.
     */
    final void showMainMenu() {
        setContentView(R.layout.menu);
        screenState = 0;
        newGameButton = (Button) findViewById(R.id.new_game_button);
        resumeButton = (Button) findViewById(R.id.resume_button);
        scoreButton = (Button) findViewById(R.id.score_button);
        upgradeButton = (Button) findViewById(R.id.upgrade_button);
        infoHelpButton = (Button) findViewById(R.id.info_help_button);
        settingsButton = (Button) findViewById(R.id.settings_button);
        aboutButton = (Button) findViewById(R.id.about_button);
        moreGameButton = (Button) findViewById(R.id.moregame_button);
        payDjButton = (Button) findViewById(R.id.paydj_button);
        quitGameButton = (Button) findViewById(R.id.quitgame_button);

        if (musicOn) {
            if (musicPlayer != null) {
                musicPlayer.pause();
            }
        }

        // set onTouch
        newGameButton.setOnTouchListener(this);
        resumeButton.setOnTouchListener(this);
        scoreButton.setOnTouchListener(this);
        upgradeButton.setOnTouchListener(this);
        infoHelpButton.setOnTouchListener(this);
        settingsButton.setOnTouchListener(this);
        aboutButton.setOnTouchListener(this);
        moreGameButton.setOnTouchListener(this);
        quitGameButton.setOnTouchListener(this);
        // payDjButton is wired only when the layout contains it.
        if(payDjButton != null)
        {        payDjButton.setOnTouchListener(this);
        }
        // Progress is reloaded into FarmGame.defaultGame each time the menu shows.
        FarmGame.defaultGame.loadProgress(settingsPrefs);
    }

    /**
     * Shows the ten-row high-score table in state 4. Each column is one multi-line string starting
     * with a header line, so the rows line up across the five text views.
     */
    private void showScoreScreen() {
        setContentView(R.layout.score);
        screenState = 4;

        // read the scores
        scoreRankingText = (TextView) findViewById(R.id.score_ranking);
        scoreMapText = (TextView) findViewById(R.id.score_map);
        scoreLevelText = (TextView) findViewById(R.id.score_level);
        scoreDifficultyText = (TextView) findViewById(R.id.score_difficulty);
        // scoreText is rebound to this layout's view; startGame binds it back to the game HUD.
        scoreText = (TextView) findViewById(R.id.score);
        lastMapText = (TextView) findViewById(R.id.score_last_map);
        lastLevelText = (TextView) findViewById(R.id.score_last_level);
        lastDifficultyText = (TextView) findViewById(R.id.score_last_difficulty);
        lastScoreText = (TextView) findViewById(R.id.score_last);
        mainMenuButton = (Button) findViewById(R.id.main_menu_button);

        String[] scoretext = new String[10];
        scoretext[4] = "";
        scoretext[3] = "";
        scoretext[2] = "";
        scoretext[1] = "";
        scoretext[0] = "";

        scoretext[0] += resources.getString(R.string.difficulty_level_text)
                + "\n";
        scoretext[1] += resources.getString(R.string.level_text) + "\n";
        scoretext[2] += resources.getString(R.string.difficulty_text) + "\n";
        scoretext[3] += resources.getString(R.string.score) + "\n";
        scoretext[4] += resources.getString(R.string.order_text) + "\n";

        // Ranks count only rows with a map title, so empty rows get a blank rank; with three
        // filled rows the rank column reads the header, then 1, 2, 3 and seven empty lines.
        int rank = 0;
        for (int i = 0; i < 10; i++) {

            String order_text = "";

            if (!"".equals(hiScores[i][0])) {
                order_text += ++rank;

            }

            scoretext[0] = scoretext[0] + hiScores[i][0] + "\n"; // map
            scoretext[1] = scoretext[1] + hiScores[i][1] + "\n"; // level
            scoretext[2] = scoretext[2] + hiScores[i][2] + "\n"; // difficulty
            scoretext[3] = scoretext[3] + hiScores[i][3] + "\n"; // score
            scoretext[4] = scoretext[4] + order_text + "\n"; // order

        }

        scoreRankingText.setText(scoretext[4]);
        scoreMapText.setText(scoretext[0]);
        scoreLevelText.setText(scoretext[1]);
        scoreDifficultyText.setText(scoretext[2]);
        scoreText.setText(scoretext[3]);

        // The last-game line comes straight from lastScores, without a header.
        lastMapText.setText(lastScores[0]);
        lastLevelText.setText(lastScores[1]);
        lastDifficultyText.setText(lastScores[2]);
        lastScoreText.setText(lastScores[3]);

        mainMenuButton.setOnTouchListener(this);
    }

    /**
     * Shows the shop overview in state 3 and starts a rotation on each turret button. The turret
     * button fields are rebound to this layout's buttons, which share ids with the game layout, so
     * onTouch compares against the shop buttons while here.
     */
    private void showUpgradeMenu() {
        setContentView(R.layout.upgrade);
        screenState = 3;

        trophyTotalText = (TextView) findViewById(R.id.trophy_total_text);
        machinegunButton = (Button) findViewById(R.id.machinegun_button);
        cannonButton = (Button) findViewById(R.id.cannon_button);
        missileButton = (Button) findViewById(R.id.missile_button);
        laserButton = (Button) findViewById(R.id.laser_button);
        interestButton = (Button) findViewById(R.id.interest_button);
        mainMenuButton = (Button) findViewById(R.id.main_menu_button);
        // The first shop visit after onResume resets trophies to the saved total.
        if (restoreTrophies) {
            restoreTrophies = false;
            trophies = savedTrophies;
        }
        trophyTotalText.setText(String.valueOf(trophies));

        // setup click listeners
        machinegunButton.setOnTouchListener(this);
        cannonButton.setOnTouchListener(this);
        missileButton.setOnTouchListener(this);
        laserButton.setOnTouchListener(this);
        interestButton.setOnTouchListener(this);
        mainMenuButton.setOnTouchListener(this);

        // Each button gets a rotation resource and a listener of its own, each listener holding
        // this activity.
        Animation rotateAnimation;
        rotateAnimation = AnimationUtils.loadAnimation(
                machinegunButton.getContext(), R.anim.rotate_machinegun);
        rotateAnimation
                .setAnimationListener(new MachinegunRotateListener(this));
        machinegunButton.startAnimation(rotateAnimation);

        rotateAnimation = AnimationUtils.loadAnimation(
                cannonButton.getContext(), R.anim.rotate_cannon);
        rotateAnimation
                .setAnimationListener(new CannonRotateListener(this));
        cannonButton.startAnimation(rotateAnimation);

        rotateAnimation = AnimationUtils.loadAnimation(
                missileButton.getContext(), R.anim.rotate);
        rotateAnimation
                .setAnimationListener(new MissileRotateListener(this));
        missileButton.startAnimation(rotateAnimation);

        rotateAnimation = AnimationUtils.loadAnimation(
                laserButton.getContext(), R.anim.rotate_laser);
        rotateAnimation.setAnimationListener(new LaserRotateListener(this));
        laserButton.startAnimation(rotateAnimation);

    }

    /**
     * Redraws the shop page for selectedTurret: stars for both tracks, the description, the trophy
     * total and, per track, the current level line and the next-level line with its price. It also
     * passes the total to FarmGame.saveTrophyTotal with a settingsPrefs editor. It runs when the
     * page opens and before and after each purchase.
     */
    private void refreshUpgradeScreen() {
        // upgrade the buttons and get set to return to the upgrade menu
        upgradeATextA = (TextView) findViewById(R.id.upgrade_A_text_A);
        upgradeATextB = (TextView) findViewById(R.id.upgrade_A_text_B);
        upgradeBTextA = (TextView) findViewById(R.id.upgrade_B_text_A);
        upgradeBTextB = (TextView) findViewById(R.id.upgrade_B_text_B);

        starA1Image = (ImageView) findViewById(R.id.starA_1);
        starA2Image = (ImageView) findViewById(R.id.starA_2);
        starA3Image = (ImageView) findViewById(R.id.starA_3);
        starA4Image = (ImageView) findViewById(R.id.starA_4);
        starA5Image = (ImageView) findViewById(R.id.starA_5);
        starA6Image = (ImageView) findViewById(R.id.starA_6);
        starB1Image = (ImageView) findViewById(R.id.starB_1);
        starB2Image = (ImageView) findViewById(R.id.starB_2);
        starB3Image = (ImageView) findViewById(R.id.starB_3);
        starB4Image = (ImageView) findViewById(R.id.starB_4);

        // Track A has six stars: level n gets star_1 on the first n + 1 and star_2 on the rest, so
        // level 2 shows three of each. Any value above 5 shows all six as star_1.
        if (turretUpgradeA[selectedTurret] == 0) {
            starA1Image.setBackgroundResource(R.drawable.star_1);
            starA2Image.setBackgroundResource(R.drawable.star_2);
            starA3Image.setBackgroundResource(R.drawable.star_2);
            starA4Image.setBackgroundResource(R.drawable.star_2);
            starA5Image.setBackgroundResource(R.drawable.star_2);
            starA6Image.setBackgroundResource(R.drawable.star_2);
        } else if (turretUpgradeA[selectedTurret] == 1) {
            starA1Image.setBackgroundResource(R.drawable.star_1);
            starA2Image.setBackgroundResource(R.drawable.star_1);
            starA3Image.setBackgroundResource(R.drawable.star_2);
            starA4Image.setBackgroundResource(R.drawable.star_2);
            starA5Image.setBackgroundResource(R.drawable.star_2);
            starA6Image.setBackgroundResource(R.drawable.star_2);
        } else if (turretUpgradeA[selectedTurret] == 2) {
            starA1Image.setBackgroundResource(R.drawable.star_1);
            starA2Image.setBackgroundResource(R.drawable.star_1);
            starA3Image.setBackgroundResource(R.drawable.star_1);
            starA4Image.setBackgroundResource(R.drawable.star_2);
            starA5Image.setBackgroundResource(R.drawable.star_2);
            starA6Image.setBackgroundResource(R.drawable.star_2);
        } else if (turretUpgradeA[selectedTurret] == 3) {
            starA1Image.setBackgroundResource(R.drawable.star_1);
            starA2Image.setBackgroundResource(R.drawable.star_1);
            starA3Image.setBackgroundResource(R.drawable.star_1);
            starA4Image.setBackgroundResource(R.drawable.star_1);
            starA5Image.setBackgroundResource(R.drawable.star_2);
            starA6Image.setBackgroundResource(R.drawable.star_2);
        } else if (turretUpgradeA[selectedTurret] == 4) {
            starA1Image.setBackgroundResource(R.drawable.star_1);
            starA2Image.setBackgroundResource(R.drawable.star_1);
            starA3Image.setBackgroundResource(R.drawable.star_1);
            starA4Image.setBackgroundResource(R.drawable.star_1);
            starA5Image.setBackgroundResource(R.drawable.star_1);
            starA6Image.setBackgroundResource(R.drawable.star_2);
        } else if (turretUpgradeA[selectedTurret] == 5) {
            starA1Image.setBackgroundResource(R.drawable.star_1);
            starA2Image.setBackgroundResource(R.drawable.star_1);
            starA3Image.setBackgroundResource(R.drawable.star_1);
            starA4Image.setBackgroundResource(R.drawable.star_1);
            starA5Image.setBackgroundResource(R.drawable.star_1);
            starA6Image.setBackgroundResource(R.drawable.star_1);
        } else if (turretUpgradeA[selectedTurret] > 5) {
            starA1Image.setBackgroundResource(R.drawable.star_1);
            starA2Image.setBackgroundResource(R.drawable.star_1);
            starA3Image.setBackgroundResource(R.drawable.star_1);
            starA4Image.setBackgroundResource(R.drawable.star_1);
            starA5Image.setBackgroundResource(R.drawable.star_1);
            starA6Image.setBackgroundResource(R.drawable.star_1);
        }

        // Track B has four stars on the same rule for levels 0 to 3; any other value leaves the
        // stars as they were.
        if (turretUpgradeB[selectedTurret] == 0) {
            starB1Image.setBackgroundResource(R.drawable.star_1);
            starB2Image.setBackgroundResource(R.drawable.star_2);
            starB3Image.setBackgroundResource(R.drawable.star_2);
            starB4Image.setBackgroundResource(R.drawable.star_2);
        } else if (turretUpgradeB[selectedTurret] == 1) {
            starB1Image.setBackgroundResource(R.drawable.star_1);
            starB2Image.setBackgroundResource(R.drawable.star_1);
            starB3Image.setBackgroundResource(R.drawable.star_2);
            starB4Image.setBackgroundResource(R.drawable.star_2);
        } else if (turretUpgradeB[selectedTurret] == 2) {
            starB1Image.setBackgroundResource(R.drawable.star_1);
            starB2Image.setBackgroundResource(R.drawable.star_1);
            starB3Image.setBackgroundResource(R.drawable.star_1);
            starB4Image.setBackgroundResource(R.drawable.star_2);
        } else if (turretUpgradeB[selectedTurret] == 3) {
            starB1Image.setBackgroundResource(R.drawable.star_1);
            starB2Image.setBackgroundResource(R.drawable.star_1);
            starB3Image.setBackgroundResource(R.drawable.star_1);
            starB4Image.setBackgroundResource(R.drawable.star_1);
        }

        upgrade2Text = (TextView) findViewById(R.id.upgrade2tex);

        if (selectedTurret == 0) {

            upgrade2Text.setText(R.string.upgrade_0);

        } else if (selectedTurret == 1) {
            upgrade2Text.setText(R.string.upgrade_1);

        } else if (selectedTurret == 2) {

            upgrade2Text.setText(R.string.upgrade_2);

        } else if (selectedTurret == 3) {

            upgrade2Text.setText(R.string.upgrade_3);
        }

        // Same one-time restore as in showUpgradeMenu; after a resume on this page, a purchase
        // runs this before its price check, so the check sees the restored total.
        trophyTotalText = (TextView) findViewById(R.id.trophy_total_text);
        if (restoreTrophies) {
            restoreTrophies = false;
            trophies = savedTrophies;
        }
        trophyTotalText.setText(String.valueOf(trophies));
        if (settingsPrefs != null) {
            SharedPreferences.Editor e = settingsPrefs.edit();
            FarmGame.saveTrophyTotal(e, trophies);
        }

        // Each case prints the current level as lv(n + 1) with its scale, then the next level with
        // its scale and trophy price; track A shows a next step while below 5 and track B while
        // below 3, after which the next-level line is hidden. With turretUpgradeA[0] == 2 the
        // lines read 'lv3 X' plus damageScale[2], and 'lv4 X' plus damageScale[3] followed by
        // damageValues[3] and the unit.
        switch (selectedTurret) {
        case 0:
            upgradeATextA.setText(resources.getString(R.string.damage) + " lv"
                    + (turretUpgradeA[0] + 1) + " X"
                    + Tower.damageScale[turretUpgradeA[0]]);

            if (turretUpgradeA[0] < 5) {
                upgradeATextB.setText("lv" + (turretUpgradeA[0] + 2)
                        + " X"
                        + Tower.damageScale[turretUpgradeA[0] + 1] + "需"
                        + Tower.damageValues[turretUpgradeA[0] + 1] + "功勋点");

                // The price is black when trophies exceed it and red otherwise.
                if (trophies > Tower.damageValues[turretUpgradeA[0] + 1]) {
                    upgradeATextB.setTextColor(Color.BLACK);
                } else {
                    upgradeATextB.setTextColor(Color.RED);
                }
            } else {
                upgradeATextB.setVisibility(View.INVISIBLE);
            }

            upgradeBTextA.setText(resources.getString(R.string.range) + " lv"
                    + (turretUpgradeB[0] + 1)
                    + " X" + Tower.rangeScale[turretUpgradeB[0]]);

            if (turretUpgradeB[0] < 3) {
                upgradeBTextB.setText("lv" + (turretUpgradeB[0] + 2)
                        + " X"
                        + Tower.rangeScale[turretUpgradeB[0] + 1] + "需"
                        + Tower.rangeValues[turretUpgradeB[0] + 1] + "功勋点");

                if (trophies > Tower.rangeValues[turretUpgradeB[0] + 1]) {
                    upgradeBTextB.setTextColor(Color.BLACK);
                } else {
                    upgradeBTextB.setTextColor(Color.RED);
                }
            } else {
                upgradeBTextB.setVisibility(View.INVISIBLE);
            }

            break;

        case 1:
            upgradeATextA.setText(resources.getString(R.string.damage) + " lv"
                    + (turretUpgradeA[1] + 1)
                    + " X" + Tower.gunDamageScale[turretUpgradeA[1]]);

            if (turretUpgradeA[1] < 5) {
                upgradeATextB.setText("lv" + (turretUpgradeA[1] + 2)
                        + " X"
                        + Tower.gunDamageScale[turretUpgradeA[1] + 1]
                        + "需" + Tower.gunDamageValues[turretUpgradeA[1] + 1] + "功勋点");

                if (trophies > Tower.gunDamageValues[turretUpgradeA[1] + 1]) {
                    upgradeATextB.setTextColor(Color.BLACK);
                } else {
                    upgradeATextB.setTextColor(Color.RED);
                }
            } else {
                upgradeATextB.setVisibility(View.INVISIBLE);
            }

            upgradeBTextA.setText(resources.getString(R.string.speed) + " lv"
                    + (turretUpgradeB[1] + 1)
                    + " X" + Tower.gunCooldownScale[turretUpgradeB[1]]);

            if (turretUpgradeB[1] < 3) {
                upgradeBTextB.setText("lv" + (turretUpgradeB[1] + 2)
                        + " X"
                        + Tower.gunCooldownScale[turretUpgradeB[1] + 1]
                        + "需" + Tower.gunCooldownValues[turretUpgradeB[1] + 1] + "功勋点");

                if (trophies > Tower.gunCooldownValues[turretUpgradeB[1] + 1]) {
                    upgradeBTextB.setTextColor(Color.BLACK);
                } else {
                    upgradeBTextB.setTextColor(Color.RED);
                }
            } else {
                upgradeBTextB.setVisibility(View.INVISIBLE);
            }

            break;

        case 2:

            upgradeATextA.setText(resources.getString(R.string.damage) + " lv"
                    + (turretUpgradeA[2] + 1)
                    + " X" + Tower.missileDamageScale[turretUpgradeA[2]]);

            if (turretUpgradeA[2] < 5) {
                upgradeATextB.setText("lv" + (turretUpgradeA[2] + 2)
                        + " X "
                        + Tower.missileDamageScale[turretUpgradeA[2] + 1]
                        + "需" + Tower.missileDamageValues[turretUpgradeA[2] + 1] + "功勋点");

                if (trophies > Tower.missileDamageValues[turretUpgradeA[2] + 1]) {
                    upgradeATextB.setTextColor(Color.BLACK);
                } else {
                    upgradeATextB.setTextColor(Color.RED);
                }
            } else {
                upgradeATextB.setVisibility(View.INVISIBLE);
            }

            upgradeBTextA
                    .setText(resources.getString(R.string.air)
                            + " "
                            + resources.getString(R.string.damage)
                            + " lv"
                            + (turretUpgradeB[2] + 1)
                            + " X" + Tower.missileAirScale[turretUpgradeB[2]]);

            if (turretUpgradeB[2] < 3) {
                upgradeBTextB.setText("lv" + (turretUpgradeB[2] + 2)
                        + " X"
                        + Tower.missileAirScale[turretUpgradeB[2] + 1]
                        + "需" + Tower.missileAirValues[turretUpgradeB[2] + 1] + "功勋点");

                if (trophies > Tower.missileAirValues[turretUpgradeB[2] + 1]) {
                    upgradeBTextB.setTextColor(Color.BLACK);
                } else {
                    upgradeBTextB.setTextColor(Color.RED);
                }
            } else {
                upgradeBTextB.setVisibility(View.INVISIBLE);
            }
            break;

        case 3:

            upgradeATextA.setText(resources.getString(R.string.damage) + " lv"
                    + (turretUpgradeA[3] + 1)
                    + " X"
                    + Tower.laserDamageScale[turretUpgradeA[3]]);

            if (turretUpgradeA[3] < 5) {
                upgradeATextB.setText("lv" + (turretUpgradeA[3] + 2)
                        + " X"
                        + Tower.laserDamageScale[turretUpgradeA[3] + 1]
                        + "需" + Tower.laserDamageValues[turretUpgradeA[3] + 1] + "功勋点");

                if (trophies > Tower.laserDamageValues[turretUpgradeA[3] + 1]) {
                    upgradeATextB.setTextColor(Color.BLACK);
                } else {
                    upgradeATextB.setTextColor(Color.RED);
                }
            } else {
                upgradeATextB.setVisibility(View.INVISIBLE);
            }

            upgradeBTextA.setText(resources.getString(R.string.speed) + " lv"
                    + (turretUpgradeB[3] + 1)
                    + " X" + Tower.laserCooldownScale[turretUpgradeB[3]]);

            if (turretUpgradeB[3] < 3) {
                upgradeBTextB
                        .setText("lv"
                                + (turretUpgradeB[3] + 2)
                                + " X "
                                + Tower.laserCooldownScale[turretUpgradeB[3] + 1]
                                + "需" + Tower.laserCooldownValues[turretUpgradeB[3] + 1] + "功勋点");

                if (trophies > Tower.laserCooldownValues[turretUpgradeB[3] + 1]) {
                    upgradeBTextB.setTextColor(Color.BLACK);
                } else {
                    upgradeBTextB.setTextColor(Color.RED);
                }
            } else {
                upgradeBTextB.setVisibility(View.INVISIBLE);
            }

            break;
        // The economy page uses FarmGame tables: interest shown as a whole percent with a next
        // step while below level 4, and starting cash with a next step while below level 3.
        case 4:
            upgradeATextA.setText(resources.getString(R.string.interest)
                    + " lv"
                    + (turretUpgradeA[4] + 1)
                    + " "
                    + ((int) (100.0f * FarmGame.interestRates[turretUpgradeA[4]]))
                    + "%");

            if (turretUpgradeA[4] < 4) {
                upgradeATextB
                        .setText("lv"
                                + (turretUpgradeA[4] + 2)
                                + " "
                                + ((int) (100.0f * FarmGame.interestRates[turretUpgradeA[4] + 1]))
                                + "% "
                                + FarmGame.interestCosts[turretUpgradeA[4] + 1] + "功勋点");

                if (trophies > FarmGame.interestCosts[turretUpgradeA[4] + 1]) {
                    upgradeATextB.setTextColor(Color.BLACK);
                } else {
                    upgradeATextB.setTextColor(Color.RED);
                }
            } else {
                upgradeATextB.setVisibility(View.INVISIBLE);
            }

            upgradeBTextA.setText(resources.getString(R.string.start_cash)
                    + " L" + (turretUpgradeB[4] + 1)
                    + " $" + FarmGame.startCashAmounts[turretUpgradeB[4]]);

            if (turretUpgradeB[4] < 3) {
                upgradeBTextB.setText("lv" + (turretUpgradeB[4] + 2)
                        + " $"
                        + FarmGame.startCashAmounts[turretUpgradeB[4] + 1] + " " + FarmGame.startCashCosts[turretUpgradeB[4] + 1]
                        + "功勋点");

                if (trophies > FarmGame.startCashCosts[turretUpgradeB[4] + 1]) {
                    upgradeBTextB.setTextColor(Color.BLACK);
                } else {
                    upgradeBTextB.setTextColor(Color.RED);
                }
            } else {
                upgradeBTextB.setVisibility(View.INVISIBLE);
            }

            break;
        }
    }

    /**
     * Quit confirmation from the main menu; the positive button's listener holds this activity and
     * the negative button only closes the dialog.
     */
    private void showQuitDialog() {
        String quit_title = getResources().getString(R.string.quit_title);
        String ok_title = getResources().getString(R.string.ok_title);
        String cancel_title = getResources().getString(R.string.cancel_title);
        new AlertDialog.Builder(this).setTitle(quit_title)
                .setPositiveButton(ok_title, new ExitDialogListener(this))
                .setNegativeButton(cancel_title, null).create().show();
    }

    /**
     * Quit confirmation during play; both buttons get listeners holding this activity.
     */
    private void showQuitRunDialog() {
        String quit_run_title = getResources().getString(R.string.quit_run_title);
        String ok_title = getResources().getString(R.string.ok_title);
        String cancel_title = getResources().getString(R.string.cancel_title);
        new AlertDialog.Builder(this)
                .setTitle(quit_run_title)
                .setPositiveButton(ok_title, new SaveAndShowMenuListener(this))
                .setNegativeButton(cancel_title,
                        new DismissDialogListener(this)).create().show();
    }

    /**
     * Leaves paidLevel unchanged when payPrefs is null; otherwise a missing key reads as 0.
     */
    private void loadPaidLevel()
    {
		if (payPrefs != null)
        {
        	paidLevel = payPrefs.getInt("isQQjh", 0);
        }
    }

    /**
     * Writes settings, trophies, item counts, both shop tracks for all five indexes, every level
     * flag, the ten high scores and the last score to settingsPrefs, then commits. It runs from
     * onPause, the main-menu back key, shop purchases, new high scores, startNewGame and
     * applyPendingTrophies.
     */
    protected final void savePreferences() {
        SharedPreferences.Editor e = settingsPrefs.edit();
        if (settingsPrefs != null) {
            // save preference for the new game popup menu
            e.putInt("newGameDifficulty", difficulty);

            // save the settings stuff
            e.putBoolean("music", musicOn);
            e.putBoolean("sound", soundOn);
            e.putInt("trophyTotal", trophies);
            e.putInt("slow", slowCount);
            e.putInt("bisha", bishaCount);

            // save the upgrade stuff
            for (int i = 0; i < 5; i++) {
                // Keys 'turretUpgradeA0' to 'turretUpgradeB4' match the names onResume reads.
                e.putInt("turretUpgradeA" + i, turretUpgradeA[i]);
                e.putInt("turretUpgradeB" + i, turretUpgradeB[i]);
            }

            // save level progress
            for (int i = 1; i <= 6; i++) {
                for (int j = 1; j <= 10; j++) {
                    for (int k = 1; k <= 300; k++) {
                        // One key per map, difficulty and level, for example "tA2,5,17". That is 6
                        // × 10 × 300 = 18000 booleans on every save. The same format is read in
                        // onResume and written in handleUiMessage.
                        e.putBoolean("tA" + i + "," + j + "," + k,
                                levelCompleted[i][j][k]);
                    }
                }
            }

            for (int i = 0; i < 10; i++) {
                // Score keys name column then row, 'hiScore0_i' to 'hiScore3_i', the same names
                // onResume reads.
                e.putString("hiScore0_" + i, hiScores[i][0]);
                e.putString("hiScore1_" + i, hiScores[i][1]);
                e.putString("hiScore2_" + i, hiScores[i][2]);
                e.putString("hiScore3_" + i, hiScores[i][3]);
            }

            e.putString("lastScore0", lastScores[0]);
            e.putString("lastScore1", lastScores[1]);
            e.putString("lastScore2", lastScores[2]);
            e.putString("lastScore3", lastScores[3]);

            // The engine writes into the same editor after this commit.
            e.commit();

            if (gameView != null) {
                gameView.engine.saveState(e);
            }
        }
    }

    /**
     * Wipes all progress, upgrades, trophies and items, sets cash to 500 and resets the stored
     * payment code. It saves, then starts the game on that map.
     */
    public final void startNewGame(int map) {
        levelCompleted = new boolean[7][11][301];
        mapTrophies = new int[7][11];
        turretUpgradeA = new int[5];
        turretUpgradeB = new int[5];
        trophies = 0;
        levelCounter = 0;
        bonusTrophies = 0;
        slowCount = 0;
        bishaCount = 0;
        // From the menu of a fresh start no game view exists yet.
        if (gameView != null) {
            gameView.engine.cash = 500;
        }
        // With 'ispay' back at 0, the level-select screen starts maps directly until 32098 is
        // stored again.
        savePaymentCode(0);
        // Saving before startGame matters because startGame(true) calls loadProgress on
        // settingsPrefs, which then sees the cleared values.
        savePreferences();
        startGame(true, map);
    }

    /**
     * Entry point for engine messages: the item timers are checked first on every message, then
     * the Bundle's 'key' picks the action, 'viz' is a View visibility for keys 3 to 9 and 'text'
     * carries the value as a string. The timers therefore advance only as often as messages
     * arrive.
     */
    public final void handleUiMessage(Message msg) {

    	// 1500 ms after the special item was used the button gets its normal drawable back and
    	// another use is allowed; bishaCooldownStart is reset to now.
    	if(bishaActive && System.currentTimeMillis() - instance.bishaCooldownStart >= 1500) {
            bishaCooldownStart = System.currentTimeMillis();
            allShaImage.setBackgroundDrawable(resources
        	.getDrawable(R.drawable.bisha));
            bishaActive = false;
    	}
    	// While slowTimerActive, every message shows the enemies slowed. The look ends once 5000 ms
    	// have passed since yanshiStartTime.
    	if(slowTimerActive) {
    		gameView.engine.slowEnemies();
    		if(System.currentTimeMillis() - yanshiStartTime >= 5000) {
    			yanshiStartTime = System.currentTimeMillis();
    			instance.allSlowImage.setBackgroundDrawable(resources.getDrawable(R.drawable.yanshi));
    			slowTimerActive = false;
    			gameView.engine.unslowEnemies();
    		}
    	}
        int key = msg.getData().getInt("key");
        int viz = msg.getData().getInt("viz");
        String text = msg.getData().getString("text");

        switch (key) {
        case 1:

            // Key 1 reports the speed step: 'fastest', 'faster', or anything else for the normal
            // icon.
            if (text.equals("fastest")) {
                speedImage.setBackgroundDrawable(fastestDrawable);
            } else if (text.equals("faster")) {
                speedImage.setBackgroundDrawable(fasterDrawable);
            } else {
                speedImage.setBackgroundDrawable(fastDrawable);
            }
            break;

        case 2:
            // Key 2 carries the paused flag as text; 'false' shows the pause icon and anything
            // else the play icon.
            if (text.equals("false")) {
                pauseImage.setBackgroundDrawable(pauseDrawable);
            } else {
                pauseImage.setBackgroundDrawable(playDrawable);
            }
            break;

        case 3:
            overlayText.setVisibility(viz);
            overlayText.setText(text);
            break;

        case 4:
            fpsText.setVisibility(viz);
            fpsText.setText(text);
            break;

        case 5:
            scoreText.setVisibility(viz);
            scoreText.setText(text);
            break;

        case 6:
            escapesText.setVisibility(viz);
            escapesText.setText(text);
            break;

        case 7:
            cashText.setVisibility(viz);
            cashText.setText(text);
            break;

        case 8:
            levelText.setVisibility(viz);
            levelText.setText(text);
            break;

        case 9:
            difficultyText.setVisibility(viz);
            difficultyText.setText(text);
            break;

        case 10: {
            // level beaten
        		int level = Integer.parseInt(text.trim());
        		// Key 10, a level won: levels up to 300 are flagged, stored under a single key and
        		// rewarded, and higher numbers only show the summary without trophies. Winning
        		// level 17 on map 2 at difficulty 5 writes 'tA2,5,17' and adds 2 to both
        		// mapTrophies[2][5] and trophies. The reward is added on each message, whether or
        		// not the flag was already set.
        		if(level <= 300)
        		{
        			levelCompleted[gameView.engine.mapType][gameView.engine.difficulty][level] = true;
        	        final int mapType = gameView.engine.mapType;
        	        final int mapDifficulty = gameView.engine.difficulty;
        	        SharedPreferences.Editor e = settingsPrefs.edit();
    		        if (settingsPrefs != null) {
    		            e.putBoolean("tA" + mapType + "," + mapDifficulty + ","
    		                    + level, levelCompleted[mapType][mapDifficulty][level]);
    		                e.commit();
    		        }
    		        mapTrophies[gameView.engine.mapType][gameView.engine.difficulty] += trophyTierForDifficulty(gameView.engine.difficulty);
                    trophies += trophyTierForDifficulty(gameView.engine.difficulty);
                    trophyText.setText(String.valueOf(trophies));

    		        showLevelComplete(level, gameView.engine.cash, gameView.engine.difficulty, true);
        		}
        		else
        		{
        			showLevelComplete(level, gameView.engine.cash, gameView.engine.difficulty, false);
        		}
        }
            break;

        // Key 11, a level lost: ignoreInput blocks the item dialogs and the summary shows no
        // trophies.
        case 11: {
            // level lost
         	ignoreInput = true;
            int level = Integer.parseInt(text.trim());

        	showLevelComplete(level, gameView.engine.cash, gameView.engine.difficulty, false);

        }
            break;

        case 12: {
            // Key 12, new cash: each turret icon is fully opaque with a white price once cash
            // reaches its build price of 250, 1500, 2000 or 6000, and drawn at alpha 64 with a red
            // price below it.
            int cash = Integer.parseInt(text.trim());
            cashText.setText(resources.getString(R.string.cash) + ":$" + cash);

            if (cash >= 250) {
                machinegunImage.setAlpha(255);
                machinegunPriceText.setTextColor(Color.WHITE);
            } else {
                machinegunImage.setAlpha(64);
                machinegunPriceText.setTextColor(Color.RED);
            }

            if (cash >= 1500) {
                cannonImage.setAlpha(255);
                cannonPriceText.setTextColor(Color.WHITE);
            } else {
                cannonImage.setAlpha(64);
                cannonPriceText.setTextColor(Color.RED);
            }

            if (cash >= 2000) {
                missileImage.setAlpha(255);
                missilePriceText.setTextColor(Color.WHITE);
            } else {
                missileImage.setAlpha(64);
                missilePriceText.setTextColor(Color.RED);
            }

            if (cash >= 6000) {
                laserImage.setAlpha(255);
                laserPriceText.setTextColor(Color.WHITE);
            } else {
                laserImage.setAlpha(64);
                laserPriceText.setTextColor(Color.RED);
            }

            // if a turret popup is open fix the prices of that as well
            if (upgradePopupOpen) {
                // With the popup open the thresholds are multiples of the build price: level 1
                // checks 2× for level 2 and 6× for level 3, level 2 checks 4× for level 3,
                // matching upgrade2Cost and upgrade3Cost from onTouchEvent. For the cannon that is
                // 3000, 9000 and 6000.
                switch (selectedTower.type) {
                case 0:
                    if (selectedTower.level == 1) {
                        if (cash >= (500)) {
                            upgrade2PriceText.setTextColor(Color.BLACK);
                        }
                        if (cash >= (1500)) {
                            upgrade3PriceText.setTextColor(Color.BLACK);
                        }

                    } else if (selectedTower.level == 2) {

                        if (cash >= (1000)) {
                            upgrade3PriceText.setTextColor(Color.BLACK);
                        }

                    }
                    break;

                case 1:

                    if (selectedTower.level == 1) {
                        if (cash >= (3000)) {
                            upgrade2PriceText.setTextColor(Color.BLACK);
                        }
                        if (cash >= (9000)) {
                            upgrade3PriceText.setTextColor(Color.BLACK);
                        }

                    } else if (selectedTower.level == 2) {

                        if (cash >= (6000)) {
                            upgrade3PriceText.setTextColor(Color.BLACK);
                        }

                    }
                    break;

                case 2:
                    if (selectedTower.level == 1) {
                        if (cash >= (4000)) {
                            upgrade2PriceText.setTextColor(Color.BLACK);
                        }
                        if (cash >= (12000)) {
                            upgrade3PriceText.setTextColor(Color.BLACK);
                        }

                    } else if (selectedTower.level == 2) {
                        if (cash >= (8000)) {
                            upgrade3PriceText.setTextColor(Color.BLACK);
                        }

                    }
                    break;

                case 3:
                    if (selectedTower.level == 1) {
                        if (cash >= (12000)) {
                            upgrade2PriceText.setTextColor(Color.BLACK);
                        }
                        if (cash >= (36000)) {
                            upgrade3PriceText.setTextColor(Color.BLACK);
                        }

                    } else if (selectedTower.level == 2) {
                        if (cash >= (24000)) {
                            upgrade3PriceText.setTextColor(Color.BLACK);
                        }

                    }
                    break;
                }

            }
        }
            break;

        case 13: {
            // Key 13: the text must still parse as an integer; the engine state is then written
            // into a settingsPrefs editor and the score screen shown.
            Integer.parseInt(text.trim());

            SharedPreferences.Editor e = settingsPrefs.edit();
            if (gameView != null) {
                gameView.engine.saveState(e);
            }

            showScoreScreen();
        }
            break;

        case 14: {
            // Key 14, the game ended: text holds 'score,difficulty,level,map', for example
            // '4200,3,15,2', and map indexes mapTitles from 1 to 6.
            String[] mapTitles = new String[7];
            String[] fields = text.split(",");
            int score = Integer.parseInt(fields[0]);
            int diff = Integer.parseInt(fields[1]);
            int level = Integer.parseInt(fields[2]);
            int map = Integer.parseInt(fields[3]);

            // save and switch to score screen
            saveAndShowScore();

            mapTitles[1] = resources.getString(R.string.map1_title);
            mapTitles[2] = resources.getString(R.string.map2_title);
            mapTitles[3] = resources.getString(R.string.map3_title);
            mapTitles[4] = resources.getString(R.string.map4_title);
            mapTitles[5] = resources.getString(R.string.map5_title);
            mapTitles[6] = resources.getString(R.string.map6_title);

            // overwrite the lastScore
            lastScores[0] = mapTitles[map];
            lastScores[1] = "L" + level;
            lastScores[2] = "D" + diff;
            lastScores[3] = String.valueOf(score);

            // Finds the first row that is empty or holds a lower score, so ties go below the
            // existing entry. With rows 5000, 3000 and empty, a score of 4200 lands in row 1, 3000
            // moves to row 2 and row 9 drops off; a score no higher than all ten rows leaves
            // newIndex at 10 and the table unchanged.
            int newIndex = 0;
            while (newIndex < 10) {

                if ("".equals(hiScores[newIndex][3])
                        || (score > Integer.parseInt(hiScores[newIndex][3]))) {
                    break;
                }
                newIndex++;
            }

            if (newIndex != 10) {
                for (int i = 9; i > newIndex; i--) {
                    hiScores[i][0] = hiScores[i - 1][0];
                    hiScores[i][1] = hiScores[i - 1][1];
                    hiScores[i][2] = hiScores[i - 1][2];
                    hiScores[i][3] = hiScores[i - 1][3];
                }

                hiScores[newIndex][0] = mapTitles[map];
                hiScores[newIndex][1] = "" + level;
                hiScores[newIndex][2] = "" + diff;
                hiScores[newIndex][3] = String.valueOf(score);

                // save high score
                savePreferences();
            }
        }
            break;

        case 15: {

            // Key 15: text is a SoundPool id. A break inside the checks below leaves the whole
            // switch, so a throttled sound is dropped rather than delayed; 100000000 ns of
            // System.nanoTime is the 100 ms window, and ids other than the five effects play
            // unthrottled.
            int soundId = Integer.parseInt(text.trim());

            if (!silentMode && soundOn) {
                // throttle each sound to at most once per 100 ms
                long nanoTime = System.nanoTime();
                if (soundId == gunSoundId) {
                    if (nanoTime - gunSoundTime < 100000000) {
                        break;
                    }
                    gunSoundTime = nanoTime;
                } else if (soundId == artillerySoundId) {
                    if (nanoTime - artillerySoundTime < 100000000) {
                        break;
                    }
                    artillerySoundTime = nanoTime;
                } else if (soundId == missileSoundId) {
                    if (nanoTime - missileSoundTime < 100000000) {
                        break;
                    }
                    missileSoundTime = nanoTime;
                } else if (soundId == blastSoundId) {
                    if (nanoTime - blastSoundTime < 100000000) {
                        break;
                    }
                    blastSoundTime = nanoTime;
                } else if (soundId == explodeSoundId) {
                    if (nanoTime - explodeSoundTime < 100000000) {
                        break;
                    }
                    explodeSoundTime = nanoTime;
                }
                soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
            }
        }
            break;

        case 16: {
            // Key 16: the track number is stored and played only while music is on, so turning
            // music on later does not bring back a track sent meanwhile.
            if (musicOn) {
                currentMusicTrack = Integer.parseInt(text.trim());
                playMusic(currentMusicTrack);
            }
        }
            break;
        }
    }

    /**
     * Sets 'ispaycash' to true in cashPrefs; loadCashPurchase reads it back into the static
     * cashPaid.
     */
    public final void saveCashPurchase()
    {
		SharedPreferences.Editor e = cashPrefs.edit();
		if(cashPrefs != null)
		{
			e.putBoolean("ispaycash", true);
			e.commit();
		}
    }

    /**
     * Leaves cashPaid unchanged when cashPrefs is null; otherwise a missing key reads as false.
     */
    public final void loadCashPurchase()
    {
    	if(cashPrefs != null)
    	{
    		cashPaid = cashPrefs.getBoolean("ispaycash", false);
    	}
    }

    /**
     * Only request code 128856 is acted on: pending trophies are credited and resultText is shown
     * in paymentResultText.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	if(requestCode == 128856)
    	{
    		applyPendingTrophies();
    		paymentResultText.setText(resultText);
    	}
    }

    /**
     * Click handling for the two item images of the game layout. Each use pauses the game first;
     * with none left the purchase prompt opens, otherwise a confirmation dialog with HTML text
     * offers the item and its buttons' listeners receive this activity.
     */
    @Override
    public void onClick(View v) {
        if ((screenState == 8) && (v == backButton)) {
            showUpgradeMenu();
        }
        switch (v.getId()) {
        case R.id.all_slow:
        	// Not offered after a lost level or while a slow is already active.
        	if((ignoreInput == false) && ((slowActive) == false)) {
            	if(slowCount <= 0)
            	{
            		soundPlayer.purchaseProp("slow1");
                	gameView.engine.pauseGame();
                	break;
            	}
        	    gameView.engine.pauseGame();

            	String title = getResources().getString(R.string.use);
            	String ok_title = getResources().getString(R.string.ok_use);
            	TextView message = new TextView(this);
        		message.setText(Html.fromHtml(getResources().getString(R.string.slowuse)));
            	String cancel_title = getResources().getString(R.string.cancel_use);
            	AlertDialog.Builder builder = new AlertDialog.Builder(this);
            	builder.setTitle(title);
            	builder.setView(message);
            	builder.setPositiveButton(ok_title, new SlowItemListener(this));
                builder.setNegativeButton(cancel_title, new SlowItemCancelListener(this));
        	    builder.create().show();
        	}
        	break;
        case R.id.all_sha:
        	// Blocked after a lost level and for 1500 ms after the previous use, while bishaActive
        	// is still set.
        	if((ignoreInput == false) && bishaActive == false) {
            	if(bishaCount <= 0)
            	{
            		soundPlayer.purchaseProp("bisha1");
                	gameView.engine.pauseGame();
                	break;
            	}
        	    gameView.engine.pauseGame();
            	String title = getResources().getString(R.string.use);
            	String ok_title = getResources().getString(R.string.ok_use);
            	TextView message = new TextView(this);
        		message.setText(Html.fromHtml(getResources().getString(R.string.bishaiuse)));
            	String cancel_title = getResources().getString(R.string.cancel_use);

            	AlertDialog.Builder builder = new AlertDialog.Builder(this);
            	builder.setTitle(title);
            	builder.setView(message);
            	builder.setPositiveButton(ok_title, new SpecialItemListener(this));
                builder.setNegativeButton(cancel_title, new SpecialItemCancelListener(this));
        	    builder.create().show();
        	}
            break;
        }

    }

    /**
     * Sets up the full-screen window, drawables, preferences, empty progress arrays, the sound
     * pool and the UI handler, shows the main menu, then creates the purchase helper and
     * initialises WebNetInterface. Saved values are loaded later in onResume, which Android calls
     * after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Hardware volume keys then adjust the music stream, the stream the sound pool plays on.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

        resources = getResources();

        pauseDrawable = resources.getDrawable(R.drawable.pause);
        playDrawable = resources.getDrawable(R.drawable.play);
        fastDrawable = resources.getDrawable(R.drawable.fast);
        fasterDrawable = resources.getDrawable(R.drawable.faster);
        fastestDrawable = resources.getDrawable(R.drawable.fastest);

        settingsPrefs = getPreferences(MODE_PRIVATE);
        payPrefs = getPreferences(MODE_MULTI_PROCESS);
        cashPrefs = getPreferences(MODE_PRIVATE);

        // Arrays are sized one past the highest map, difficulty and level so the 1-based indices
        // fit; index 0 stays unused.
        levelCompleted = new boolean[7][11][301];
        mapTrophies = new int[7][11];
        turretUpgradeA = new int[5];
        turretUpgradeB = new int[5];
        hiScores = new String[10][4];
        lastScores = new String[4];

        // sound related
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);

        // Handed to the engine in startGame.
        uiHandler = new MessageRelayHandler(this);

        // setup for menu
        payPrefs = getPreferences(MODE_MULTI_PROCESS);
        showMainMenu();

        this.soundPlayer = new PurchaseHelper(this);
        // Initialisation failures are printed and ignored, so the menu still works without it.
        try {
            WebNetInterface.Init(this, new SmsResultCallback(soundPlayer));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy()
    {
    	// WebNetInterface is torn down before the superclass destroy runs.
    	WebNetInterface.Destroy();
		super.onDestroy();
    }

    /**
     * Back moves one level up: shop page to shop, game to the quit dialog with the game paused,
     * main menu to a save plus the quit dialog, and every other screen to the main menu. Only the
     * back key is reported as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (screenState == 7) {
                // return to upgrade menu
                showUpgradeMenu();
            } else if (screenState == 1) {
                gameView.engine.pauseGame();
                showQuitRunDialog();

            } else if (screenState == 0) {
                // mainMenu
                savePreferences();
                showQuitDialog();
            } else {
                showMainMenu();
            }
            ret = true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            if (musicOn) {
                if (musicPlayer != null) {
                    musicPlayer.pause();
                }
            }
        }

        return ret;
    }

    /**
     * Saves everything, pauses music and pauses the render loop whenever the activity leaves the
     * foreground; gameView is null until a game has been started.
     */
    @Override
    protected void onPause() {
        super.onPause();
        savePreferences();
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
        if (gameView != null) {
            gameView.renderThread.pause();
        }
    }

    /**
     * Reloads every saved value into the fields, rebuilding mapTrophies from the level flags, then
     * resumes the render loop and registers this activity with WebNetInterface.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The next shop screen will reset trophies to savedTrophies once.
        restoreTrophies = true;
        if (settingsPrefs != null) {
            difficulty = settingsPrefs.getInt("newGameDifficulty", 1);
            musicOn = settingsPrefs.getBoolean("music", true);
            soundOn = settingsPrefs.getBoolean("sound", true);
            trophies = settingsPrefs.getInt("trophyTotal", 0);
            savedTrophies = settingsPrefs.getInt("trophyTotal", 0);
            slowCount = settingsPrefs.getInt("slow", 0);
            bishaCount = settingsPrefs.getInt("bisha", 0);

            for (int i = 0; i < 5; i++) {
                turretUpgradeA[i] = settingsPrefs.getInt("turretUpgradeA" + i,
                        0);
                turretUpgradeB[i] = settingsPrefs.getInt("turretUpgradeB" + i,
                        0);
            }

            // Fresh arrays drop flags from before the pause; every stored flag is read back, 18000
            // keys, and each true flag adds its difficulty's tier, so a level won at difficulty 9
            // adds 3.
            levelCompleted = new boolean[7][11][301];
            mapTrophies = new int[7][11];

            // load level progress
            for (int i = 1; i <= 6; i++) {
                for (int j = 1; j <= 10; j++) {
                    for (int k = 1; k <= 300; k++) {
                        levelCompleted[i][j][k] = settingsPrefs.getBoolean(
                                "tA" + i + "," + j + "," + k, false);
                        if (levelCompleted[i][j][k]) {
                            mapTrophies[i][j] += trophyTierForDifficulty(j);
                        }
                    }

                }
            }

            // lastScores is reread on every pass and applyPendingTrophies is called each time;
            // only the first call can credit anything.
            for (int i = 0; i < 10; i++) {
                // load the current score
                lastScores[0] = settingsPrefs.getString("lastScore0", "");
                lastScores[1] = settingsPrefs.getString("lastScore1", "");
                lastScores[2] = settingsPrefs.getString("lastScore2", "");
                lastScores[3] = settingsPrefs.getString("lastScore3", "");
                applyPendingTrophies();
                hiScores[i][0] = settingsPrefs.getString("hiScore0_" + i, "");
                hiScores[i][1] = settingsPrefs.getString("hiScore1_" + i, "");
                hiScores[i][2] = settingsPrefs.getString("hiScore2_" + i, "");
                hiScores[i][3] = settingsPrefs.getString("hiScore3_" + i, "");
            }

        }
        if (gameView != null) {
            gameView.renderThread.resumeLoop();
        }
		WebNetInterface.SetCurActivity(this);
    }

    // GameHandler message 0: the game timer is the render loop's pace, as in onResume.
    void startTimer() {
        gameView.renderThread.resumeLoop();
    }

    // GameHandler message 1: slows the render loop and pauses the game, as in onPause.
    static void stopTimer() {
        instance.gameView.renderThread.pause();
    }

    /**
     * Single touch entry for all screens, with screenState picking the handler. Menu-like screens
     * act on ACTION_UP, while the game screen goes to handleGameTouch, which also uses down and
     * move. Returning false leaves the event to the view and, if unconsumed, to onTouchEvent.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean ret = false;
        boolean handled = true;

        switch (screenState) {

        case 0:
			if ((event.getAction() == MotionEvent.ACTION_UP)) {
				if (newGameButton.equals(v)) {
					// The level-select screen, state 2, is built here rather than in a method, so
					// changes to it must be kept in step with the difficulty button handling in
					// case 2.
					setContentView(R.layout.level);
					screenState = 2;
					levelDifficultyText = (TextView) findViewById(R.id.difficulty_text);
					difficultyUpButton = (Button) findViewById(R.id.difficulty_up_button);
					difficultyDownButton = (Button) findViewById(R.id.difficulty_down_button);
					map1TrophyText = (TextView) findViewById(R.id.map1_trophy_count);
					map2TrophyText = (TextView) findViewById(R.id.map2_trophy_count);
					map3TrophyText = (TextView) findViewById(R.id.map3_trophy_count);
					map4TrophyText = (TextView) findViewById(R.id.map4_trophy_count);
					map5TrophyText = (TextView) findViewById(R.id.map5_trophy_count);
					map6TrophyText = (TextView) findViewById(R.id.map6_trophy_count);
					map1Button = (Button) findViewById(R.id.map1_button);
					map2Button = (Button) findViewById(R.id.map2_button);
					map3Button = (Button) findViewById(R.id.map3_button);
					map4Button = (Button) findViewById(R.id.map4_button);
					map5Button = (Button) findViewById(R.id.map5_button);
					map6Button = (Button) findViewById(R.id.map6_button);

					mainMenuButton = (Button) findViewById(R.id.main_menu_button);
					levelDifficultyText.setText(String.valueOf(difficulty));

					// Each map allows at most 300 levels times the tier; at difficulty 4 the
					// counters read as x/600.
					int maxTrophies = 300
							* (trophyTierForDifficulty(difficulty));
					map1TrophyText.setText(mapTrophies[1][difficulty] + "/" + maxTrophies);
					map2TrophyText.setText(mapTrophies[2][difficulty] + "/" + maxTrophies);
					map3TrophyText.setText(mapTrophies[3][difficulty] + "/" + maxTrophies);
					map4TrophyText.setText(mapTrophies[4][difficulty] + "/" + maxTrophies);
					map5TrophyText.setText(mapTrophies[5][difficulty] + "/" + maxTrophies);
					map6TrophyText.setText(mapTrophies[6][difficulty] + "/" + maxTrophies);

					difficultyUpButton.setOnTouchListener(this);
					difficultyDownButton.setOnTouchListener(this);
					map1Button.setOnTouchListener(this);
					map2Button.setOnTouchListener(this);
					map3Button.setOnTouchListener(this);
					map4Button.setOnTouchListener(this);
					map5Button.setOnTouchListener(this);
					map6Button.setOnTouchListener(this);
					mainMenuButton.setOnTouchListener(this);
					ret = true;
				} else if (resumeButton.equals(v)) {
					// With newGame false the map argument is not used; the saved state is
					// restored instead.
					startGame(false, 1);

					ret = true;
				} else if (scoreButton.equals(v)) {
					showScoreScreen();
					ret = true;
				} else if (upgradeButton.equals(v)) {
					showUpgradeMenu();
					ret = true;
				} else if (settingsButton.equals(v)) {
					setContentView(R.layout.settings);
					screenState = 6;

					resetGameFrame = (FrameLayout) findViewById(R.id.reset_game_frame);
					resetGame2Frame = (LinearLayout) findViewById(R.id.reset_game2_frame);
					soundEffectsButton = (Button) findViewById(R.id.sound_effects_button);
					soundMusicButton = (Button) findViewById(R.id.sound_music_button);
					mainMenuButton = (Button) findViewById(R.id.main_menu_button);

					if (musicOn) {
						soundMusicButton.setText(resources
								.getString(R.string.on));
					} else {
						soundMusicButton.setText(resources
								.getString(R.string.off));
					}

					if (soundOn) {
						soundEffectsButton.setText(resources
								.getString(R.string.on));
					} else {
						soundEffectsButton.setText(resources
								.getString(R.string.off));
					}

					soundEffectsButton.setOnTouchListener(this);
					soundMusicButton.setOnTouchListener(this);
					mainMenuButton.setOnTouchListener(this);
					ret = true;
				} else if (infoHelpButton.equals(v)) {
					setContentView(R.layout.info);
					screenState = 5;
					mainMenuButton = (Button) findViewById(R.id.main_menu_button);
					mainMenuButton.setOnTouchListener(this);
					helpTeachButton = (Button) findViewById(R.id.help_teach);
					helpTeachButton.setOnTouchListener(this);
					ret = true;
				} else if (aboutButton.equals(v)) {
					setContentView(R.layout.about);
					screenState = 10;
					mainMenuButton = (Button) findViewById(R.id.main_menu_button);
					mainMenuButton.setOnTouchListener(this);
					ret = true;
				}  else if (quitGameButton.equals(v)) {
					// quit the game
					showQuitDialog();
					ret = true;
				} else if (moreGameButton.equals(v)) {
					// Opens WebNetInterface's web page with argument 1.
					WebNetInterface.StartWeb(this, 1);
					ret = true;
				} else if (payDjButton.equals(v)) {
					// Item purchase screen, state 12, whose buttons are handled in case 12 below.
					setContentView(R.layout.paydj);
					screenState = 12;
					payCashButton = (Button) findViewById(R.id.paycash_z);
					payYanshiButton = (Button) findViewById(R.id.payyanshi_z);
					payBishaButton = (Button) findViewById(R.id.paybisha_z);

					mainMenuButton = (Button) findViewById(R.id.main_menu_button);
					payCashButton.setOnTouchListener(this);
					payYanshiButton.setOnTouchListener(this);
					payBishaButton.setOnTouchListener(this);
					mainMenuButton.setOnTouchListener(this);
					ret = true;
				}
			}
			break;

        case 1:
            ret = handleGameTouch(v, event);
            break;

        case 2:

            if ((event.getAction() == MotionEvent.ACTION_UP)) {
            	// 'ispay' is read on every up event, so a code stored while this screen is open
            	// applies to the next map press.
            	if (settingsPrefs != null) {
            		paymentCode = settingsPrefs.getInt("ispay", 0);
            	}
                if (difficultyUpButton.equals(v)) {
                    // Difficulty stays between 1 and 10, and each change rewrites the six trophy
                    // counters for the new difficulty.
                    if (difficulty < 10) {
                        difficulty++;
                        levelDifficultyText.setText(String.valueOf(difficulty));

                        int maxTrophies = 300 * (trophyTierForDifficulty(difficulty));
                        map1TrophyText.setText(mapTrophies[1][difficulty] + "/" + maxTrophies);
                        map2TrophyText.setText(mapTrophies[2][difficulty] + "/" + maxTrophies);
                        map3TrophyText.setText(mapTrophies[3][difficulty] + "/" + maxTrophies);
                        map4TrophyText.setText(mapTrophies[4][difficulty] + "/" + maxTrophies);
                        map5TrophyText.setText(mapTrophies[5][difficulty] + "/" + maxTrophies);
                        map6TrophyText.setText(mapTrophies[6][difficulty] + "/" + maxTrophies);

                    }
                } else if (difficultyDownButton.equals(v)) {
                    if (difficulty > 1) {
                        difficulty--;
                        levelDifficultyText.setText(String.valueOf(difficulty));

                        int maxTrophies = 300 * (trophyTierForDifficulty(difficulty));
                        map1TrophyText.setText(mapTrophies[1][difficulty] + "/" + maxTrophies);
                        map2TrophyText.setText(mapTrophies[2][difficulty] + "/" + maxTrophies);
                        map3TrophyText.setText(mapTrophies[3][difficulty] + "/" + maxTrophies);
                        map4TrophyText.setText(mapTrophies[4][difficulty] + "/" + maxTrophies);
                        map5TrophyText.setText(mapTrophies[5][difficulty] + "/" + maxTrophies);
                        map6TrophyText.setText(mapTrophies[6][difficulty] + "/" + maxTrophies);

                    }
                } else if (map1Button.equals(v)) {
                	// Code 32098 asks whether to overwrite old records before starting; any other
                	// code starts the map as a new game.
                	if (paymentCode != 32098) {
                		startGame(true, 1);
                	} else {
                		showOverwriteDialog(1);
                	}
                } else if (map2Button.equals(v)) {
                	if (paymentCode != 32098) {
                		startGame(true, 2);
                	} else {
                		showOverwriteDialog(2);
                	}
                } else if (map3Button.equals(v)) {
                	if (paymentCode != 32098) {
                		startGame(true, 3);
                	} else {
                		showOverwriteDialog(3);
                	}
                } else if (map4Button.equals(v)) {
                	if (paymentCode != 32098) {
                		startGame(true, 4);
                	} else {
                		showOverwriteDialog(4);
                	}
                } else if (map5Button.equals(v)) {
                	if (paymentCode != 32098) {
                		startGame(true, 5);
                	} else {
                		showOverwriteDialog(5);
                	}
                } else if (map6Button.equals(v)) {
                	if (paymentCode != 32098) {
                		startGame(true, 6);
                	} else {
                		showOverwriteDialog(6);
                	}
                } else if (mainMenuButton.equals(v)) {
                    showMainMenu();
                } else {
                    handled = false;
                }
                ret = handled;
            }

            break;

        case 3:

            if ((event.getAction() == MotionEvent.ACTION_UP)) {
                if (mainMenuButton.equals(v)) {
                    showMainMenu();
                } else if (machinegunButton.equals(v)) {
                    showUpgradeScreen(0);
                } else if (cannonButton.equals(v)) {
                    showUpgradeScreen(1);
                } else if (missileButton.equals(v)) {
                    showUpgradeScreen(2);
                } else if (laserButton.equals(v)) {
                    showUpgradeScreen(3);
                } else if (interestButton.equals(v)) {
                    showUpgradeScreen(4);
                } else {
                    handled = false;
                }
                ret = handled;
            }

            break;

        case 4:
            ret = handleInfoTouch(v, event);
            break;

        case 5:
            ret = handleInfoTouch(v, event);
            break;

        case 6:
            // Toggles change only the flags and button text; they reach storage at the next
            // savePreferences, and a music change does not start or stop the current player.
            if ((event.getAction() == MotionEvent.ACTION_UP)) {
                if (mainMenuButton.equals(v)) {
                    // return to menu
                    showMainMenu();
                } else if (soundEffectsButton.equals(v)) {
                    if (soundOn) {
                        soundOn = false;
                        soundEffectsButton.setText(resources
                                .getString(R.string.off));

                    } else {
                        soundEffectsButton.setText(resources
                                .getString(R.string.on));
                        soundOn = true;
                    }
                } else if (soundMusicButton.equals(v)) {
                    if (musicOn) {
                        musicOn = false;
                        soundMusicButton.setText(resources
                                .getString(R.string.off));

                    } else {
                        musicOn = true;
                        soundMusicButton.setText(resources
                                .getString(R.string.on));

                    }
                } else {
                    handled = false;
                }
                ret = handled;
            }
            break;

        case 7:
            if ((event.getAction() == MotionEvent.ACTION_UP)) {

                // Any touch-up other than back is a purchase attempt on one of the two tracks;
                // back returns to the shop overview.
                if (!backButton.equals(v)) {
                    if (settingsPrefs != null) {
                        settingsPrefs.edit();
                    }

                    if (upgradeAButton.equals(v)) {
                        // Refreshing before the purchase applies any pending trophy restore before
                        // the price check, and refreshing after it shows the new level and price.
                        refreshUpgradeScreen();
                        switch (selectedTurret) {
                        case 0:
                            // Checks the price at the next index, increments the level, then
                            // subtracts the price at the new index. Both refer to the same entry:
                            // level 0 checks and pays damageValues[1].
                            if ((turretUpgradeA[selectedTurret] < 6)
                                    && (Tower.damageValues[(turretUpgradeA[selectedTurret] + 1)] <= trophies)) {
                                turretUpgradeA[selectedTurret]++;
                                trophies -= Tower.damageValues[(turretUpgradeA[selectedTurret])];
                                savePreferences();
                            }
                            break;

                        case 1:
                            if ((turretUpgradeA[selectedTurret] < 6)
                                    && (Tower.gunDamageValues[(turretUpgradeA[selectedTurret]) + 1] <= trophies)) {
                                turretUpgradeA[selectedTurret]++;
                                trophies -= Tower.gunDamageValues[turretUpgradeA[selectedTurret]];
                                savePreferences();
                            }
                            break;

                        case 2:
                            if ((turretUpgradeA[selectedTurret] < 6)
                                    && (Tower.missileDamageValues[(turretUpgradeA[selectedTurret]) + 1] <= trophies)) {
                                turretUpgradeA[selectedTurret]++;
                                trophies -= Tower.missileDamageValues[turretUpgradeA[selectedTurret]];
                                savePreferences();
                            }
                            break;

                        case 3:
                            if ((turretUpgradeA[selectedTurret] < 6)
                                    && (Tower.laserDamageValues[(turretUpgradeA[selectedTurret]) + 1] <= trophies)) {
                                turretUpgradeA[selectedTurret]++;
                                trophies -= Tower.laserDamageValues[turretUpgradeA[selectedTurret]];
                                savePreferences();
                            }
                            break;

                        case 4:
                            // The interest upgrade stops at level 4 and is priced from
                            // FarmGame.interestCosts.
                            if ((turretUpgradeA[selectedTurret] < 4)
                                    && (FarmGame.interestCosts[((turretUpgradeA[selectedTurret]) + 1)] <= trophies)) {
                                turretUpgradeA[selectedTurret]++;
                                trophies -= FarmGame.interestCosts[(turretUpgradeA[selectedTurret])];
                                savePreferences();
                            }
                            break;

                        }
                        refreshUpgradeScreen();
                    } else if (upgradeBButton.equals(v)) {
                        refreshUpgradeScreen();
                        switch (selectedTurret) {
                        case 0:
                            // Second-track purchases use the same check, raise and pay pattern
                            // with a limit of 4, one price table per turret type.
                            if ((turretUpgradeB[selectedTurret] < 4)
                                    && (Tower.rangeValues[(turretUpgradeB[selectedTurret]) + 1] <= trophies)) {
                                turretUpgradeB[selectedTurret]++;
                                trophies -= Tower.rangeValues[(turretUpgradeB[selectedTurret])];
                                savePreferences();
                            }
                            break;

                        case 1:
                            if ((turretUpgradeB[selectedTurret] < 4)
                                    && (Tower.gunCooldownValues[(turretUpgradeB[selectedTurret]) + 1] <= trophies)) {
                                turretUpgradeB[selectedTurret]++;
                                trophies -= Tower.gunCooldownValues[(turretUpgradeB[selectedTurret])];
                                savePreferences();
                            }
                            break;

                        case 2:
                            if ((turretUpgradeB[selectedTurret] < 4)
                                    && (Tower.missileAirValues[(turretUpgradeB[selectedTurret]) + 1] <= trophies)) {
                                turretUpgradeB[selectedTurret]++;
                                trophies -= Tower.missileAirValues[(turretUpgradeB[selectedTurret])];
                                savePreferences();
                            }
                            break;

                        case 3:
                            if ((turretUpgradeB[selectedTurret] < 4)
                                    && (Tower.laserCooldownValues[(turretUpgradeB[selectedTurret]) + 1] <= trophies)) {
                                turretUpgradeB[selectedTurret]++;
                                trophies -= Tower.laserCooldownValues[(turretUpgradeB[selectedTurret])];
                                savePreferences();
                            }
                            break;

                        case 4:
                            // The starting-cash upgrade is priced from FarmGame.startCashCosts.
                            if ((turretUpgradeB[selectedTurret] < 4)
                                    && (FarmGame.startCashCosts[(turretUpgradeB[selectedTurret]) + 1] <= trophies)) {
                                turretUpgradeB[selectedTurret]++;
                                trophies -= FarmGame.startCashCosts[turretUpgradeB[selectedTurret]];
                                savePreferences();
                            }
                            break;

                        }
                        refreshUpgradeScreen();
                    } else {
                        handled = false;
                    }

                } else {
                    showUpgradeMenu();

                }

                ret = handled;

            }

            break;

        case 10:
            ret = handleInfoTouch(v, event);
            break;

        case 12:
            if ((event.getAction() == MotionEvent.ACTION_UP)) {
                if (mainMenuButton.equals(v)) {
                    showMainMenu();
                } else if (payBishaButton.equals(v)) {
                    // The three purchase buttons pass their item names to purchaseProp; the
                    // in-game prompts use the names ending in 1.
                    this.soundPlayer.purchaseProp("bisha2");
                } else if (payCashButton.equals(v)) {
                    this.soundPlayer.purchaseProp("cash2");
                } else if (payYanshiButton.equals(v)) {
                    this.soundPlayer.purchaseProp("slow2");
                } else {
                    handled = false;
                }
                ret = handled;
            }
            break;

        }

        return ret;
    }

    /**
     * Receives game-screen touches that no view consumed. Down and move drag the turret being
     * placed; up either drops it or, with nothing selected, picks the turret under the finger and
     * opens its upgrade popup with prices derived from the build cost.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        boolean ret = false;
        if (screenState == 1) {
            if (((!upgradePopupOpen) && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_DOWN))) {
                // place it on the map
                if (selectedTower != null) {
                    FarmGame
                            .moveTurret(
                                    selectedTower,
                                    event.getRawX(),
                                    event.getRawY()
                                            - (float) gameView.engine.cellHeight);
                    ret = true;
                }
            } else if ((!upgradePopupOpen)
                    && (action == MotionEvent.ACTION_UP)) {
                if (selectedTower != null) {
                    // The drop uses the same raised point as dragging; a failed drop cancels the
                    // turret and restores the build menu.
                    if (!gameView.engine.placeTurretNear(selectedTower,
                            event.getRawX(), event.getRawY()
                                    - (float) gameView.engine.cellHeight)) {
                        // cant place this tower there
                        // cancel current action
                        gameView.engine.cancelTurret(selectedTower);
                        selectedTower = null;
                        menuFrame.setVisibility(View.VISIBLE);
                        placementFrame.setVisibility(View.INVISIBLE);
                    }

                    ret = true;
                } else {
                    // Hit testing uses the raw point without the one-cell offset.
                    selectedTower = gameView.engine.findTurretAt(event.getRawX(),
                            event.getRawY());
                    if (selectedTower != null) {
                        // The view zooms on the turret, and the popup stays open until sell,
                        // upgrade or cancel in handleGameTouch.
                        gameView.engine.startZoom((int) selectedTower.posX,
                                (int) selectedTower.posY);

                        upgradePopupOpen = true;
                        upgradeFrame.setVisibility(View.VISIBLE);

                        // update upgrade costs buy prices, images, etc
                        Drawable levelOneImage;
                        Drawable levelTwoImage;
                        Drawable levelThreeImage;
                        int buildCost;
                        // Picks the build cost and three pictures per type; any type other than 1
                        // to 3 is treated as the machine gun at 250.
                        switch (selectedTower.type) {
                        case 1:
                            levelOneImage = resources
                                    .getDrawable(R.drawable.gun_1_large);
                            levelTwoImage = resources
                                    .getDrawable(R.drawable.gun_2_large);
                            levelThreeImage = resources
                                    .getDrawable(R.drawable.gun_3_large);
                            buildCost = 1500;
                            break;

                        case 2:
                            levelOneImage = resources
                                    .getDrawable(R.drawable.launcher_1_large);
                            levelTwoImage = resources
                                    .getDrawable(R.drawable.launcher_2_large);
                            levelThreeImage = resources
                                    .getDrawable(R.drawable.launcher_3_large);
                            buildCost = 2000;
                            break;

                        case 3:
                            levelOneImage = resources
                                    .getDrawable(R.drawable.laser_red_large);
                            levelTwoImage = resources
                                    .getDrawable(R.drawable.laser_green_large);
                            levelThreeImage = resources
                                    .getDrawable(R.drawable.laser_blue_large);
                            buildCost = 6000;
                            break;

                        default:
                            levelOneImage = resources
                                    .getDrawable(R.drawable.mg_1_large);
                            levelTwoImage = resources
                                    .getDrawable(R.drawable.mg_2_large);
                            levelThreeImage = resources
                                    .getDrawable(R.drawable.mg_3_large);
                            buildCost = 250;
                            break;
                        }

                        switch (selectedTower.level) {
                        case 2:
                            upgradeDeleteButton.setBackgroundDrawable(levelTwoImage);
                            upgrade3Button.setBackgroundDrawable(levelThreeImage);
                            upgrade2Frame.setVisibility(View.INVISIBLE);
                            upgrade3Frame.setVisibility(View.VISIBLE);

                            // Refunds are 75% of everything paid for the turret. For a 250 machine
                            // gun at level 2, 250 + 500 = 750 = 3 × 250, so the refund is
                            // (int)(0.75 × 750) = 562. Going from level 2 to 3 buildCost 4 × 250 =
                            // 1000.
                            upgradeDeleteCost = (int) (3 * (0.75 * buildCost));
                            upgrade3Cost = 4 * buildCost;

                            upgradeDeletePriceText.setText("$"
                                    + upgradeDeleteCost);
                            upgradeDeletePriceText
                                    .setTextColor(Color.BLACK);

                            // see if they can afford the prices
                            upgrade3PriceText.setText("$" + upgrade3Cost);

                            if (gameView.engine.cash >= upgrade3Cost) {
                                upgrade3PriceText
                                        .setTextColor(Color.BLACK);
                            } else {
                                upgrade3PriceText.setTextColor(Color.RED);
                            }

                            ret = true;
                            break;

                        case 3:
                            upgradeDeleteButton.setBackgroundDrawable(levelThreeImage);
                            upgrade2Frame.setVisibility(View.INVISIBLE);
                            upgrade3Frame.setVisibility(View.INVISIBLE);

                            // At level 3, 7 × buildCost has been paid (1 + 2 + 4), so the refund
                            // is 75% of that, 1312 for the machine gun; no upgrade is offered.
                            upgradeDeleteCost = (int) (7 * (0.75 * buildCost));
                            upgradeDeletePriceText.setText("$"
                                    + upgradeDeleteCost);
                            upgradeDeletePriceText
                                    .setTextColor(Color.BLACK);

                            ret = true;
                            break;

                        default:
                            upgradeDeleteButton.setBackgroundDrawable(levelOneImage);
                            upgrade2Button.setBackgroundDrawable(levelTwoImage);
                            upgrade3Button.setBackgroundDrawable(levelThreeImage);
                            upgrade2Frame.setVisibility(View.VISIBLE);
                            upgrade3Frame.setVisibility(View.VISIBLE);

                            // Level 1 refunds 75% of the build cost, 187 for the machine gun.
                            // Level 2 costs 2× and level 3 costs 6×, the 2× and 4× steps together:
                            // 500 and 1500 for the machine gun.
                            upgradeDeleteCost = (int) (0.75 * buildCost);
                            upgrade2Cost = 2 * buildCost;
                            upgrade3Cost = 6 * buildCost;

                            upgradeDeletePriceText.setText("$"
                                    + upgradeDeleteCost);
                            upgradeDeletePriceText
                                    .setTextColor(Color.BLACK);

                            // see if they can afford the prices
                            upgrade2PriceText.setText("$" + upgrade2Cost);

                            if (gameView.engine.cash >= upgrade2Cost) {
                                upgrade2PriceText
                                        .setTextColor(Color.BLACK);
                            } else {
                                upgrade2PriceText.setTextColor(Color.RED);
                            }

                            upgrade3PriceText.setText("$" + upgrade3Cost);

                            if (gameView.engine.cash >= upgrade3Cost) {
                                upgrade3PriceText
                                        .setTextColor(Color.BLACK);
                            } else {
                                upgrade3PriceText.setTextColor(Color.RED);
                            }

                            ret = true;
                            break;
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * silentMode becomes true without focus or when the ringer is silent or vibrate, and false
     * otherwise.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // get different ring modes to decide if we are ringing or in silent
        // mode
        AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);

        if (hasWindowFocus) {
            silentMode = false;
        } else {
            silentMode = true;
        }

        switch (audio.getRingerMode()) {

        case AudioManager.RINGER_MODE_SILENT:
        case AudioManager.RINGER_MODE_VIBRATE:
            silentMode = true;
            break;

        default:
            break;
        }

        // During play the current track is rebuilt from its start and paused again if silent, so
        // gaining focus brings music back and losing it stops it.
        if (screenState == 1) {
            playMusic(currentMusicTrack);
        }
    }

}
