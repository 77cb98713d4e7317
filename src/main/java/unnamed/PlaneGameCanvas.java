/*
 * Runs a side-scrolling plane shooter on a full-screen MIDP canvas. A timer calls gameTick every
 * 100 ms to spawn enemies, enemy bullets, missiles and power-ups. Each paint call both draws the
 * play state and advances it: it scrolls the background, moves enemies, checks collisions and
 * handles level-up and death. The integer currentState picks the screen: 0 shows instructions, 7
 * is play, 3 is the full-screen control pad, 4 is name entry and 8 is the menu. Key, pointer,
 * command and ControlPad callbacks move between these states. Game objects live in fixed-size
 * arrays where a null entry is a free slot.
 */
package unnamed;

import com.sensiblemobiles.template.DeviceConfig;
import com.sensiblemobiles.template.HitTheBeavers;
import com.sensiblemobiles.template.MenuScreen;
import com.sensiblemobiles.template.Storage;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import smapps.ControlPad;
import smapps.GameCallback;

/**
 * paint and gameTick are both synchronized on this instance, so a tick never runs in the middle of
 * drawing a frame. The key, pointer and command handlers are not synchronized.
 */
public final class PlaneGameCanvas extends Canvas implements CommandListener, PlayerListener, GameCallback {

	private int lastScore = 0;
	private int highScore;
	private int spareCounter = 0;
	/**
	 * State codes are compared against currentState, and the instruction screen uses the literal
	 * 0. This class never assigns STATE_HELP; it is only tested in the input handlers.
	 */
	private int STATE_PLAY = 7;	
	private int STATE_HELP = 2;
	private int STATE_LEVEL_OVER = 3;
	private int STATE_NAME_ENTRY = 4;
	private int STATE_MENU = 8;
	public ControlPad controls;
	public static PlaneGameCanvas instance;
	private Image backButtonImage;
	private Image nextLevelImage;
	private Font font;
	private int score = 0;
	public static int level;	// current level number
	private boolean gameOver;
	public static int currentState;
	private int lastDirection;		
	private Image backgroundImage;    
	private int bgOffsetX;
	private int bgOffsetY;
	/**
	 * The background is drawn twice, and this second copy starts one canvas width to the right so
	 * the two copies tile side by side while scrolling.
	 */
	private int bgOffsetX2 = getWidth();
	private int bgOffsetY2;
	private Timer gameTimer;
	private GameTickTask gameTask;
	private int frameCounter = 0;
	public static int screenWidth;
	public static int screenHeight;
	public static boolean running;
	private Image upImage;
	private Image downImage;
	private Image pauseButtonImage;
	private Image playButtonImage;
	private MenuScreen menu;
	private int menuSelection = -1;
	private int canvasHeight;
	private int canvasWidth;
	private boolean showNextLevel;
	private int nextLevelTimer;
	private boolean exitRequested;
	private Image gameOverImage;
	private boolean paused;
	private boolean wasPaused;
	private int textY = 0;
	private String[] wrappedLines;
	private String instructionText = "you have to handle plane by arrow keys and shoot all the enemy plane.";
	private int maxFloatingTexts = 10;
	/**
	 * This is a fixed pool of 10 slots. When every slot is taken, addFloatingText drops the new
	 * text.
	 */
	private FloatingText[] floatingTexts = new FloatingText[maxFloatingTexts];
	private String highScoreText;
	private PlayerPlane player;
	private Bullet[] playerBullets;
	private Explosion[] explosions;
	private int explosionX;	
	private int explosionY;
	private int hitCount;
	private int killCount;
	private Bullet[] enemyBullets;
	private int enemyHitCount;	
	private Image pausedImage;
	private Image scorePanelImage;
	private Enemy[] enemies;
	private LevelBanner levelBanner;
	private PowerUp powerUp;
	public static  boolean shieldActive;
	private boolean enemiesShiftPhase;     
	private Missile[] enemyMissiles;
	public static boolean rapidFire;
	private int rapidFireTimer;
	private int health = 100;
	private boolean enemiesMovingUp;
	private int bulletX = 0;
	private int bulletY = 0;
	/**
	 * Indexed by level - 1. The banner in paint clamps the index so that levels above 20 reuse the
	 * last name.
	 */
	private String[] levelNames = {
		    "level1",
		    "level2",
		    "level3",
		    "level4",
		    "level5",
		    "level6",
		    "level7",
		    "level8",
		    "level9",
		    "level10",
		    "level11",
		    "level12",
		    "level13",
		    "level14",
		    "level15",
		    "level16",
		    "level17",
		    "level18",
		    "level19",
		    "level20"
		};
	/**
	 * killsThisLevel drives level-up at exactly 20 kills, while totalKills keeps counting across
	 * levels.
	 */
	private int totalKills = 0;
	private int killsThisLevel;
	/**
	 * This is one counter shared by all type-2 enemies, not one per enemy, so hits on different
	 * strong enemies add up toward the 5 that destroy one.
	 */
	private int strongEnemyHits;
	private Form nameForm ;   // Form to enter a name for the high score
	private Command okCommand, cancelCommand;
	private TextField nameField ; 
	private int pendingScore;
	private Command backCommand;	
	private int powerUpTimer;
	private boolean dragging;
	private int dragStartX;
	private int dragStartY;
	
