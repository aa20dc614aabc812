import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;

import static org.junit.Assert.assertTrue;

/**
 * Plays GameMIDlet in MicroEmulator's headless device, its record store in memory, the way
 * org.microemu.app.Headless sets it up. Keys go to keyPressed; each tick runs the game canvas's
 * RepaintTask once, which repaints the canvas through the emulator.
 */
class Phone {

    static Common emulator;

    /**
     * What the emulator last painted on the phone's screen.
     */
    static volatile Screen frame;

    /**
     * Starts a new GameMIDlet as the emulator does. The MIDlet before it is destroyed first.
     */
    static GameMIDlet launch() {
        if (emulator == null) {
            EmulatorContext context = new EmulatorContext() {
                DisplayComponent displayComponent = new NoUiDisplayComponent() {
                    public void repaintRequest(int x, int y, int width, int height) {
                        MIDletAccess access = MIDletBridge.getMIDletAccess();
                        if (access != null && access.getDisplayAccess() != null) {
                            Screen screen = new Screen(new J2SEMutableImage(176, 220));
                            access.getDisplayAccess().paint(screen);
                            frame = screen;
                        }
                    }
                };
                InputMethod inputMethod = new J2SEInputMethod();
                DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
                FontManager fontManager = new J2SEFontManager();

                public DisplayComponent getDisplayComponent() { return displayComponent; }
                public InputMethod getDeviceInputMethod() { return inputMethod; }
                public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
                public FontManager getDeviceFontManager() { return fontManager; }
                public java.io.InputStream getResourceAsStream(String name) { return GameMIDlet.class.getResourceAsStream(name); }
                public boolean platformRequest(String url) { return false; }
            };
            emulator = new Common(context);
            emulator.initParams(new ArrayList(Arrays.asList("--rms", "memory", "--appclassloader", "system", "GameMIDlet")),
                    new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                    J2SEDevice.class);
        }
        emulator.initMIDlet(true);
        return (GameMIDlet) MIDletBridge.getCurrentMIDlet();
    }

    /**
     * Launches and waits for the title screen, then stops the game canvas's timer so its frames
     * advance only by tick.
     */
    static GameMIDlet boot() throws InterruptedException {
        GameMIDlet midlet = launch();
        assertTrue(shows(midlet, () -> midlet.game.menu.state == MenuCanvas.STATE_TITLE
                && midlet.display.getCurrent() == midlet.game.menu));
        midlet.game.bombCanvas.timer.cancel();
        Thread.sleep(50);
        return midlet;
    }

    /**
     * Title, then New Game: the purchase screen.
     */
    static BombGameCanvas newGame(GameMIDlet midlet) throws InterruptedException {
        midlet.game.menu.keyPressed(-5);
        midlet.game.menu.keyPressed('1');
        assertTrue(shows(midlet, midlet.game.bombCanvas));
        return midlet.game.bombCanvas;
    }

    /**
     * Starts a round on the given cells, {column, row, value} each, instead of a random board, and
     * plays the start banner through to aiming with no wind.
     */
    static void startRound(BombGameCanvas canvas, int[][] cells) throws InterruptedException {
        for (int i = 0; i < 100 && !canvas.isShown(); i++) {
            Thread.sleep(50);
        }
        for (int[] cell : cells) {
            canvas.board[cell[0]][cell[1]] = cell[2];
        }
        canvas.boardReady = true;
        canvas.keyPressed(53);
        tick(canvas, 14);
        calm(canvas);
    }

    static void calm(BombGameCanvas canvas) {
        canvas.pointer.direction = 0;
        canvas.pointer.power = 0;
        canvas.pointer.directionRolled = true;
        canvas.pointer.powerRolled = true;
    }

    /**
     * Stops each slider on the given cell and presses '5' twice.
     */
    static void aim(BombGameCanvas canvas, int col, int row) {
        canvas.sliderX1 = 25 + (col - 5) * 10;
        canvas.keyPressed(53);
        canvas.sliderX2 = 47 + (row - 5) * 10;
        canvas.keyPressed(53);
    }

    static void tick(BombGameCanvas canvas, int frames) {
        for (int i = 0; i < frames; i++) {
            canvas.animTask.run();
        }
    }

    /**
     * Ticks until the condition holds, at most 300 frames.
     */
    static void tickUntil(BombGameCanvas canvas, BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            canvas.animTask.run();
        }
        assertTrue(condition.getAsBoolean());
    }

    static boolean shows(GameMIDlet midlet, Displayable screen) throws InterruptedException {
        return shows(midlet, () -> midlet.display.getCurrent() == screen);
    }

    static boolean shows(GameMIDlet midlet, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /**
     * What the screen shows once it is current. A menu or loading screen is painted afresh; the
     * game canvas, whose paint moves the game on, shows the frame of its last tick.
     */
    static Screen frame(Canvas screen) throws InterruptedException {
        for (int i = 0; i < 100 && !screen.isShown(); i++) {
            Thread.sleep(50);
        }
        if (!(screen instanceof BombGameCanvas)) {
            screen.repaint();
        }
        screen.serviceRepaints();
        return frame;
    }

    /**
     * The Graphics of an image that also keeps each string drawn and its colour.
     */
    static class Screen extends J2SEDisplayGraphics {

        List<String> texts = new ArrayList<String>();
        List<Integer> colors = new ArrayList<Integer>();

        Screen(J2SEMutableImage image) {
            super(clipped(image), image);
        }

        static Graphics2D clipped(J2SEMutableImage image) {
            Graphics2D graphics = (Graphics2D) image.getImage().getGraphics();
            graphics.setClip(0, 0, 176, 220);
            return graphics;
        }

        public void drawString(String text, int x, int y, int anchor) {
            texts.add(text);
            colors.add(getColor());
            super.drawString(text, x, y, anchor);
        }

        int pixel(int x, int y) {
            return ((J2SEMutableImage) getImage()).getData()[y * 176 + x] & 0xffffff;
        }

        /**
         * The colour the text was last drawn in.
         */
        int colorOf(String text) {
            return colors.get(texts.lastIndexOf(text));
        }
    }
}
