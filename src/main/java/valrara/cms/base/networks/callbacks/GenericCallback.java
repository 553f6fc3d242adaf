/*
 * Callback taking either a result object or an error string.
 */
package valrara.cms.base.networks.callbacks;

public interface GenericCallback {
  <T> void handleResponse(T responseObj, String error);
}
