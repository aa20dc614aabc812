/*
 * Timer task that repaints the game canvas each tick according to game.gameState. The menu, start,
 * lose and win states advance repaintCount and repaint. Play advances every frame counter, plus
 * activeCount while bonusPending is set, but only when the engine menu is not in its pause-menu
 * state. The pause state repaints without counting.
 */
import java.util.TimerTask;

public class RepaintTask extends TimerTask {

    BombGameCanvas game;
    GameEngine controller;
    int repaintCount;
    int moveTicks;
    int scoreTicks;
    int animTicks;
    int stepCount;
    int activeCount;

    public RepaintTask(BombGameCanvas game) {
        this.game = game;
        repaintCount = 0;
        moveTicks = 0;
        scoreTicks = 0;
        animTicks = 0;
        stepCount = 0;
        activeCount = 0;
    }

    public void run() {
        // Each state has its own if and gameState is read again each time, so a paint that changes
        // the state can let a second branch run in the same tick.
        if (game.gameState == BombGameCanvas.STATE_MENU) {
            repaintCount++;
            game.repaint();
            game.serviceRepaints();
        }
        if (game.gameState == BombGameCanvas.STATE_START) {
            repaintCount++;
            game.repaint();
            game.serviceRepaints();
        }
        if (game.gameState == BombGameCanvas.STATE_PLAY) {
            // During play the frame counters advance only while the menu is not the pause menu, so
            // they stand still while it is up.
            if (game.engine.menu.state != MenuCanvas.STATE_PAUSE_MENU) {
                scoreTicks++;
                // activeCount counts ticks only while bonusPending is set.
                if (game.bonusPending) {
                    activeCount++;
                }
                moveTicks++;
                animTicks++;
                stepCount++;
                repaintCount++;
                game.repaint();
                game.serviceRepaints();
            }
        }
        if (game.gameState == BombGameCanvas.STATE_PAUSE) {
            game.repaint();
            game.serviceRepaints();
        }
        if (game.gameState == BombGameCanvas.STATE_LOSE
                || game.gameState == BombGameCanvas.STATE_WIN) {
            repaintCount++;
            game.repaint();
            game.serviceRepaints();
        }
        System.gc();
    }
}
