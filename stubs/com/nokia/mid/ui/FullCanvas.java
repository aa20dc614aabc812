/*
 * Stand-in for the Nokia UI API's FullCanvas, which no package registry serves: only the members
 * this game calls, written for MicroEmulator's MIDP 2.0 Canvas.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * A Canvas that covers the whole screen, soft key areas included.
 */
public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
