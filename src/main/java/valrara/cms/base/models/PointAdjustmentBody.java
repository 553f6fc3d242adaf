/*
 * Holds a points value as a string in its single public field.
 */
package valrara.cms.base.models;

public class PointAdjustmentBody {
    public String points;
}
