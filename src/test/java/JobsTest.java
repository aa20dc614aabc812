import com.nokia.mid.sound.Sound;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * One test for each job in JOBS.md, played on the MIDlet as a player would.
 */
public class JobsTest {

    @Test
    public void job01StartShowsLoadingThenTitleWithTune() throws Exception {
        GameMIDlet midlet = Phone.launch();
        GameEngine game = midlet.game;
        assertTrue(Phone.shows(midlet, game.loadingCanvas));
        assertEquals(Sound.SOUND_PLAYING, game.audio.music.getState());
        game.timer.cancel();
        Thread.sleep(100);
        while (game.loadingTask.count < 15) {
            game.loadingTask.run();
        }
        Phone.Screen screen = Phone.paint(game.loadingCanvas);
        assertTrue(screen.texts.contains("Loading"));
        assertEquals(0xffffff, screen.pixel(148, 111));
        while (game.loadingTask.count < 30) {
            game.loadingTask.run();
        }
        assertEquals(0xe28f02, Phone.paint(game.loadingCanvas).pixel(148, 111));
        game.loadingTask.run();
        assertNull(game.loadingTask);
        assertTrue(Phone.shows(midlet, game.menu));
        assertEquals(MenuCanvas.STATE_TITLE, game.menu.state);
        assertNotNull(game.bombCanvas.sprites.sheetImage);
    }

    @Test
    public void job02AnyKeyLeavesTitleForMenu() throws Exception {
        GameMIDlet midlet = Phone.boot();
        midlet.game.menu.keyPressed('9');
        assertEquals(Sound.SOUND_STOPPED, midlet.game.audio.music.getState());
        assertEquals(MenuCanvas.STATE_MENU, midlet.game.menu.state);
        assertEquals(1, midlet.game.menu.selection);
        assertEquals(0xe28f02, Phone.paint(midlet.game.menu).colorOf("1. New Game") & 0xffffff);
    }
}
