package valrara.cms.base.models;

/**
 *
 * Helper object to store the calculated percentage and points to next level.
 *
 */
public class AFSRewardProgramHelper
{
    /**
     * Fraction of progress towards the next reward.
     */
    public float percentFill;
    public int pointsToNextReward;
}
