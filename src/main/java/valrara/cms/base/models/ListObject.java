/*
 * Contract for list entries whose category can be read and replaced by shared list code without
 * knowing the entry's concrete type.
 */
package valrara.cms.base.models;

public interface ListObject
{
    String getCategory();
    void setCategory(String category);
}
