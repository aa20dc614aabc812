import com.nokia.mid.sound.Sound;

/**
 * The game's tones: the title tune in music, and one short effect for each id passed to play.
 */
public class SoundPlayer {

    GameEngine game;
    Sound music;
    /**
     * One effect by id: 1 mission complete, 2 missed target, 3 win, 4 round start, 5 lose, 6
     * blast, 7 fuse, 8 time up, 9 hit. Id 0 is unused.
     */
    Sound[] effects = {null,
        new Sound(1047, 200L),
        new Sound(196, 300L),
        new Sound(1319, 200L),
        new Sound(784, 60L),
        new Sound(131, 200L),
        new Sound(110, 120L),
        new Sound(1568, 40L),
        new Sound(262, 150L),
        new Sound(523, 60L)
    };

    public SoundPlayer(GameEngine game) {
        this.game = game;
    }

    /**
     * Starts the title tune.
     */
    public void initWithSound() {
        initWithoutSound();
        music.play(8);
    }

    /**
     * Prepares the title tune without playing it.
     */
    public void initWithoutSound() {
        music = new Sound(659, 300L);
    }

    /**
     * Effects sound only while the game's sound is on. paint asks for the same effect on several
     * frames in a row, so one still sounding is not started again.
     */
    public void play(int id) {
        if (game.soundOn && effects[id].getState() != Sound.SOUND_PLAYING) {
            effects[id].play(1);
        }
    }
}
