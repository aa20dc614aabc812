/*
 * Platform entry point: starting puts the engine in state 0, and destroying copies the canvas
 * money and bomb count into the engine before saving and releasing it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {

    Display display = Display.getDisplay(this);
    GameEngine game = new GameEngine(display, this);

    public void startApp() {
        this.game.setState(0);
        this.game.applyState();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean flag) {
        game.storedMoney = game.bombCanvas.money;
        game.savedMoney = game.bombCanvas.money;
        game.savedBombs = game.bombCanvas.bombCount;
        game.saveProgress();
        this.game.release();
    }
}
