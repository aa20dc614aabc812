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

    /**
     * Repaints once per tick for each known state. serviceRepaints blocks until paint returns, so
     * a tick never overlaps a paint in progress.
     */
    public void run() {
        if (game.gameState == 0) {
            repaintCount++;
            game.repaint();
            game.serviceRepaints();
        }
        if (game.gameState == 1) {
            repaintCount++;
            game.repaint();
            game.serviceRepaints();
        }
        if (game.gameState == 2) {
            int screen = game.engine.menu.state;
            // In state 2 the frame counters advance only while the menu is not in state 8, so they
            // stand still while the pause menu is up.
            if (screen != 8) {
                scoreTicks++;
                // activeCount counts ticks only while bonusPending is set.
                if (game.bonusPending == true) {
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
        if (game.gameState == 5) {
            game.repaint();
            game.serviceRepaints();
        }
        if (game.gameState == 4
                || game.gameState == 3) {
            repaintCount++;
            game.repaint();
            game.serviceRepaints();
        }
        System.gc();
    }
}