	/**
	 * The constructor loads images, builds the control pad, player and object pools, and
	 * precomputes the wrapped instruction text before play starts.
	 */
	public PlaneGameCanvas() {
		setFullScreenMode(true);
		instance = this;
		canvasWidth  =  getWidth();
		canvasHeight =  getHeight();
		level = 1;
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// An empty string is read as "no stored score". The value is parsed again on every play
		// frame and reread after a full reset in handleEvent.
		highScoreText = Storage.read("highscore");
		currentState = 0;
		screenWidth =  getWidth();
		screenHeight =  getHeight();
		gameTimer = new Timer();
		gameTask = new GameTickTask(this);
		// Zero delay and a 100 ms period give about 10 ticks a second. The tick counts elsewhere
		// rely on this: 20 ticks is about 2 s, 100 ticks is about 10 s.
		gameTimer.schedule(gameTask, 0, 100); 
		// The loops elsewhere hard-code these lengths (10, 10, 20, 10, 5). Resizing any of these
		// arrays means changing the matching loops too.
		enemies = new Enemy[10]; // max 10 enemies at a time
		explosions = new Explosion[10];
		playerBullets = new Bullet[20]; 
		enemyBullets = new Bullet[10];
		enemyMissiles = new Missile[5];
		try {
			pausedImage = Image.createImage("/res/game/game-pause.png");
			pausedImage = Bullet.resizeImage(pausedImage, Bullet.percentOf(screenWidth,88), Bullet.percentOf(screenHeight,47));
			scorePanelImage = Image.createImage("/res/game/score_panel.png");        
			scorePanelImage = Bullet.resizeImage(scorePanelImage, screenWidth,
					scorePanelImage.getHeight());
			upImage = Image.createImage("/res/game/up.png");
			downImage = Image.createImage("/res/game/down.png");
			Image.createImage("/res/game/left.png");
			Image.createImage("/res/game/right.png");
			backgroundImage = Image.createImage("/res/game/background.png");
			backgroundImage = Bullet.resizeImage(backgroundImage, screenWidth,
					screenHeight);
			pauseButtonImage = Image.createImage("/res/menu/pause.png");
			pauseButtonImage = Bullet.resizeImage(pauseButtonImage,
					Bullet.percentOf(screenWidth, 25), Bullet.percentOf(screenHeight, 7)); 
			playButtonImage = Image.createImage("/res/menu/play.png");
			playButtonImage = Bullet.resizeImage(playButtonImage,
					Bullet.percentOf(screenWidth, 25), Bullet.percentOf(screenHeight, 7));
			// On this device a BACK soft command takes the place of the on-screen back image,
			// which is why the touch branches in paint skip drawing backButtonImage there.
			if(HitTheBeavers.isNokiaAsha501()){
				backCommand = new Command("BACK", Command.BACK, 1);
				this.addCommand(backCommand);
				this.setCommandListener(this);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// controls must exist before the player is built on the next lines, because the player
		// takes the top and bottom bar heights from it.
		controls = ControlPad.getInstance(HitTheBeavers.midlet, canvasWidth, canvasHeight,
				this, this, HitTheBeavers.isRFWP);
		menu = new MenuScreen(screenWidth, screenHeight, 15);
		player = new PlayerPlane(0, getHeight() / 2, 0 ,controls.getTopBarHeight(), controls.getBottomBarHeight());
		// Lines are wrapped to 70% of the canvas width, so a 240 px canvas gives a 168 px text
		// column.
		wrappedLines = Bullet.wrapText(instructionText, font, canvasWidth - Bullet.percentOf(canvasWidth, 30));
		if (wrappedLines.length == 1) {
			textY = canvasHeight / 2;
		} else {
			// This centres the text block vertically. For example, 3 lines at font height 14 give
			// 42 px, so on a 320 px canvas textY = 160 - 21 = 139. The 2 px extra spacing added
			// when drawing is not counted here.
			int totalTextHeight = wrappedLines.length * (font.getHeight()); 
			textY = (canvasHeight / 2) - (totalTextHeight / 2);
		}
		try {
			backButtonImage = Image.createImage("/res/menu/back.png");
			nextLevelImage  = Image.createImage("/res/game/nextlevel.png");
			nextLevelImage = Bullet.resizeImage(nextLevelImage, screenWidth,
					nextLevelImage.getHeight());
			gameOverImage   = Image.createImage("/res/game/Game-over.png");
			gameOverImage = Bullet.resizeImage(gameOverImage, Bullet.percentOf(screenWidth,88), Bullet.percentOf(screenHeight,47));
			backButtonImage = Bullet.resizeImage(backButtonImage,Bullet.percentOf(canvasWidth, 25), Bullet.percentOf(canvasHeight, 7));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The banner is created now so it is already scrolling in when the first play frame is
		// painted.
		showLevelBanner();   // First banner
	}

	/**
	 * Game motion advances once per paint call, not once per tick. Scrolling, enemy movement,
	 * collisions and the rapid-fire countdown all run inside the play branch.
	 */
	protected final synchronized void paint(Graphics g) {
		System.out.println("VALUE OF SCREEEEEEEEEEEEEEEEEN" + currentState);
		// A value of 2 marks this canvas as the active one. handleEvent forwards to the main
		// canvas when the value is 1, and the BACK command only acts when it is 2.
		HitTheBeavers.manageCallBack = 2;
		int lineY;
		g.setFont(font); 
		if(currentState == 0){			
			g.setColor(0xFFFFFF);
			g.setFont(font);		
			lineY = textY;
			g.setColor(0x808080); 
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(0xFFFFFF);
			for (int i = 0; i < wrappedLines.length; i++) {
				if (wrappedLines[i] == null) 
					continue; // skip null entries
				g.drawString(wrappedLines[i], canvasWidth / 2, lineY,
						Graphics.TOP | Graphics.HCENTER);
				lineY += font.getHeight() + 2; // Extra spacing
			}
			g.drawString("Touch/Press to start", canvasWidth / 2,
					canvasHeight - 5, Graphics.BOTTOM | Graphics.HCENTER);
		}
		if(currentState == STATE_PLAY){
			running = true;
			// Integer.parseInt throws NumberFormatException if the stored text is not a decimal
			// integer.
			if (highScoreText.length() == 0) {
				highScore = 0;  // Set lowest score
			} else {
				highScore = Integer.parseInt(highScoreText);
			}
			g.setColor(0);
			g.fillRect(0, 0, canvasWidth, canvasHeight);
			// For example, on a 240 px screen both copies move 3 px per frame. After 79 frames
			// bgOffsetX2 is 3, which is below 5, so the offsets snap back to 0 and 240.
			bgOffsetX -= 3;  
			bgOffsetX2 -= 3;
			g.drawImage(backgroundImage, bgOffsetX, 0, 0);
			g.drawImage(backgroundImage, bgOffsetX2, 0, 0);
			if (bgOffsetX2 < 5) {
				bgOffsetX = 0;
				bgOffsetX2 = screenWidth;
			}
			// Order matters here. cleanupExplosions frees finished slots before checkCollisions
			// adds new explosions, so an explosion created this frame is painted in the same
			// frame.
			drawFloatingTexts(g);
			drawPlayerBullets(g);
			moveEnemies();
			drawEnemies(g);
			cleanupExplosions();
			checkCollisions();
			drawExplosions(g);
			if (levelBanner != null) {
				levelBanner.paint(g);
				g.setColor(0xFFFFFF);
				// Past level 20 the banner shows the last name in levelNames.
				g.drawString(levelNames[Math.min(level, levelNames.length) - 1],
						levelBanner.x + levelBanner.getWidth() / 4 + 10,
						10 + levelBanner.y + levelBanner.getHeight() / 4, 0);
				// The banner is dropped only once it has moved fully past the left edge; until
				// then showLevelBanner will not create a new one.
				if (levelBanner.x < -levelBanner.getWidth()) {
					levelBanner = null;
				}
			}
			if (powerUp != null) {
				powerUp.paint(g);
				// Resetting powerUpTimer here restarts the 100-tick spawn countdown in gameTick.
				if (powerUp.x < -powerUp.getWidth()) {
					powerUp   = null;
					powerUpTimer = 0;
				}
			}
			drawEnemyBullets(g);
			if(player != null){
				player.paint(g);	
			}
			drawMissiles(g);
			// The countdown runs on painted play frames, not on timer ticks, so the length of
			// rapid fire depends on how often paint runs.
			if (rapidFire) {
				rapidFireTimer++;
				if (rapidFireTimer == 30) {
					rapidFireTimer = 0;
					rapidFire     = false;
				}
			}

			if (showNextLevel) {
				g.drawImage(nextLevelImage, getWidth() / 2,
						getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
			}
			// checkCollisions has already run in this frame, so a missile hit, which sets health
			// to 0, ends the game in the same paint. The rest of the frame is still drawn before
			// the state change takes effect.
			if (health <= 0) {
				currentState = STATE_LEVEL_OVER;
				gameOver     = true;
				if (score > highScore) {
					Storage.write("highscore", score + "");
				}
			}
			// Each kill adds exactly 1 to killsThisLevel, so the exact check against 20 cannot be
			// skipped over.
			if (killsThisLevel == 20) {
				killsThisLevel = 0;
				level++;
				showLevelBanner();
			}
			g.setColor(0xFFFFFF);
			g.drawImage(scorePanelImage, 0,
					controls.getTopBarHeight(), Graphics.TOP | Graphics.LEFT);
			g.drawString("" + score, (screenWidth / 3) + 5,
					controls.getTopBarHeight() + 5, Graphics.TOP | Graphics.LEFT);   
			g
			.drawString("" + level, (screenWidth / 2) + (screenWidth / 3),
					controls.getTopBarHeight() + 5, Graphics.TOP | Graphics.RIGHT);
			controls.paint(g, 0, 0);
			controls.setFullScreen(false);
			if (!paused) {
				running = true;
				if (DeviceConfig.isTouch) {
					g.drawImage(pauseButtonImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
				}
			}
			// Health bar
			g.drawRect(scorePanelImage.getWidth()/3 + 20,
					controls.getTopBarHeight() + (scorePanelImage.getHeight()/2) + 10, 101, 6);
			g.setColor(0xFF00FF);
			g.fillRect(scorePanelImage.getWidth()/3 + 20,
					controls.getTopBarHeight() + (scorePanelImage.getHeight()/2) + 10, health, 5);
			// paused is a one-frame request. This frame draws the pause overlay, stops the tick
			// logic by clearing running, and records wasPaused so the next -6 key resumes the
			// game.
			if (paused) {
				if (DeviceConfig.isTouch) {
					g.drawImage(playButtonImage, 0, screenHeight, Graphics.BOTTOM
							| Graphics.LEFT);
				}
				g.drawImage(pausedImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
				wasPaused = true;
				running   = false;
				paused   = false;
			}
			if (DeviceConfig.isTouch) {
				if(!HitTheBeavers.isNokiaAsha501()){
					g.drawImage(backButtonImage, canvasWidth, canvasHeight, Graphics.BOTTOM | Graphics.RIGHT);
				}
			}
		}
		else if(currentState == STATE_NAME_ENTRY){
			g.drawImage(backgroundImage,
					getWidth() / 2, 
					getHeight() / 2,
					Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(gameOverImage,
					getWidth() / 2, 
					getHeight() / 2,
					Graphics.VCENTER | Graphics.HCENTER);
			g.setColor(0xFFFFFF);
			// The score line is placed one image height above the screen centre, which puts it
			// above the centred game-over image.
			lastScore = score;
			if (lastScore > highScore) {
				g.drawString("Current Score :" + score,
						screenWidth / 2,
						(screenHeight / 2) - (gameOverImage.getHeight()),
						Graphics.TOP | Graphics.HCENTER);
			} else {
				g.drawString("Current Score :" + score,
						screenWidth / 2,
						(screenHeight / 2) - (gameOverImage.getHeight()),
						Graphics.TOP | Graphics.HCENTER);
			}
			controls.paint(g, 0, 0);
			controls.setFullScreen(false);
			if (DeviceConfig.isTouch) {
				if(!HitTheBeavers.isNokiaAsha501()){
					g.drawImage(backButtonImage,
							canvasWidth,
							canvasHeight,
							Graphics.BOTTOM | Graphics.RIGHT);
				}
			}
			if (currentState == STATE_NAME_ENTRY) {
				return;
			}             
		}
		else if(currentState == STATE_LEVEL_OVER){	
			controls.setFullScreen(true);
			controls.setBackgroundColor(0xD6F6);
			boolean consumed = controls.paintFullScreen(g);
			if (!consumed) {
				handleEvent(ControlPad.EVENT_DONE);
			}
		}
		else if(currentState == STATE_MENU){
			menu.paint(g);
			controls.paint(g, 0, 0);
			controls.setFullScreen(false);
			if (DeviceConfig.isTouch) {
				if(!HitTheBeavers.isNokiaAsha501()){
					g.drawImage(backButtonImage,
							canvasWidth,
							canvasHeight,
							Graphics.BOTTOM | Graphics.RIGHT);	
				}
			}
		}
	}
	
	/**
	 * A missile slot is freed once the missile's x goes below 0.
	 */
	private void drawMissiles(Graphics g) {
		for (int i = 0; i < 5; ++i) {
			if (this.enemyMissiles[i] != null) {
				this.enemyMissiles[i].paint(g);
				if (this.enemyMissiles[i].x < 0) {
					this.enemyMissiles[i] = null;
				}
			}
		}
	}
	
	/**
	 * Only type-2 enemies are moved here. They slide left by 2 px until they reach mid-screen,
	 * then climb 2 px per frame until y reaches 0. After that, enemiesMovingUp makes y grow by 2
	 * (downward on screen) until it reaches screenHeight, and then the climb starts again.
	 */
	private void moveEnemies() {

        for (int i = 0; i < 10; i++) {
            if (enemies[i] != null) {

                if (enemies[i].type == 2) {
                    if (enemies[i].x > screenWidth / 2) {     
                        enemies[i].x -= (2);
                    } else {
                        // Activate shifting up phase
                        enemiesShiftPhase = true;
                    }
                    // If in shift phase, move up
                    if (enemiesShiftPhase && !enemiesMovingUp) {
                        if (enemies[i].y > 0) {
                            enemies[i].y -= (2);
                        } else {
                            enemiesMovingUp = true;
                        }
                    }
                    // If at top, move down again
                    if (enemiesMovingUp) {
                        if (enemies[i].y < screenHeight) {
                            enemies[i].y += (2) ;
                        } else {
                            // Reset movement
                            enemiesMovingUp = false;
                        }
                    }
                }
            }
        }
    }
	
	private void drawFloatingTexts(Graphics g) {
		for (int i = 0; i < maxFloatingTexts; i++) {
			if (floatingTexts[i] != null) {
				floatingTexts[i].paint(g);
				// A text is freed once its y passes above the top quarter of the canvas; for
				// example, on a 320 px canvas that is below y = 80.
				if (floatingTexts[i].y < canvasHeight / 4) {
					floatingTexts[i] = null; // Remove after it reaches top quarter
				}
			}
		}
	}

	/**
	 * The text goes into the first free slot; when all 10 slots are in use it is dropped.
	 */
	private void addFloatingText(int x, int y, String txt, int color) {
		for (int i = 0; i < maxFloatingTexts; i++) {
			if (floatingTexts[i] == null) {
				floatingTexts[i] = new FloatingText(x, y, txt, 0xFFFFFF);
				break;
			}
		}
	}


	private void drawEnemyBullets(Graphics g) {
		for (int i = 0; i < 10; i++) {
			if (enemyBullets[i] != null) {
				enemyBullets[i].paint(g);
				// Enemy bullets are freed after leaving the left edge, and player bullets below
				// are freed after passing the right edge.
				if (enemyBullets[i].x < 0) {
					enemyBullets[i] = null;
				}
			}
		}
	}
	private void drawPlayerBullets(Graphics g) {
		for (int i = 0; i < 20; i++) {
			if (playerBullets[i] != null) {
				playerBullets[i].paint(g);
				if (playerBullets[i].x > screenWidth) {
					playerBullets[i] = null;
				}
			}
		}
	}
	/**
	 * A bullet spawns at the plane's nose, 5 px in from its right edge and at its vertical middle.
	 * At most 20 can be live at once; when the pool is full, the shot does nothing.
	 */
	private void firePlayerBullet() {
		for (int i = 0; i < 20; i++) {
			if (playerBullets[i] == null) {
				int bx = player.x + player.getWidth() - 5;
				int by = player.y + player.getHeight() / 2;
				playerBullets[i] = new Bullet(bx, by, 0, screenWidth);
				break;
			}
		}
	}
	
	private void drawExplosions(Graphics g) {
		for (int i = 0; i < 10; i++) {
			if (explosions[i] != null) {
				explosions[i].paint(g);
			}
		}
	}
	/**
	 * This reads explosionX and explosionY, so callers must set both fields before calling it.
	 */
	private void addExplosion() {
		for (int i = 0; i < 10; i++) {
			if (explosions[i] == null) {
				explosions[i] = new Explosion(explosionX, explosionY, 0);
				break;
			}
		}
	}
	/**
	 * Nothing happens while a banner is still on screen, so a level-up during a visible banner
	 * shows no new banner.
	 */
	public final void showLevelBanner() {
		if (levelBanner == null) {
			levelBanner = new LevelBanner(screenWidth, screenHeight / 2, 0);
		}
	}
	
	private void checkCollisions() {
		// After a hit nulls a bullet, the null checks skip that bullet for the remaining enemies.
		// A type-2 enemy dies only on the 5th counted hit. On hits 1 to 4 the bullet stays in
		// place.
		for (int i = 0; i < 20; i++) {
			for (int j = 0; j < 10; j++) {
				if (playerBullets[i] != null && 
						enemies[j] != null && 
						playerBullets[i].getSprite()
						.collidesWith(enemies[j].getSprite(), true)) {
					if (enemies[j].type == 2) {
						strongEnemyHits++;
						// Only kill on 5th hit
						if (strongEnemyHits == 5) {
							strongEnemyHits = 0; // Reset after reaching 5
							explosionX = enemies[j].x;
							explosionY = enemies[j].y;
							playerBullets[i] = null;
							++totalKills;
							++killsThisLevel;
							hitCount++;
							addFloatingText(enemies[j].x,
									enemies[j].y,
									"+50", 0xFFFFFF);
							addExplosion();
							enemies[j]   = null;
							score      += 50;
							killCount++;
						}
					} else {
						explosionX = enemies[j].x;
						explosionY = enemies[j].y;
						playerBullets[i] = null;
						++totalKills;
						++killsThisLevel;
						hitCount++;
						addFloatingText(enemies[j].x, enemies[j].y, "+50", 0xFFFFFF);
						addExplosion();
						enemies[j] = null;
						score    += 50;
						killCount++;
					}
				}
			}
		}
		// A shield absorbs a single contact at no cost. Without a shield, contact costs 10 score
		// and 10 health, so the score can go negative.
		for (int i = 0; i < 10; i++) {
			if (player != null && 
					enemies[i] != null && 
					player.getSprite()
					.collidesWith(enemies[i].getSprite(), true)) {
				if (shieldActive) {
					// Destroy enemy on contact with shield 
					explosionX   = enemies[i].x; 
					explosionY   = enemies[i].y; 
					enemies[i]   = null;
					addExplosion(); 
					shieldActive = false;
				} else {
					explosionX = enemies[i].x; 
					explosionY = enemies[i].y;
					enemies[i] = null;
					addExplosion(); 
					score -= 10; // Penalty
					health-= 10;
				}
			}
		}
		// Enemy bullets cost 5 health and remove the shield even when it is active; the shield
		// does not block bullets.
		for (int i = 0; i < 10; i++) {
			if (enemyBullets[i] != null && 
					player != null &&
					enemyBullets[i].getSprite().collidesWith(player.getSprite(), true)) {
				enemyHitCount++;
				enemyBullets[i] = null;
				shieldActive = false;
				health -= 5;
			}
		}
		if (player!= null && powerUp != null && powerUp.getSprite()
				.collidesWith(player.getSprite(), true)) {
			powerUpTimer = 0;
			if (powerUp.type == 0) { // Bonus Points
				powerUp = null;  
				score  += 50;
			} else if (powerUp.type == 1) { // Extra Life
				powerUp = null;
				// For example, health 35 becomes 45, but health 40 stays 40.
				if (health < 40) { // Only restore health while it is below 40
					health += 10;
				}
			} else if (powerUp.type == 2) { // Shield
				shieldActive = true;
				powerUp    = null;
			} else if (powerUp.type == 3) { // Rapid Fire
				rapidFire  = true;
				powerUp = null;
				System.out.println("-----------------------------------");
			}
		}
		// A missile hit is fatal on its own: health goes to 0 and paint then switches to the
		// level-over state.
		for (int i = 0; i < 5; i++) {
			if (player!= null && enemyMissiles[i] != null
					&& enemyMissiles[i]
							.getSprite()
							.collidesWith(player.getSprite(), true)) {
				enemyMissiles[i] = null;
				gameOver = true;
				health = 0;
			}
		}
	}
	
	/**
	 * Handles the name form's Ok and Cancel commands and the BACK soft command.
	 */
	public final void commandAction(Command c, Displayable d) {
		if(c == okCommand){
			if(!HitTheBeavers.isNokiaAsha501() || HitTheBeavers.isNokiaAsha501()){
				String nametxt = nameField.getString();
				nameField = null;
				// An empty name is submitted as "No Name". pendingScore was captured in keyPressed
				// when the form was shown, so resetting score afterwards does not change what is
				// submitted.
				if (nametxt.length() == 0) {
					nametxt = "No Name";
				}
				// Submit the pending score
				HighScoreSubmitter submitter = new HighScoreSubmitter(HitTheBeavers.midlet.mainCanvas);
				submitter.submit(pendingScore, nametxt, nametxt);
				// Reset the score and switch to the menu state
				score = 0;
				currentState = STATE_MENU;
			}
			HitTheBeavers.midlet.callMainCanvas();
		}else if(c == cancelCommand){			
			currentState = STATE_MENU;
			HitTheBeavers.midlet.callMainCanvas();
		}
		else if(c == backCommand){
			// BACK behaves like the -7 key, but only while this canvas is active (manageCallBack
			// 2).
			if(HitTheBeavers.isNokiaAsha501() && HitTheBeavers.manageCallBack ==2){
				keyPressed(-7);
			}
		}
		// The form reference is cleared after any command, so each name entry builds a new form.
		nameForm  = null;
	}
	
	private void cleanupExplosions() {
		for (int i = 0; i < 10; i++) {
			if (explosions[i] != null) {
				// An explosion slot is freed once its frame counter reaches 2.
				if (explosions[i].frame == 2) {
					// Remove explosions that have finished their frames
					explosions[i].frame = 0;
					explosions[i] = null; // Free up slot
				}
			}
		}
	}
	
	/**
	 * Nothing happens while running is false, which is the case while paused. paint sets running
	 * back to true on each play frame.
	 */
	public final synchronized void gameTick() {
		if(running){ 
			powerUpTimer++;
			// The exact match means that if a power-up is already on screen at tick 100, none
			// spawns until the timer is reset to 0 by a pickup, by the power-up leaving the
			// screen or by resetGame.
			if (powerUpTimer == 100) { // Spawn a power-up after 100 ticks
				int type = Bullet.random(0, 4);
				int py   = Bullet.random(0, screenHeight / 2); // random top half
				if (powerUp == null) { // Only 1 power-up allowed on screen
					powerUp = new PowerUp(screenWidth, py, type);
				}
			}		 
			// Every 20 ticks, about 2 s, one enemy wave step runs: missiles from level 5 on, one
			// new enemy, then one enemy bullet.
			if(currentState == STATE_PLAY){
				frameCounter++;
				if (frameCounter == 20) { // Approx. every 2 seconds
					if (level >= 5) {
						for (int i = 0; i < 10; i++) {
						    if (enemies[i] != null) {
						        // Find a free missile slot
						        for (int j = 0; j < 5; j++) {
						            if (enemyMissiles[j] == null) {
						                int mx = enemies[i].x;
						                int my = enemies[i].y;
						                if(enemies[i].type == 2){
						                	enemyMissiles[j] = new Missile(mx, my);
						                	System.out.println("insideeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
						                	break;	// One missile per enemy
						                }
						            }
						        }
						    }
						}
					}
					int type = Bullet.random(0, 3);
					// The new enemy enters at the right edge, with y chosen to keep it 50 px clear
					// of the top and bottom.
					int py   = Bullet.random(50, screenHeight - 50);
					int px   = Bullet.random(0, 5);
					// If all 10 enemy slots are full, no enemy spawns this time.
					for (int i = 0; i < 10; i++) {
						if (enemies[i] == null) {      
							enemies[i] = new Enemy(screenWidth, py, type, px);
							break;
						}
					}                                       
					// Fills the first empty bullet slot whose index holds an enemy, from that enemy.
					for (int i = 0; i < 10; i++) {
						if (enemyBullets[i] != null) {
							continue; // Already active
						}  
						if (enemies[i] != null) {
							bulletX = enemies[i].x;
							bulletY = enemies[i].y + enemies[i].getHeight() / 2;
							enemyBullets[i] = new Bullet(bulletX, bulletY, 1, screenWidth);
							break;
						} 
					}

					frameCounter = 0;
				}
			}
			// The next-level image stays for 20 ticks, about 2 s, then play resumes.
			if (showNextLevel) {
				nextLevelTimer++;   
				if (nextLevelTimer == 20) { // Show for 2 seconds (20 * 100ms = 2s)
					currentState = STATE_PLAY;
					nextLevelTimer = 0;
					showNextLevel = false;
				}
			}
			lastScore = score;
		}
	}		

	protected final void pointerReleased(int x, int y) {
		player.stop();
		dragging = false;
	}
	/**
	 * Every drag event fires a bullet. The direction is measured from the original press point,
	 * not from the last event. For example, a press at (100,200) dragged to (110,170) gives dx 10
	 * and dy 30, so the drag counts as vertical and upward, which maps to key -1. Horizontal drags
	 * only fire.
	 */
	protected final void pointerDragged(int x, int y) {
		if (dragging) {
			firePlayerBullet();
			int dx = (x > dragStartX) ? (x - dragStartX) : (dragStartX - x);
			int dy = (y > dragStartY) ? (y - dragStartY) : (dragStartY - y);
			if (dx > dy) { // Horizontal drag dominates
				if (x > dragStartX) {
					return;
				} else {
					return;
				} 
			} else { // Vertical drag dominates
				if (y > dragStartY) {
					keyPressed(-2);
					return;
				} else {
					keyPressed(-1);
					return;
				} 
			} 
		} 
	}

	/**
	 * The checks run in order: start a drag above the pause strip, fire, handle the menu back
	 * area, handle menu taps, handle the bottom-left pause area (as -6), leave the instruction
	 * screen, pick a control bar, handle the bottom-right back area (as -7), and otherwise forward
	 * the tap to the control pad.
	 */
	protected final void pointerPressed(int x, int y) {
		// Presses in the bottom strip, as tall as the pause button, do not start a drag, so
		// tapping pause does not also steer the plane.
		if (currentState == STATE_PLAY && y < screenHeight - pauseButtonImage.getHeight()) {
			dragging = true;
			dragStartX = x;
			dragStartY = y;
		}
		firePlayerBullet();	
		if(currentState == STATE_MENU){	
			if (y > canvasHeight - backButtonImage.getHeight() && y < canvasHeight
					&& x > canvasWidth - backButtonImage.getWidth() && x < canvasWidth) {
				HitTheBeavers.midlet.callMainCanvas();
				return;
			}
		}
		if(currentState == STATE_MENU && menu != null){
			menu.pointerPressed(x, y);
		}
		if(y > screenHeight - pauseButtonImage.getHeight() && y < screenHeight && x > 0 && x < pauseButtonImage.getWidth()){   
			keyPressed(-6);
			return;
		}
		if (currentState == 0) {
			currentState = STATE_PLAY;
		}
		if (currentState == STATE_PLAY || currentState == STATE_NAME_ENTRY ||currentState == STATE_HELP) {
			if(y > 0 && y < controls.getTopBarHeight()){
				if (x > 0 && x < canvasWidth) {
					controls.selectBars(true,false);
				} 
			}else if(y > canvasHeight - controls.getBottomBarHeight() && y <canvasHeight){
				if(x > 0 && x < canvasWidth - backButtonImage.getWidth()){
					controls.selectBars(false,true);
				}
			}
			else{
				controls.selectBars(false, false);
			}
		} 
		if (y > canvasHeight - backButtonImage.getHeight() && y < canvasHeight
				&& x > canvasWidth - backButtonImage.getWidth() && x < canvasWidth) {
			if (!HitTheBeavers.isNokiaAsha501()) {
				keyPressed(-7);
			}
			return;
		}
		controls.pointerPressed(x, y);
		repaint();
	}	
	
	/**
	 * Every key is passed to the menu whatever the state. In play, -1 and -2 set up/down movement,
	 * and KEY_NUM5 or -5 fires.
	 */
	protected final void keyPressed(int key) {		
		if(currentState == STATE_MENU && key == -7){
			HitTheBeavers.midlet.callMainCanvas();
		} 
		if (menu != null) {
			menu.keyPressed(key);
		}
		if (key == -5 && currentState == 0) {
			currentState = STATE_PLAY;
			return;
		}
		// In name entry, -6 returns straight to play before any form is built.
		if (key == -6 && currentState == STATE_NAME_ENTRY) {
			currentState = STATE_PLAY;
			return;
		} 
		if (currentState == STATE_PLAY) {
			if (player != null) {
				if (key == -1) {
					player.movingUp = true;
					player.direction = 1;
					player.movingDown = false;
				} else if (key == -2) {
					player.movingDown = true;
					player.movingUp = false;
					player.direction = 2;
				} else if (key == -3) {
					player.direction = 3;
				} else if (key == -4) {
					player.direction = 4;
				}
			}
			if (key == KEY_NUM5) {
				firePlayerBullet(); 
			} 
		} 
		if (currentState == STATE_PLAY || currentState == STATE_NAME_ENTRY ||currentState == STATE_HELP || currentState == STATE_MENU) {
			
			// Any other key in name entry builds a new name form, captures the current score as
			// pendingScore, and replaces this canvas on the display.
			if(currentState == STATE_NAME_ENTRY){
			    pendingScore = score;
			    System.out.println("come in Enter Name");
		        nameForm   =  new Form("");
	        
		        nameField = new TextField("Enter Name", "", 12, TextField.ANY);
		        okCommand = new Command("Ok", Command.OK, 1);
		        cancelCommand = new Command("Cancel", Command.CANCEL, 2);
		        nameForm .append(nameField);
		        nameForm .addCommand(okCommand);
		        nameForm .addCommand(cancelCommand);
		        nameForm  .setCommandListener(this);
		        HitTheBeavers.display.setCurrent(nameForm);
			}
			
			if (key == -1) {
				lastDirection = 1;
				if(lastDirection == 1){
					controls.selectBars(true,false);
				}
				else {
					controls.selectBars(false, false);
				}
			} else if (key == -2) {
				lastDirection = 2;
				if(lastDirection == 2){
					controls.selectBars(false, true);
				}
				else {
					controls.selectBars(false, false);
				}
			} else if (key == -5) {
				firePlayerBullet();
				if (lastDirection == 1) {     
				} else if (lastDirection == 2) {   
				} 
			} else if (key == -7) {
				exitRequested = true;
				currentState = STATE_LEVEL_OVER;
				resetGame();
			} else if (key == -6) {
				if (currentState == STATE_PLAY) {
					paused = true;
				}
				if (wasPaused) {
					running = true;
					paused  = false;
				}
				wasPaused = false;
			} 
		} 
		// repaint is requested before the key is forwarded to the control pad.
		repaint();
		controls.keyPressed(key);
	}

	/**
	 * Releasing any key stops the plane, which ends the movement set in keyPressed.
	 */
	protected final void keyReleased(int key) {
		player.stop();
	}	

	public final void playerUpdate(Player mediaPlayer, String event, Object eventData) {

	}
	/**
	 * While the main canvas owns callbacks (manageCallBack 1), the event is forwarded to it and
	 * this canvas's state is left unchanged.
	 */
	public final void handleEvent(int id) {
		if(HitTheBeavers.manageCallBack == 1){
			HitTheBeavers.midlet.mainCanvas.handleEvent(id);
			return;
		} else{
			if(id  == ControlPad.EVENT_DONE){	
				if (exitRequested) {
					// After an exit following game over, level, health, background offsets and the
					// high score are restored, and running is set so ticks resume. After an exit
					// without game over, only the state and the flag change.
					if (gameOver) {
						HitTheBeavers.midlet.callMainCanvas();
						currentState = STATE_PLAY;
						level = 1;
						frameCounter = 0;
						health = 100;
						resetGame();
						bgOffsetX     =  0;
						bgOffsetY     =  0;
						running    =  true;
						bgOffsetY2    =  0;
						bgOffsetX2    =  screenWidth;
						highScoreText = Storage.read("highscore");
						if (highScoreText.length() == 0) {
							highScore = 0;
						} else {
							highScore = Integer.parseInt(highScoreText);
						}
						gameOver = false;
						exitRequested = false;
					} else {
						HitTheBeavers.midlet.callMainCanvas();
						currentState = STATE_PLAY;
						exitRequested = false;
					}
				} else if (gameOver) {
					currentState   =  STATE_NAME_ENTRY;
					frameCounter   =  0;
				} else if (menuSelection == 2) {
					frameCounter   =  0;
					showNextLevel = true;
					currentState  = STATE_PLAY;
				}
			}
		}
		repaint();
	}
	/**
	 * Clears enemies, missiles, explosions, enemy bullets, the power-up and the banner. Player
	 * bullets, floating texts, score, health and level are left alone, so callers reset those
	 * themselves.
	 */
	private void resetGame() {
		shieldActive = false;  
		for (int i = 0; i < 10; ++i) {
			if (enemies[i] != null) {
				enemies[i] = null;
			}  
		}
		if(powerUp != null){
			powerUp = null;
			powerUpTimer = 0;
		}
		for (int i = 0; i < 5; ++i) {
			if (enemyMissiles[i] != null) {
				enemyMissiles[i] = null;
			}
		} 
		for (int i = 0; i < 10; ++i) {
			if (explosions[i] != null) {
				explosions[i] = null;
			}
			if (enemyBullets[i] != null) {
				enemyBullets[i] = null;
			}
		}
		if (levelBanner != null) {
			levelBanner = null;
		} 

	}
	
	public final void onUpdate() {

	}

	private void drawEnemies(Graphics g) {
        for (int i = 0; i < 10; i++) {
            if (enemies[i] != null) {
                enemies[i].paint(g);
                // An enemy is freed only after it has moved its full width past the left edge.
                if (enemies[i].x < -enemies[i].getWidth()) {
                    enemies[i] = null;
                }
            }
        }
    }

}
