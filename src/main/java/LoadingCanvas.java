/*
 * Full-screen loading view. Constructing it starts a LoadingTask on the engine timer every 60 ms,
 * and paint draws the title image with a bar that grows with the task's tick count.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

public class LoadingCanvas extends FullCanvas {

    Graphics graphics;
    GameEngine game;

    public LoadingCanvas(GameEngine game) {
        this.game = game;
        game.loadingTask = new LoadingTask(game);
        // The task repaints through game.loadingCanvas from its first tick, which can come before
        // this constructor returns.
        game.loadingCanvas = this;
        game.timer.schedule(game.loadingTask, 0L, 60L);
    }

    public void paint(Graphics g) {
        graphics = g;
        graphics.setColor(0);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        graphics.drawImage(game.menu.titleImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(255, 255, 255);
        graphics.fillRect(29, 110, 120, 3);
        graphics.setColor(0xe2, 0x8f, 0x02);
        graphics.drawRect(25, 90, 128, 30);
        graphics.drawString("Loading", 88, 93, Graphics.TOP | Graphics.HCENTER);
        // Width is count * 4; the task's last repaint comes at count 30, giving 120, the full
        // track width.
        graphics.fillRect(29, 110, game.loadingTask.count * 4, 3);
    }
}
