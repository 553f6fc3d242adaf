package valrara.cms.base.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public class BarcodeGenerator
{
    /**
     * Opaque black and white in ARGB, the pixel values written for set and unset modules.
     */
    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;

    /**
     * Generate UPC barcode image for current customer account number
     * @return image bitmap for coupon barcode
     */
    public static Bitmap generateBarcode(String accountNumber)
    {
        Bitmap bitmap = null;
        try
        {
            //create barcode bitmap
            bitmap = encodeAsBitmap(accountNumber, BarcodeFormat.UPC_A, 483, 127);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }
    public static Bitmap generateQRCode(String accountNumber)
    {
        Bitmap bitmap = null;
        try
        {
            //create QR code bitmap
            bitmap = encodeAsBitmap(accountNumber, BarcodeFormat.QR_CODE, 300, 300);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Produce bitmap object for barcode
     * @param contents String to encode in format
     * @param format code format
     * @param img_width image width
     * @param img_height image height
     * @return Bitmap of provided content
     * @throws WriterException
     */
    private static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int img_width, int img_height) throws WriterException
    {
        // Null contents give a null bitmap rather than an exception.
        if(contents == null)
        {
            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        String encoding = guessAppropriateEncoding(contents);
        if(encoding != null)
        {
            hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        if(format == BarcodeFormat.QR_CODE)
        {
            // For QR codes this map replaces the one above, so a UTF-8 character set hint is
            // dropped and only the margin of one module is kept.
            hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.MARGIN, 1);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try
        {
            result = writer.encode(contents, format, img_width, img_height, hints);
        } catch(IllegalArgumentException iae)
        {
            // Unsupported format
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        // The writer may return a matrix larger than requested, so its own size drives the pixel
        // buffer.
        int[] pixels = new int[width * height];
        for(int y = 0; y < height; y++)
        {
            int offset = y * width;
            for(int x = 0; x < width; x++)
            {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Return the "guessed" encoding type to use for barcode parameter
     * @param contents String for barcode
     * @return type of encoding to generate barcode
     */
    private static String guessAppropriateEncoding(CharSequence contents)
    {
        for(int i = 0; i < contents.length(); i++)
        {
            // Characters above 0xFF fall outside ISO-8859-1, so UTF-8 is requested; otherwise the
            // writer default stays.
            if(contents.charAt(i) > 0xFF)
            {
                return "UTF-8";
            }
        }
        return null;
    }

}
