/*
 * Draws and drives the front-end screens around the bombing game on a full-screen canvas: a title
 * image, a main menu, a pause menu, a high-score table, two help pages, a key map and a contact
 * page. keyPressed is the only input path. It changes state, selection and returnState, edits the
 * shared GameEngine and its bombCanvas, and then calls repaint, after which paint draws whichever
 * screen state names. Sub-screens are opened by recording the calling menu with setReturnState and
 * closed with the right soft key back to it. New Game, Load Game, Continue and resetGame all hand
 * the display over to game.bombCanvas after writing its money, bomb count and round fields. All
 * layout uses fixed coordinates for a 176 by 208 screen.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Extends FullCanvas so the menus cover the whole display with no command bar, which is why soft
 * keys arrive as raw negative key codes in keyPressed.
 */
public class MenuCanvas
extends FullCanvas
{
	/**
	 * Holds the Graphics passed to the latest paint call; the draw helpers below read this field,
	 * so they only work while paint is running.
	 */
	Graphics graphics;
	Image titleImage;
	Image backgroundImage;
	GameEngine game;
	/**
	 * Values for state, which paint and keyPressed compare against; a value with no branch, such
	 * as 9, 10 or the default 0, paints only a black screen and ignores keys apart from
	 * repainting.
	 */
	public static final int STATE_TITLE = 1;
	public static final int STATE_MENU = 2;
	public static final int STATE_HIGH_SCORES = 3; 
	public static final int STATE_HELP_PAGE_1 = 4;
	public static final int STATE_HELP_PAGE_2 = 5;
	public static final int STATE_KEY_MAP = 6;
	public static final int STATE_CONTACT = 7;
	public static final int STATE_PAUSE_MENU = 8;
	public static final int STATE_UNUSED_9 = 9; 
	public static final int STATE_PAUSE_OPTIONS = 10;
	int state;
	// screen to return to when a sub-screen is closed
	int returnState;
	/**
	 * 1-based index of the highlighted item, 1 to 8 on the main menu and 1 to 7 on the pause menu;
	 * both menus share this field.
	 */
	int selection = 0;
	/**
	 * 1-based rank drawn in red on the high-score screen; 0 or less draws no highlight.
	 */
	int highScoreIndex;
	/**
	 * When true, New Game and Continue call resetGame instead of their normal path; resetGame sets
	 * it back to false.
	 */
	boolean resetPending;

	/**
	 * Loads both images and starts the audio in the mode matching game.soundOn, so game and
	 * game.audio must be ready before this runs. An IOException from either load is swallowed,
	 * leaving that image, and any image not yet loaded, null.
	 */
	public MenuCanvas(GameEngine game)
	{
		this.game = game;
		resetPending = false;
		try 
		{
			backgroundImage = Image.createImage("/img/menubg.png");
			titleImage = Image.createImage("/img/title.png");
		}
		catch (IOException ioe) {}
		
		if (game.soundOn)
		{
			game.audio.initWithSound();
		}
		else
		{
			game.audio.initWithoutSound();
		}
	}

	/**
	 * Handles the key for the current state and always ends with repaint. On both menus -1 moves
	 * the highlight up and -2 moves it down, wrapping at the ends; a digit picks that item
	 * directly, and -5 or -6 picks the highlighted one. For example, on the main menu -1 at
	 * selection 1 gives 8, and -2 at 8 gives 1.
	 */
	public void keyPressed(int keyCode)
	{
		// Any key leaves the title: music stops if sound is on, the title image reference is
		// dropped so it can be reclaimed, and the engine is given state 4 to apply.
		if (state == STATE_TITLE)
		{
			if (game.soundOn)
				game.audio.music.stop();
			
			titleImage = null;
			game.setState(4);
			game.applyState();
		}
		else if (state == STATE_MENU)
		{
			if (keyCode == -1)  
			{
				if (selection == 1)
				{
					selection = 8;
				}
				else
				{
					selection--;
				}
			}
			else if (keyCode == -2)  
			{
				if (selection == 8)
				{
					selection = 1;
				}
				else
				{
					selection++;
				}
			}
			else if (keyCode == '1' || ((keyCode == -6 || keyCode == -5) && selection == 1))
			{
				// New Game starts from money 100 and 7 bombs with the bomb canvas at its menu
				// state; selection goes back to 1 so the menu opens on this item next time.
				if (resetPending)
				{
					resetGame();
				}
				else
				{
					if (state == STATE_MENU)
					{
						game.bombCanvas.money = 100;
						game.bombCanvas.bombCount = 7;
						game.bombCanvas.gameState = BombGameCanvas.STATE_MENU;
					}
					selection = 1;
					game.display.setCurrent(game.bombCanvas);
				}
			}
			else if (keyCode == '2' || ((keyCode == -6 || keyCode == -5) && selection == 2))
			{
				// Load Game restores the money and bomb count last saved by Exit. It then clears
				// the board and the round flags, counters and sliders listed here to the same
				// values resetGame uses, so nothing from an earlier round carries over.
				game.bombCanvas.money = game.savedMoney;
				game.bombCanvas.bombCount = game.savedBombs;
				game.bombCanvas.gameState = BombGameCanvas.STATE_MENU;
				game.display.setCurrent(game.bombCanvas);
				game.bombCanvas.boardReady = false;
				game.bombCanvas.countDone = false;
				game.bombCanvas.remainingTargets = 0;
				// Clears a 19 by 19 region, so the board must be at least that size in both
				// dimensions.
				for (int row = 0; row < 19; row++)
				{
					for (int col = 0; col < 19; col++)
					{
						game.bombCanvas.board[row][col] = 0;
					}
				}
				game.bombCanvas.armed  = false;
				game.bombCanvas.locked = false;
				game.bombCanvas.blastReady = false;
				game.bombCanvas.landed = false;
				game.bombCanvas.reachedCol = false;
				game.bombCanvas.detonated = false;
				game.bombCanvas.resolving = false;
				game.bombCanvas.pointer.directionRolled = false;
				game.bombCanvas.pointer.powerRolled = false;
				// The drop position returns to 13,13 and the two sliders to x 25 and 47, their
				// starting values.
				game.bombCanvas.dropCol = 13;
				game.bombCanvas.dropRow = 13;
				game.bombCanvas.outcome = 0;
				game.bombCanvas.animTask.repaintCount = 0;
				game.bombCanvas.levelSetup.placedCount = 0;
				game.bombCanvas.levelSetup.type4Count = 0;
				game.bombCanvas.levelSetup.type2Count = 0;
				game.bombCanvas.levelSetup.type3Count = 0;
				game.bombCanvas.levelSetup.type5Count = 0;

				game.bombCanvas.sliderX1 = 25;
				game.bombCanvas.sliderX2 = 47;
				game.bombCanvas.slider1Back = false;
				game.bombCanvas.slider2Back = false;
				game.bombCanvas.targetsNearby = false; 
				game.bombCanvas.hitPrimary = false;
				game.bombCanvas.hitSpecial = false;
				game.bombCanvas.hitSecondary = false;
				game.bombCanvas.shot.cellType = 0;
				game.bombCanvas.toggled = false;
				game.bombCanvas.resultCode = 0;
				selection = 2;
			}
			else if (keyCode == '3' || ((keyCode == -6 || keyCode == -5) && selection == 3))
			{
				// Only flips the flag that the menu label reads; the audio object itself was set
				// up once in the constructor.
				if (game.soundOn)
				{
					game.soundOn = false;
				}
				else if (!game.soundOn)
				{
					game.soundOn = true;
				}
				selection = 3;
			}
			else if (keyCode == '4' || ((keyCode == -6 || keyCode == -5) && selection == 4))
			{
				// setReturnState must run before setState: it records the current menu as the return
				// screen, and setState would overwrite it.
				setReturnState(state);
				setState(STATE_HIGH_SCORES);
				selection = 4;
			}
			else if (keyCode == '5' || ((keyCode == -6 || keyCode == -5) && selection == 5))
			{
				setReturnState(state);
				setState(STATE_HELP_PAGE_1);
				selection = 5;
			}
			else if (keyCode == '6' || ((keyCode == -6 || keyCode == -5) && selection == 6))
			{
				setReturnState(state);
				setState(STATE_KEY_MAP);
				selection = 6;
			}
			else if (keyCode == '7' || ((keyCode == -6 || keyCode == -5) && selection == 7))
			{
				setReturnState(state);
				setState(STATE_CONTACT);
				selection = 7;
			}
			else if (keyCode == '8' || ((keyCode == -6 || keyCode == -5) && selection == 8))
			{
				// Exit stores the current money and bomb count as the saved values that Load Game
				// reads back, and stores the money as lastMoney too, then lets the engine apply
				// state 3.
				game.nextState = 3;
				game.lastMoney = game.bombCanvas.money;
				game.savedMoney = game.bombCanvas.money;
				game.savedBombs = game.bombCanvas.bombCount;
				game.applyState();
				selection = 8;
			}
		}
		else if (state == STATE_PAUSE_MENU)
		{
			// The pause menu has seven items, so the highlight wraps between 1 and 7.
			if (keyCode == -1)  
			{
				if (selection == 1)
				{
					selection = 7;
				}
				else
				{
					selection--;
				}
			}
			else if (keyCode == -2)  
			{
				if (selection == 7)
				{
					selection = 1;
				}
				else
				{
					selection++;
				}
			}
			else if (keyCode == '1' || ((keyCode == -6 || keyCode == -5) && selection == 1))
			{
				if (resetPending)
				{
					resetGame();
				}
				else
				{
					// Continue resumes play by zeroing repaintCount and setting STATE_PLAY on the
					// bomb canvas before showing it.
					if (state == STATE_PAUSE_MENU)
					{
						game.bombCanvas.animTask.repaintCount = 0;
						game.bombCanvas.gameState = BombGameCanvas.STATE_PLAY;
					}
					game.display.setCurrent(game.bombCanvas);
					// STATE_PAUSE_OPTIONS has no branch in paint or keyPressed, so this canvas
					// draws only black and ignores keys until another state is set on it.
					state = STATE_PAUSE_OPTIONS;
				}
			}
			else if (keyCode == '2' || ((keyCode == -6 || keyCode == -5) && selection == 2))
			{
				if (game.soundOn)
				{
					game.soundOn = false;
				}
				else if (!game.soundOn)
				{
					game.soundOn = true;
				}
				selection = 2;
			}
			else if (keyCode == '3' || ((keyCode == -6 || keyCode == -5) && selection == 3))
			{
				setReturnState(state);
				setState(STATE_HIGH_SCORES);
				selection = 3;
			}
			else if (keyCode == '4' || ((keyCode == -6 || keyCode == -5) && selection == 4))
			{
				setReturnState(state);
				setState(STATE_HELP_PAGE_1);
				selection = 4;
			}
			else if (keyCode == '5' || ((keyCode == -6 || keyCode == -5) && selection == 5))
			{
				setReturnState(state);
				setState(STATE_KEY_MAP);
				selection = 5;
			}
			else if (keyCode == '6' || ((keyCode == -6 || keyCode == -5) && selection == 6))
			{
				setReturnState(state);
				setState(STATE_CONTACT);
				selection = 6;
			}
			else if (keyCode == '7' || ((keyCode == -6 || keyCode == -5) && selection == 7))
			{
				// Same save-and-apply sequence as the main menu's Exit item.
				game.nextState = 3;
				game.lastMoney = game.bombCanvas.money;
				game.savedMoney = game.bombCanvas.money;
				game.savedBombs = game.bombCanvas.bombCount;
				game.applyState();
				selection = 7;
			}
		}
		else if(state == STATE_HIGH_SCORES)
		{
			if (keyCode == -7)
			{
				// Sub-screens close with the right soft key (-7) and go back to whichever menu
				// opened them, STATE_MENU or STATE_PAUSE_MENU, as stored by setReturnState.
				setState(returnState);
			}
		}
		else if(state == STATE_HELP_PAGE_1)
		{
			// -6 flips between the two help pages, and -7 returns to the menu that opened them.
			if (keyCode == -6)
			{
				setState(STATE_HELP_PAGE_2);
			}
			else if (keyCode == -7)
			{
				setState(returnState);
			}
		}
		else if(state == STATE_HELP_PAGE_2)
		{
			if (keyCode == -6)
			{
				setState(STATE_HELP_PAGE_1);
			}
			else if (keyCode == -7)
			{
				setState(returnState);
			}
		}
		else if (state == STATE_KEY_MAP)
		{
			if (keyCode == -7)
			{
				setState(returnState);
			}
		}
		else if (state == STATE_CONTACT)
		{
			if (keyCode == -7)
			{
				setState(returnState);
			}
		}
		repaint();
	}

	/**
	 * Requests garbage collection, stores the Graphics for the helpers, clears to black, then
	 * draws the screen named by state. The key map and contact screens are drawn inline here.
	 */
	public void paint(Graphics graphics)
	{
		System.gc();
		this.graphics = graphics;
		this.graphics.setColor(0);
		this.graphics.fillRect(0, 0, getWidth(), getHeight());

		if (state == STATE_TITLE)
		{
			this.graphics.drawImage(titleImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
		} 
		else if (state == STATE_MENU)
		{
			drawMainMenu();
		}
		else if (state == STATE_PAUSE_MENU)
		{
			drawPauseMenu();
		}
		else if (state == STATE_HIGH_SCORES)
		{
			drawHighScores();
		}
		else if (state == STATE_HELP_PAGE_1 || state == STATE_HELP_PAGE_2)
		{
			drawHelpScreen();
		}
		else if (state == STATE_KEY_MAP)
		{
			// The background is anchored by its bottom-right corner at 176,208, and the outline
			// drawn at 175 by 207 covers pixels 0 to 175 and 0 to 207, which is the edge of a 176
			// by 208 screen; every screen repeats this layout.
			this.graphics.drawImage(backgroundImage, 176, 208, Graphics.RIGHT | Graphics.BOTTOM);
			this.graphics.setColor(255, 255, 255);
			this.graphics.drawRect(0, 0, 175, 207);
			this.graphics.setColor(226, 143, 2);
			this.graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
			this.graphics.drawString("Bomb Purchase      ", 10, 20,  Graphics.LEFT | Graphics.TOP);
			this.graphics.drawString("Start       ", 10, 38,  Graphics.LEFT | Graphics.TOP);
			this.graphics.drawString("Arrow Select     ", 10, 56,  Graphics.LEFT | Graphics.TOP);
			// Key labels are drawn in a second column at x 130, beside the actions they perform.
			this.graphics.drawString("*", 130, 20,  Graphics.LEFT | Graphics.TOP);
			this.graphics.drawString("5", 130, 38,  Graphics.LEFT | Graphics.TOP);
			this.graphics.drawString("5", 130, 56,  Graphics.LEFT | Graphics.TOP);
			// Switches to the small font before drawUpButton so the UP label fits its 25 by 15
			// box.
			this.graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			drawUpButton();
		}
		else if (state == STATE_CONTACT)
		{
			this.graphics.drawImage(backgroundImage, 176, 208, Graphics.RIGHT | Graphics.BOTTOM);
			this.graphics.setColor(255, 255, 255);
			this.graphics.drawRect(0, 0, 175, 207);
			this.graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
			this.graphics.setColor(0xffffff);
			this.graphics.drawString("Sample Soft Co., Ltd.", 88, 70, Graphics.BOTTOM | Graphics.HCENTER);
			this.graphics.drawString("www.games.example", 88, 94, Graphics.BOTTOM | Graphics.HCENTER);
			this.graphics.drawString("00-0-0000-0000", 88, 118, Graphics.BOTTOM | Graphics.HCENTER);
			this.graphics.setColor(255, 0, 0);
			this.graphics.drawString("Power of Korea!", 88, 142, Graphics.BOTTOM | Graphics.HCENTER);
			this.graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			drawUpButton();
		}
	}

	/**
	 * Puts the bomb canvas back to a fresh game: money 100, 7 bombs, menu state, an empty board
	 * and the round flags and counters cleared. It also clears resetPending so the next New Game
	 * or Continue takes the normal path. The bomb canvas is shown last, so it is only displayed
	 * after all these fields are written.
	 */
	public void resetGame()
	{
		game.bombCanvas.animTask.repaintCount = 0;
		game.bombCanvas.gameState = BombGameCanvas.STATE_MENU;
		game.bombCanvas.money = 100;
		game.bombCanvas.bombCount = 7;
		game.bombCanvas.boardReady = false;
		game.bombCanvas.countDone = false;
		game.bombCanvas.remainingTargets = 0;
		for (int row = 0; row < 19; row++)
		{
			for (int col = 0; col < 19; col++)
			{
				game.bombCanvas.board[row][col] = 0;
			}
		}
		game.bombCanvas.armed  = false;
		game.bombCanvas.locked = false;
		game.bombCanvas.blastReady = false;
		game.bombCanvas.landed = false;
		game.bombCanvas.reachedCol = false;
		game.bombCanvas.detonated = false;
		game.bombCanvas.resolving = false;
		game.bombCanvas.pointer.directionRolled = false;
		game.bombCanvas.pointer.powerRolled = false;
		game.bombCanvas.dropCol = 13;
		game.bombCanvas.dropRow = 13;
		game.bombCanvas.outcome = 0;
		game.bombCanvas.levelSetup.placedCount = 0;
		game.bombCanvas.levelSetup.type4Count = 0;
		game.bombCanvas.levelSetup.type2Count = 0;
		game.bombCanvas.levelSetup.type3Count = 0;
		game.bombCanvas.levelSetup.type5Count = 0;

		game.bombCanvas.sliderX1 = 25;
		game.bombCanvas.sliderX2 = 47;
		game.bombCanvas.slider1Back = false;
		game.bombCanvas.slider2Back = false;
		game.bombCanvas.targetsNearby = false; 
		game.bombCanvas.hitPrimary = false;
		game.bombCanvas.hitSpecial = false;
		game.bombCanvas.hitSecondary = false;
		game.bombCanvas.shot.cellType = 0;
		game.bombCanvas.toggled = false;
		game.bombCanvas.resultCode = 0;
		resetPending = false;
		game.display.setCurrent(game.bombCanvas);
	}

	/**
	 * Only stores the value; the caller must trigger drawing, as keyPressed does with its final
	 * repaint.
	 */
	public void setState(int state)
	{
		this.state = state;
	}

	// remembers the screen to return to
	public void setReturnState(int returnState)
	{
		this.returnState = returnState;
	}

	/**
	 * Draws the eight main-menu items 20 pixels apart from y 10 to 150, each in orange when its
	 * number equals selection and in white otherwise; item 3 shows the current sound setting.
	 */
	public void drawMainMenu()
	{
		graphics.drawImage(backgroundImage, 176, 208, Graphics.RIGHT | Graphics.BOTTOM);
		graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
		
		graphics.setColor(255, 255, 255);
		graphics.drawRect(0, 0, 175, 207);
		
		if (selection == 1)
		{
			graphics.setColor(226, 143, 2);
		}
		else
		{
			graphics.setColor(0xffffff);
		}
		graphics.drawString("1. New Game", 10, 10,  Graphics.LEFT | Graphics.TOP);
		
		if (selection == 2)
		{
			graphics.setColor(226, 143, 2);
		}
		else
		{
			graphics.setColor(0xffffff);
		}
		graphics.drawString("2. Load Game", 10, 30,  Graphics.LEFT | Graphics.TOP);
		
		if (selection == 3)
		{
			graphics.setColor(226, 143, 2);
		}
		else
		{
			graphics.setColor(0xffffff);
		}
		if (game.soundOn)
		{
			graphics.drawString("3. Sound : ON", 10, 50,  Graphics.LEFT | Graphics.TOP);
		}
		else if(!game.soundOn)
		{
			graphics.drawString("3. Sound : OFF", 10, 50,  Graphics.LEFT | Graphics.TOP);
		}
		
		if (selection == 4)
		{
			graphics.setColor(226, 143, 2);
		}
		else
		{
			graphics.setColor(0xffffff);
		}
		graphics.drawString("4. High Scores", 10, 70,  Graphics.LEFT | Graphics.TOP);
		
		if (selection == 5)
		{
			graphics.setColor(226, 143, 2);
		}
		else
		{
			graphics.setColor(0xffffff);
		}
		graphics.drawString("5. About", 10, 90,  Graphics.LEFT | Graphics.TOP);

		if (selection == 6)
		{
			graphics.setColor(226, 143, 2);
		}
		else
		{
			graphics.setColor(0xffffff);
		}
		graphics.drawString("6. Key Map", 10, 110,  Graphics.LEFT | Graphics.TOP);
		
		if (selection == 7)
		{
			graphics.setColor(226, 143, 2);
		}
		else
		{
			graphics.setColor(0xffffff);
		}
		graphics.drawString("7. Contact Us", 10, 130,  Graphics.LEFT | Graphics.TOP);

		if (selection == 8)
		{
			graphics.setColor(226, 143, 2);
		}
		else
		{
			graphics.setColor(0xffffff);
		}
		graphics.drawString("8. Exit", 10, 150,  Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Same layout as the main menu but with seven items from y 10 to 130, and the sound toggle as
	 * item 2.
	 */
	public void drawPauseMenu()
	{
		graphics.drawImage(backgroundImage, 176, 208, Graphics.RIGHT | Graphics.BOTTOM);
		graphics.setColor(255, 255, 255);
		graphics.drawRect(0, 0, 175, 207);
		
		graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
		if (selection == 1)
		{
			graphics.setColor(226, 143, 2);
		}
		else
		{
			graphics.setColor(0xffffff);
		}
		graphics.drawString("1. Continue", 10, 10, Graphics.LEFT | Graphics.TOP);

		if (selection == 2)
		{
			graphics.setColor(226, 143, 2);
		}
		else
		{
			graphics.setColor(0xffffff);
		}
		if (game.soundOn)
		{
			graphics.drawString("2. Sound : ON", 10, 30,  Graphics.LEFT | Graphics.TOP);
		}
		else if(!game.soundOn)
		{
			graphics.drawString("2. Sound : OFF", 10, 30,  Graphics.LEFT | Graphics.TOP);
		}
		
		if (selection == 3)
		{
			graphics.setColor(226, 143, 2);
		}
		else
		{
			graphics.setColor(0xffffff);
		}
		graphics.drawString("3. High Scores", 10, 50,  Graphics.LEFT | Graphics.TOP);
		
		if (selection == 4)
		{
			graphics.setColor(226, 143, 2);
		}
		else
		{
			graphics.setColor(0xffffff);
		}
		graphics.drawString("4. About", 10, 70,  Graphics.LEFT | Graphics.TOP);

		if (selection == 5)
		{
			graphics.setColor(226, 143, 2);
		}
		else
		{
			graphics.setColor(0xffffff);
		}
		graphics.drawString("5. Key Map", 10, 90,  Graphics.LEFT | Graphics.TOP);

		if (selection == 6)
		{
			graphics.setColor(226, 143, 2);
		}
		else
		{
			graphics.setColor(0xffffff);
		}
		graphics.drawString("6. Contact Us", 10, 110,  Graphics.LEFT | Graphics.TOP);
		
		if (selection == 7)
		{
			graphics.setColor(226, 143, 2);
		}
		else
		{
			graphics.setColor(0xffffff);
		}
		graphics.drawString("7. Exit", 10, 130,  Graphics.LEFT | Graphics.TOP);
	}

	public void drawHelpScreen()
	{
		graphics.setColor(0);
		graphics.fillRect(0, 0, getWidth(), getHeight());
		graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		
		if (state == STATE_HELP_PAGE_1)
		{
			graphics.drawImage(backgroundImage, 176, 208, Graphics.RIGHT | Graphics.BOTTOM);
			graphics.setColor(0xffffff);
			graphics.drawRect(0, 0, 175, 207);
			graphics.setColor(226, 143, 2);
			graphics.drawString("You control the gauge", 88, 26, Graphics.TOP |Graphics.HCENTER);
			graphics.drawString("that represents the", 88, 42, Graphics.TOP |Graphics.HCENTER);
			graphics.drawString("latitude and longitude", 88, 58, Graphics.TOP |Graphics.HCENTER);
			graphics.drawString("of the targets to drop", 88, 74, Graphics.TOP |Graphics.HCENTER);
			graphics.drawString("bombs on them, taking", 88, 90, Graphics.TOP |Graphics.HCENTER);
			graphics.drawString("into account the", 88, 106, Graphics.TOP |Graphics.HCENTER);
			graphics.drawString("direction and strength", 88, 122, Graphics.TOP |Graphics.HCENTER);
			graphics.drawString("of the wind.", 88, 138, Graphics.TOP |Graphics.HCENTER);
			// drawLeftButton leaves the colour set to white, so the arrow drawn next shows inside
			// its box.
			drawLeftButton();
			graphics.drawString("->", 16, 203, Graphics.BOTTOM | Graphics.HCENTER);
			drawUpButton();
		}
		else if (state == STATE_HELP_PAGE_2)
		{
			graphics.drawImage(backgroundImage, 176, 208, Graphics.RIGHT | Graphics.BOTTOM);
			graphics.setColor(0xffffff);
			graphics.drawRect(0, 0, 175, 207);
			graphics.setColor(226, 143, 2);
			graphics.drawString("You can destroy a", 88, 26, Graphics.TOP |Graphics.HCENTER);
			graphics.drawString("target or item with a", 88, 42, Graphics.TOP |Graphics.HCENTER);
			graphics.drawString("single bomb, but need", 88, 58, Graphics.TOP |Graphics.HCENTER);
			graphics.drawString("two bombs to destroy ", 88, 74, Graphics.TOP |Graphics.HCENTER);
			graphics.drawString("a castle. When you get", 88, 90, Graphics.TOP |Graphics.HCENTER);
			graphics.drawString("a certain score,", 88, 106, Graphics.TOP |Graphics.HCENTER);
			graphics.drawString("you will be promoted", 88, 122, Graphics.TOP |Graphics.HCENTER);
			graphics.drawString("and awarded a medal.", 88, 138, Graphics.TOP |Graphics.HCENTER);
			drawLeftButton();
			graphics.drawString("<-", 16, 203, Graphics.BOTTOM | Graphics.HCENTER);
			drawUpButton();
		}
	}

	/**
	 * Lists the first five entries of game.highScores with the rank right-aligned at x 54 and the
	 * value at x 124, in rows 16 pixels apart from y 62, so game.highScores needs at least five
	 * entries.
	 */
	public void drawHighScores()
	{
		graphics.setColor(0);
		graphics.fillRect(0, 0, 176, 208);
		graphics.drawImage(backgroundImage, 176, 208, Graphics.RIGHT | Graphics.BOTTOM);
		graphics.setColor(255, 255, 255);
		graphics.drawRect(0, 0, 175, 207);
		graphics.setColor(254, 174, 22);
		graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
		graphics.drawString("High Scores", 88, 18, Graphics.TOP |Graphics.HCENTER);
		graphics.setColor(255, 0, 255);
		graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		graphics.drawString("Ranking      Money", 88, 40, Graphics.TOP |Graphics.HCENTER);
		graphics.setColor(254, 255, 255);
		for (int index = 0; index < 5; index++)
		{
			graphics.drawString((index + 1) +"", 54, index * 16 + 62,  Graphics.TOP | Graphics.RIGHT);
			graphics.drawString(game.highScores[index] + "", 124, index * 16 + 62,  Graphics.TOP | Graphics.RIGHT);
		}
		// Redraws the row for rank highScoreIndex in red over the white one. The y value
		// highScoreIndex*16+46 equals the list's (highScoreIndex-1)*16+62; for example, rank 3
		// lands on y 94, the same row as index 2. highScoreIndex must not exceed the length of
		// game.highScores.
		if (highScoreIndex > 0)
		{
			graphics.setColor(255, 0, 0);
			graphics.drawString(highScoreIndex +"", 54, highScoreIndex * 16 + 46, Graphics.TOP | Graphics.RIGHT);
			graphics.drawString(game.highScores[highScoreIndex - 1] + "", 124, highScoreIndex * 16 + 46,
					Graphics.TOP | Graphics.RIGHT);
		}
		drawUpButton();
	}

	/**
	 * Draws a 25 by 15 white rounded box in the bottom-right corner, fills it with black inset by
	 * one pixel to leave a white outline, and labels it UP in white.
	 */
	public void drawUpButton()
	{
		graphics.setColor(0xffffff);
		graphics.fillRoundRect(149, 191, 25, 15, 5, 5);
		graphics.setColor(0);
		graphics.fillRoundRect(150, 192, 23, 13, 5, 5);
		graphics.setColor(0xffffff);
		graphics.drawString("UP", 163, 205, Graphics.BOTTOM | Graphics.HCENTER);
	}

	/**
	 * Draws the same outlined box in the bottom-left corner without a label, and leaves the colour
	 * set to white for the caller's text.
	 */
	public void drawLeftButton()
	{
		graphics.setColor(0xffffff);
		graphics.fillRoundRect(2, 191, 25, 15, 5, 5);
		graphics.setColor(0);
		graphics.fillRoundRect(3, 192, 23, 13, 5, 5);
		graphics.setColor(0xffffff);
	}
}
