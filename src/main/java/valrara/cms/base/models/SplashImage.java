/*
 * Pairs a numeric splash ID with an image string.
 */
package valrara.cms.base.models;

public class SplashImage {
    public int SplashID;
    public String Image;

    public SplashImage(int SplashID, String Image) {
        this.SplashID = SplashID;
        this.Image = Image;
    }
}
