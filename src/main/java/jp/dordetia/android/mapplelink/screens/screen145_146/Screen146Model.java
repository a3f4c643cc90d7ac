/*
 * Stores four strings passed in at construction and returns each through its own getter; the class
 * never changes them afterwards.
 */
package jp.dordetia.android.mapplelink.screens.screen145_146;

/**
 * One grid tile of Screen146: the four image URLs it shows.
 */
public class Screen146Model {
    String image1;
    String image2;
    String image3;
    String image4;

    /**
     * Package-private, so only code in this package can build a tile; null arguments are stored as
     * given.
     */
    Screen146Model(String image1, String image2, String image3, String image4) {
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getImage4() {
        return image4;
    }
}
