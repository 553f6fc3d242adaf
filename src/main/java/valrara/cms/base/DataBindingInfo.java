/*
 * Empty class with only a no-argument constructor and no state.
 */
package valrara.cms.base;

public class  DataBindingInfo {
  public  DataBindingInfo() {
  }
}
