import java.util.TimerTask;

public class LoadingTask extends TimerTask {

    GameEngine game;
    int count;

    public LoadingTask(GameEngine game) {
        this.game = game;
        count = 0;
    }

    /**
     * One step per 60 ms tick: tick 1 creates the canvas, tick 20 loads the images, and tick 31
     * switches to state 6 and stops the timer.
     */
    public void run() {
        count++;
        if (count == 1) {
            if (game.bombCanvas == null) {
                game.bombCanvas = new BombGameCanvas(game);
            }
        } else if (count == 20) {
            if (game.bombCanvas.sprites == null) {
                game.bombCanvas.sprites = new ImageLoader(game.bombCanvas);
            }
        } else if (count == 31) {
            game.setState(6);
            game.applyState();
            game.loadingTask.cancel();
            game.loadingTask = null;
            game.timer.cancel();
            game.timer = null;
            // Returns before the repaint, so the last bar drawn is the one at count 30.
            return;
        }
        game.loadingCanvas.repaint();
    }
}
