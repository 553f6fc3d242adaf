package valrara.cms.base.utils;

import android.text.Html;
import android.text.Spanned;

public class TextFixer
{
    /**
     * Turns HTML-escaped and mis-encoded text into displayable text; a null input throws.
     */
    public static Spanned fixText(String textIn)
    {
        // Order matters: the longer "&amp;..." sequences must be replaced before "&amp;" alone
        // becomes "&".
        textIn = textIn.replace("&amp;acirc;??", "'");
        textIn = textIn.replace("&amp;quot;", "\"");
        textIn = textIn.replace("&amp;", "&");
        textIn = textIn.replace("&nbsp;", " ");
        textIn = textIn.replace("&rsquo;", "'");
        textIn = textIn.replace("&#39;", "'");
        textIn = textIn.replace("&eacute;", "&#233;");
        textIn = textIn.replace("&reg;", "&#174;");
        textIn = textIn.replace("&deg;", "&#176;");
        textIn = textIn.replace("&amp;deg;", "&#176;");

        textIn = textIn.replace("&Atilde;?&Acirc;&cent;??", "'");
        textIn = textIn.replace("&Atilde;&copy;", "&#233;");
        textIn = textIn.replace("\u00e9", "&#233;");
        textIn = textIn.replace("&Atilde;&cent;??", "\"");
        textIn = textIn.replace("\u00e2??", "\"");
        // Runs after the "&amp;quot;" rule so double-escaped quotes are resolved first.
        textIn = textIn.replace("&quot;", "\"");
        textIn = textIn.replace("&ntilde;", "&#241;");
        textIn = textIn.replace("&frac 14;", "&#188;");
        textIn = textIn.replace("&Atilde;?&Acirc;&copy;", "&#233;");
        textIn = textIn.replace("&acirc;", "&#194;");
        textIn = textIn.replace("`", "&#232;");
        textIn = textIn.replace("&#x0D;", "\n"); // carriage return entity to line break
        textIn = textIn.replace("&cent;", "\u00a2"); // cents sign

        // Empty text has no first character to seed the spacing loop.
        if(textIn.isEmpty())
        {
            return Html.fromHtml(textIn);
        }

        StringBuilder ret = new StringBuilder();
        ret.append(textIn.charAt(0));
        int i = 1;
        while(i < textIn.length())
        {
            String charBefore = Character.toString(textIn.charAt(i - 1));
            //insert a space before an uppercase letter that follows a non-uppercase character other than a space or dash
            if(Character.isUpperCase(textIn.charAt(i)) && !Character.isUpperCase(textIn.charAt(i - 1)) && !charBefore.equals(" ") && !charBefore.equals("-"))
            {
                ret.append(" ");
            }
            ret.append(textIn.charAt(i));
            i++;
        }
        textIn = ret.toString();
        return Html.fromHtml(textIn);
    }
}
