/*
 * Holds the canvas's images: the constructor loads seven PNG images from /img, and two tables hold
 * four-number entries, one per digit and one per sprite.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ImageLoader {

    BombGameCanvas game;
    Image sheetImage;
    Image bombImage;
    Image targetImage;
    Image endingImage;
    Image excImage;
    Image addImage;
    Image boardImage;
    /**
     * Indexed by digit value, entry 0 for zero through entry 9 for nine, as the trailing comments
     * mark.
     */
    int[][] digitRegions = {{51, 41, 5, 9}, //digit zero
        {0, 41, 4, 9}, //digit one
        {4, 41, 5, 9}, //digit two
        {10, 41, 5, 9}, //digit three
        {16, 41, 5, 9}, //digit four
        {22, 41, 5, 9}, //digit five
        {28, 41, 5, 9}, //digit six
        {33, 41, 5, 9}, //digit seven
        {39, 41, 5, 9}, //digit eight
        {45, 41, 5, 9} //digit nine
    };
    /**
     * Thirteen four-number entries, looked up by position.
     */
    int[][] spriteRegions = {{0x55, 0, 17, 17},
        {0x4E, 0x5C, 17, 17},
        {0x3C, 0x5C, 17, 17},
        {0, 0, 17, 17},
        {0x11, 0, 17, 17},
        {0x22, 0, 17, 17},
        {0, 0x11, 34, 34},
        {0x55, 0x27, 17, 17},
        {0x44, 0, 17, 17},
        {0x4B, 0x4B, 17, 17},
        {0x33, 0x0, 17, 17},
        {0x44, 0x27, 17, 17},
        {0x22, 0x11, 34, 34}
    };

    public ImageLoader(BombGameCanvas game) {
        this.game = game;

        // All loads share one try, so an IOException skips the remaining loads: those fields stay
        // null, the images loaded earlier are kept, and the constructor still returns normally.
        try {
            targetImage = Image.createImage("/img/target.png");
            sheetImage = Image.createImage("/img/all.png");
            bombImage = Image.createImage("/img/bomb.png");
            endingImage = Image.createImage("/img/ending1.png");
            excImage = Image.createImage("/img/exc.png");
            addImage = Image.createImage("/img/add.png");
            boardImage = Image.createImage("/img/board.png");
        } catch (IOException e) {
            System.out.println("Image loading Exception");
        }
    }
}
