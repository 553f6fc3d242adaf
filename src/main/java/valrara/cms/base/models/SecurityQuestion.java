/*
 * Exposes a question and a FrqShopper string through getters only; the class itself sets neither
 * field.
 */
package valrara.cms.base.models;

public class SecurityQuestion {
    String Question;
    String FrqShopper;

    public String getQuestion()
    {
        return this.Question;
    }

    public String getFrqShopper()
    {
        return this.FrqShopper;
    }
}
