package valrara.cms.base.utils;

import android.content.Context;

import java.io.File;

/**
 * The recipe adapters' image cache: it makes the folder that downloaded recipe images are kept in,
 * under the app's cache directory. The images themselves are loaded with Picasso.
 */
public class ImageLoader
{
    private final File cacheDir;

    public ImageLoader(Context context)
    {
        cacheDir = new File(context.getCacheDir(), "recipe_images");
        // Does nothing when the folder already exists, so every instance uses the same folder.
        cacheDir.mkdirs();
    }
}
