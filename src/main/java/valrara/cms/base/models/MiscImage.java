/*
 * Describes a dated image by id, description and URL. A static helper removes that image's cached
 * file from external storage.
 */
package valrara.cms.base.models;

import android.os.Environment;

import java.io.File;

public class MiscImage {
    public int MiscImagesID;
    public String FromDate;
    public String ToDate;
    public String Description;
    public String ImgUrl;

    public MiscImage(int miscImagesID,
                     String fromDate,
                     String toDate,
                     String description,
                     String imgUrl) {
        this.FromDate = fromDate;
        this.MiscImagesID = miscImagesID;
        this.ToDate = toDate;
        this.Description = description;
        this.ImgUrl = imgUrl;
    }

    /**
     * Builds the path from the banner id and the image name: banner "7" and "a.png" give
     * "<external storage>/ValraRa/MiscImages/VALRARA7/a.png". It deletes the file only if the file
     * exists.
     */
    public static void deleteMiscImage(String imageURL, String bannerID) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/ValraRa/MiscImages/VALRARA" + bannerID + "/" + imageURL);
        if (file.exists()) {
            file.delete();
        }
    }
}
