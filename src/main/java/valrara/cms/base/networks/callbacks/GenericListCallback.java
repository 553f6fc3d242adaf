/*
 * List counterpart of GenericCallback: a result list or error string.
 */
package valrara.cms.base.networks.callbacks;

import java.util.List;

public interface GenericListCallback {
  <T> void handleListResponse(List<T> resultList, String error);

}
