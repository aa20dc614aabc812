/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no package registry serves: only the
 * members this game calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {

    /**
     * Manipulations: the image turned counter-clockwise by that many degrees.
     */
    int ROTATE_90 = 90;
    int ROTATE_180 = 180;
    int ROTATE_270 = 270;

    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
