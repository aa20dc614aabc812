/*
 * Stand-in for the Nokia UI API's Sound, which no package registry serves: only the members this
 * game calls, handing each tone on to MicroEmulator's javax.microedition.media.Manager.playTone.
 */
package com.nokia.mid.sound;

import javax.microedition.media.Manager;

/**
 * One tone of a given frequency and length, played a number of times on a thread of its own.
 */
public class Sound {

    public static final int SOUND_PLAYING = 0;
    public static final int SOUND_STOPPED = 1;

    private final int note;
    private final int duration;
    private volatile int state = SOUND_STOPPED;

    public Sound(int freq, long duration) {
        // MIDI note 69 is 440 Hz, and each semitone is a factor of 2^(1/12).
        this.note = (int) Math.round(69 + 12 * Math.log(freq / 440.0) / Math.log(2));
        this.duration = (int) duration;
    }

    public void play(final int loop) {
        state = SOUND_PLAYING;
        new Thread() {
            public void run() {
                for (int i = 0; i < loop && state == SOUND_PLAYING; i++) {
                    try {
                        Manager.playTone(note, duration, 100);
                        Thread.sleep(duration);
                    } catch (Exception e) {
                        // No sound line on this machine: the game goes on without sound.
                        break;
                    }
                }
                state = SOUND_STOPPED;
            }
        }.start();
    }

    /**
     * Stops after the tone now sounding; playTone cannot cut it short.
     */
    public void stop() {
        state = SOUND_STOPPED;
    }

    public int getState() {
        return state;
    }
}
