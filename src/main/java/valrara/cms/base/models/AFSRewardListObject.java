/*
 * Parcelable reward list entries that each expose one associated date.
 */
package valrara.cms.base.models;

import android.os.Parcelable;

import java.util.Date;

public interface AFSRewardListObject extends Parcelable
{
    Date getAssociatedDate();
}
