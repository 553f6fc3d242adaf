/*
 * Data-binding variable ids, here 0 for _all and 1 for viewModel.
 */
package valrara.cms.base;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
