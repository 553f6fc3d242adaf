/*
 * Keeps a store's opening and closing time for each weekday as strings such as "9:00:00", where a
 * null time marks that day as closed. allHoursEqual checks whether every day shares Sunday's
 * times, and open24hours builds on it to detect a store open around the clock. getOpenHour and
 * getCloseHour pick one day by index, 0 for Sunday through 6 for Saturday. They parse that day's
 * time with the pattern H:mm:ss and format it for display in the US locale.
 */
package valrara.cms.base.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StoreHours {
    String Type;
    String SunOpen;
    String SunClose;
    String MonOpen;
    String MonClose;
    String TuesOpen;
    String TuesClose;
    String WedOpen;
    String WedClose;
    String ThursOpen;
    String ThursClose;
    String FriOpen;
    String FriClose;
    String SatOpen;
    String SatClose;

    public StoreHours(String type, String SunOpen, String SunClose, String MonOpen, String MonClose, String TuesOpen,
                      String TuesClose, String WedOpen, String WedClose, String ThursOpen, String ThursClose,
                      String FriOpen, String FriClose, String SatOpen, String SatClose) {
        Type = type;
        this.SunOpen = SunOpen;
        this.SunClose = SunClose;
        this.MonOpen = MonOpen;
        this.MonClose = MonClose;
        this.TuesOpen = TuesOpen;
        this.TuesClose = TuesClose;
        this.WedOpen = WedOpen;
        this.WedClose = WedClose;
        this.ThursOpen = ThursOpen;
        this.ThursClose = ThursClose;
        this.FriOpen = FriOpen;
        this.FriClose = FriClose;
        this.SatOpen = SatOpen;
        this.SatClose = SatClose;
    }

    /**
     * Returns false if SunOpen or SunClose is null, which happens on a store
     * closed on Sunday.
     */
    public boolean allHoursEqual(){
        // Every comparison is made against Sunday's values, so one day with a different open or
        // close time, or a null weekday value, makes the result false.
        if (SunOpen != null && SunClose != null
                && SunOpen.equals(MonOpen) && SunOpen.equals(TuesOpen) && SunOpen.equals(WedOpen) && SunOpen.equals(ThursOpen)
                && SunOpen.equals(FriOpen) && SunOpen.equals(SatOpen) && SunClose.equals(MonClose) && SunClose.equals(TuesClose)
                && SunClose.equals(WedClose) && SunClose.equals(ThursClose) && SunClose.equals(FriClose) && SunClose.equals(SatClose))
        {
            return true;
        }
        else{
            return false;
        }
    }

    public boolean open24hours(){
        // allHoursEqual runs first, so SunOpen is non-null before equals is called. The result is
        // true only when every day opens at exactly "00:00:00" and all days share one close time;
        // the close value itself is not checked.
        if (allHoursEqual() && SunOpen.equals("00:00:00"))
            return true;
        else
            return false;
    }

    public String getOpenHour(int day){
        SimpleDateFormat sdfINPUT = new SimpleDateFormat("H:mm:ss", Locale.US);
        try {
            // Starts from Sunday, so an index outside 0 to 6 matches no case and reports Sunday's
            // time.
            String open_temp = SunOpen;
            switch (day){
                case 0: open_temp = SunOpen;
                    break;
                case 1: open_temp = MonOpen;
                    break;
                case 2: open_temp = TuesOpen;
                    break;
                case 3: open_temp = WedOpen;
                    break;
                case 4: open_temp = ThursOpen;
                    break;
                case 5: open_temp = FriOpen;
                    break;
                case 6: open_temp = SatOpen;
                    break;

            }
            // A null time means the store does not open on that day.
            if(open_temp == null)
                return "Closed";
            // H:mm:ss accepts single-digit hours, so "9:30:00" and "17:00:00" both parse; text
            // that does not fit the pattern throws ParseException, and the method then returns
            // null.
            Date dateOPEN_INPUT = sdfINPUT.parse(open_temp);

            //Trim minutes
            if(dateOPEN_INPUT.getMinutes()!=0) {
                SimpleDateFormat openTimeFormat = new SimpleDateFormat("h:mm a", Locale.US);
                return openTimeFormat.format(dateOPEN_INPUT);
            }
            else{
                SimpleDateFormat openTimeFormat = new SimpleDateFormat("ha", Locale.US);
                return openTimeFormat.format(dateOPEN_INPUT);
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getCloseHour(int day){
        SimpleDateFormat sdfINPUT = new SimpleDateFormat("H:mm:ss", Locale.US);
        try {

            // Uses the same selection and formatting as getOpenHour, applied to closing times; an
            // index outside 0 to 6 also falls back to Sunday.
            String close_temp = SunClose;
            switch (day){
                case 0: close_temp = SunClose;
                    break;
                case 1: close_temp = MonClose;
                    break;
                case 2: close_temp = TuesClose;
                    break;
                case 3: close_temp = WedClose;
                    break;
                case 4: close_temp = ThursClose;
                    break;
                case 5: close_temp = FriClose;
                    break;
                case 6: close_temp = SatClose;
                    break;
            }
            // A null closing time also reads as "Closed".
            if(close_temp == null)
                return "Closed";
            Date dateCLOSE_INPUT = sdfINPUT.parse(close_temp);
            //Trim minutes
            if(dateCLOSE_INPUT.getMinutes()!=0) {
                SimpleDateFormat openTimeFormat = new SimpleDateFormat("h:mm a", Locale.US);
                return openTimeFormat.format(dateCLOSE_INPUT);
            }
            else{
                SimpleDateFormat openTimeFormat = new SimpleDateFormat("ha", Locale.US);
                return openTimeFormat.format(dateCLOSE_INPUT);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

}
