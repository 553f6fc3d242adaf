/*
 * Wraps one line of instruction text in a single public field.
 */
package valrara.cms.base.models;

public class InstructionSTC {
    public String line;

    public InstructionSTC(String line) {
        this.line = line;
    }
}
