/*
 * Stand-in for the Nokia UI API's DirectUtils, which no package registry serves: only the members
 * this game calls, drawing through MIDP 2.0 Graphics.drawRegion.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils {

    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {
            public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
                // Sprite's rotations turn clockwise, so a counter-clockwise turn takes the
                // complementary one.
                int transform = Sprite.TRANS_NONE;
                if (manipulation == ROTATE_90) {
                    transform = Sprite.TRANS_ROT270;
                } else if (manipulation == ROTATE_180) {
                    transform = Sprite.TRANS_ROT180;
                } else if (manipulation == ROTATE_270) {
                    transform = Sprite.TRANS_ROT90;
                }
                g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
            }
        };
    }
}
