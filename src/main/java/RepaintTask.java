import java.util.TimerTask;

public class RepaintTask extends TimerTask {

    BombGameCanvas game;
    GameEngine controller;
    int repaint;
    int counter;
    int count;
    int p;
    int b;
    int flag;

    public RepaintTask(BombGameCanvas game) {
        this.game = game;
        repaint = 0;
        counter = 0;
        count = 0;
        p = 0;
        b = 0;
        flag = 0;
    }

    /**
     * Repaints once per tick for each known state. serviceRepaints blocks until paint returns, so
     * a tick never overlaps a paint in progress.
     */
    public void run() {
        if (game.gameState == 0) {
            repaint++;
            game.repaint();
            game.serviceRepaints();
        }
        if (game.gameState == 1) {
            repaint++;
            game.repaint();
            game.serviceRepaints();
        }
        if (game.gameState == 2) {
            int screen = game.engine.splash.screen;
            // In state 2 the frame counters advance only while the splash screen is not 8, so they
            // pause there.
            if (screen != 8) {
                count++;
                // flag counts ticks only while addBombCount is set.
                if (game.addBombCount == true) {
                    flag++;
                }
                counter++;
                p++;
                b++;
                repaint++;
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
            repaint++;
            game.repaint();
            game.serviceRepaints();
        }
        System.gc();
    }
}
