/*
 * Turns a banner code string from "1" to "6" into one screen to open, with a switch that has one
 * case per code. Each case sets the target screen's static Active flag to true and then starts it
 * from the supplied context with an intent flagged clear-top and new-task. Any other code starts
 * nothing and only logs an error.
 */
package valrara.cms.base.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import valrara.cms.base.views.activities.Coupons;
import valrara.cms.base.views.activities.Login;
import valrara.cms.base.views.activities.RecipeLanding;
import valrara.cms.base.views.activities.ShoppingList;
import valrara.cms.base.views.activities.StoreLocator;
import valrara.cms.base.views.activities.WeeklyAdActivity;

/**
 * Will redirect to whatever activities are in it. It uses the clear top flag to make sure the page doesnt stack if they are clicking multiple banners. Do not remove clear top without implementing something else
 */
public class BannerRedirection
{

    public static void redirect(String integer,Context context)
    {
        // Switching on a String throws NullPointerException when the code is null, so callers must
        // pass a non-null value.
        switch(integer)
        {
            case "1" :
            {
                // Active is set before startActivity, so it is already true by the time the screen
                // is launched.
                Coupons.Active=true;
                Intent mainIntent = new Intent(context, Coupons.class);
                // setFlags replaces every flag on the intent, so it has to come before addFlags.
                // In the other order, NEW_TASK would be wiped out.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK lets startActivity work when the context is not an Activity, for
                // example an application context.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            }
                break;
            case "2" :
            { WeeklyAdActivity.Active=true;
                Intent mainIntent = new Intent(context, WeeklyAdActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
        }
                break;
            case "3" :
            { StoreLocator.Active=true;
                Intent mainIntent = new Intent(context, StoreLocator.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
        }
            break;
            case "4" :
            { ShoppingList.Active=true;
                Intent mainIntent = new Intent(context, ShoppingList.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            }
            break;
            case "5" :
            { RecipeLanding.Active=true;
                Intent mainIntent = new Intent(context, RecipeLanding.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            }
            break;
            case "6" :
            {
                Login.Active=true;
                // The intent creation and setFlags share this line, but the order is the same as
                // in the other cases.
                Intent mainIntent = new Intent(context, Login.class);     mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
        }
            break;
            // Codes such as "0", "7" or "" fall here. Nothing is opened and no exception is
            // thrown.
            default:
                Log.e("Banner Redirection","Something weird, tried to redirect to #"+integer);
    }
        }

}
