import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Main;

/**
 * Starts MicroEmulator's window with the given arguments. Closing the window ends the emulator
 * without destroying the MIDlet, so on the way out the MIDlet is destroyed here, as a phone does
 * when an application is closed, and GameMIDlet stores its progress.
 */
public class Start {

    public static void main(String[] args) {
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                close();
            }
        });
        Main.main(args);
    }

    /**
     * Destroys the running MIDlet; one that has already closed itself is left alone.
     */
    static void close() {
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        if (midlet != null && MIDletBridge.getMIDletContext(midlet) != null) {
            try {
                MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
            } catch (Exception e) {
                System.out.println("Close Exception");
            }
        }
    }
}
