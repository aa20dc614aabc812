import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

/**
 * The game's controller: owns the screens, moves between them by state, and keeps the saved money,
 * bombs and high scores in the record store.
 */
public class GameEngine {

    /**
     * Name of the record store. Its one record holds savedMoney, savedBombs and the five high
     * scores.
     */
    static final String STORE_NAME = "BombGame";

    Display display;
    GameMIDlet midlet;
    Timer timer;
    LoadingTask loadingTask;
    LoadingCanvas loadingCanvas;
    MenuCanvas menu;
    BombGameCanvas bombCanvas;
    SoundPlayer audio;
    boolean soundOn = true;
    int nextState;
    int savedMoney = 100;
    int savedBombs = 7;
    int storedMoney;
    int lastMoney;
    int carryMoney;
    int carryBombs;
    int[] highScores = new int[5];
    int score;
    int scoreRank;

    public GameEngine(Display display, GameMIDlet midlet) {
        this.display = display;
        this.midlet = midlet;
        audio = new SoundPlayer(this);
        loadProgress();
    }

    public void setState(int state) {
        nextState = state;
    }

    /**
     * Enters nextState: 0 loading, 6 the title after loading, 4 the main menu after the title, 3
     * exit.
     */
    public void applyState() {
        if (nextState == 0) {
            timer = new Timer();
            menu = new MenuCanvas(this);
            loadingCanvas = new LoadingCanvas(this);
            display.setCurrent(loadingCanvas);
        } else if (nextState == 6) {
            menu.setState(MenuCanvas.STATE_TITLE);
            display.setCurrent(menu);
        } else if (nextState == 4) {
            menu.setState(MenuCanvas.STATE_MENU);
            menu.selection = 1;
            display.setCurrent(menu);
        } else if (nextState == 3) {
            midlet.destroyApp(true);
            midlet.notifyDestroyed();
        }
    }

    /**
     * Puts score among the five best, highest first. scoreRank is its 1-based place, or 0 when it
     * does not place.
     */
    public void recordScore() {
        scoreRank = 0;
        for (int i = 0; i < 5; i++) {
            if (score > highScores[i]) {
                for (int j = 4; j > i; j--) {
                    highScores[j] = highScores[j - 1];
                }
                highScores[i] = score;
                scoreRank = i + 1;
                break;
            }
        }
        saveProgress();
    }

    public void saveProgress() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(savedMoney);
            out.writeInt(savedBombs);
            for (int i = 0; i < 5; i++) {
                out.writeInt(highScores[i]);
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Save Exception");
        }
    }

    /**
     * Reads what saveProgress wrote. With no store yet the starting values stay.
     */
    void loadProgress() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                savedMoney = in.readInt();
                savedBombs = in.readInt();
                for (int i = 0; i < 5; i++) {
                    highScores[i] = in.readInt();
                }
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Load Exception");
        }
    }

    /**
     * Stops the game canvas's timer and the title tune.
     */
    public void release() {
        bombCanvas.timer.cancel();
        audio.music.stop();
    }
}
