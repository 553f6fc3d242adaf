/*
 * Runs order operations against one remote service through a lazily created singleton: creating an
 * order, looking up, adding and removing items, subtotaling, suspending, voiding and tendering. It
 * also posts finished orders to a second service. Every operation except submitOrder needs a
 * bearer token. When none is held, the method first logs in with credentials from string resources
 * and an email from shared preferences, stores the token, and then calls itself again with the
 * same arguments. Operations report (body, null) on success or (null, message) on failure, while
 * login and submitOrder report a Boolean in place of a body. Once set, the token is reused by
 * every later call on the instance.
 */
package valrara.cms.base.repositories;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import valrara.cms.base.R;
import valrara.cms.base.models.SCOItem;
import valrara.cms.base.models.SCOLoginBody;
import valrara.cms.base.models.SCOLoginResponse;
import valrara.cms.base.models.SCOLookupResponse;
import valrara.cms.base.models.SCOOrder;
import valrara.cms.base.models.SCOSubmitBody;
import valrara.cms.base.models.SCOTenderBody;
import valrara.cms.base.models.SCOTenderResponse;
import valrara.cms.base.networks.DAOs.SCOWebService;
import valrara.cms.base.networks.SCOServiceGenerator;
import valrara.cms.base.networks.callbacks.GenericCallback;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SCORepository {
    /**
     * Application kept from the first getInstance call and used to read string resources and
     * shared preferences during login.
     */
    private static Application app;
    /**
     * Service used for login and for every order operation.
     */
    private static SCOWebService webService;
    /**
     * Service used only by submitOrder, which sends no token.
     */
    private static SCOWebService cloudWebService;
    /**
     * Holds "Bearer " plus the login's token, ready to pass as the token argument of each service
     * method. Null means no login has succeeded yet, which makes each operation log in first.
     */
    private String apiToken = null;
    private static SCORepository thisRepo;

    private SCORepository(){
    }

    /**
     * Only the first call builds the instance and both services and stores its Application; later
     * calls return the same instance and ignore their argument. The method is synchronized so two
     * threads racing on the first call cannot build two instances.
     */
    public synchronized static SCORepository getInstance(Application app) {
        if(thisRepo == null) {
            SCORepository.app = app;
            SCORepository.thisRepo = new SCORepository();
            SCORepository.webService = SCOServiceGenerator.createService(" https://sco-env.example/");
            SCORepository.cloudWebService = SCOServiceGenerator.createService("https://webservicesdev.example/");
        }
        return SCORepository.thisRepo;
    }

    /**
     * Logs in and stores the token, then reports (true, null) on success. An HTTP error gives
     * (false, reason phrase) and a transport failure gives (false, localized message). Callers
     * test for a null error and a Boolean object before retrying their own request.
     */
    private void loadAPIToken(final GenericCallback callback){
        SCOLoginBody body = new SCOLoginBody();
        body.externalProviderLogin = app.getString(R.string.sco_provider_email);

        body.externalProviderPassword = app.getString(R.string.sco_provider_pass);
        SharedPreferences sharedPref = app.getSharedPreferences("ConnectPreferences" , Context.MODE_PRIVATE);
        // A user email saved under "SCOEmail" is used when present; otherwise the provider login
        // email from resources is sent in its place.
        body.userToAuthEmail = sharedPref.getString("SCOEmail", app.getString(R.string.sco_provider_email));
        Call<SCOLoginResponse> login = webService.login(body);
        login.enqueue(new Callback<SCOLoginResponse>() {
            @Override
            public void onResponse(Call<SCOLoginResponse> call, Response<SCOLoginResponse> response) {
                // A success status with no body counts as a failed login, so the token stays null.
                if(response.isSuccessful() && response.body() != null){
                    // The prefix is added once here so every request can pass apiToken unchanged.
                    apiToken = "Bearer " + response.body().authToken;
                    callback.handleResponse(true, null);
                } else {
                    callback.handleResponse(false, response.message());
                    // Logging comes after the callback, so whatever the callback does runs before
                    // the message is logged.
                    Log.d("SCORepo", response.message());
                }
            }

            @Override
            public void onFailure(Call<SCOLoginResponse> call, Throwable t) {
                callback.handleResponse(false, t.getLocalizedMessage());
                Log.d("SCORepo", String.valueOf(t.getMessage()));
            }
        });
    }

    public void createOrder(final String storeNumber, final String loyalty, final GenericCallback cb){
        // With no token, log in first and then call this method again with the same arguments. If
        // the login fails, cb gets the login's error. Several calls made before the first login
        // returns will each start their own login.
        if(apiToken == null){
            loadAPIToken(new GenericCallback() {
                @Override
                public <T> void handleResponse(T object, String error) {
                    // The error is checked together with the Boolean type; a (false, message)
                    // result is passed on to the caller instead of a retry.
                    if(error == null && object instanceof Boolean) {
                        createOrder(storeNumber, loyalty, cb);
                    } else {
                        cb.handleResponse(null, error);
                    }
                }
            });
        } else {
            // The order body is built only once a token exists, so a retry after login builds it
            // afresh from the same storeNumber and loyalty.
            SCOOrder order = new SCOOrder();
            order.storeNumber = storeNumber;
            order.loyalty = loyalty;
            Call<SCOOrder> create = webService.createOrder(order, apiToken);
            create.enqueue(new Callback<SCOOrder>() {
                @Override
                public void onResponse(Call<SCOOrder> call, Response<SCOOrder> response) {
                    // A success status with a null body goes to the error branch with the reason
                    // phrase, so callers never receive (null, null) from this branch.
                    if(response.isSuccessful() && response.body() != null){
                        cb.handleResponse(response.body(), null);
                    } else {
                        cb.handleResponse(null, response.message());
                    }
                }

                @Override
                public void onFailure(Call<SCOOrder> call, Throwable t) {
                    // A transport failure passes on the throwable's message, which may itself be
                    // null.
                    cb.handleResponse(null, t.getMessage());
                }
            });
        }
    }

    /**
     * Uses the same login-then-retry pattern as createOrder. On success the callback receives the
     * SCOLookupResponse for itemCode at storeNumber.
     */
    public void getItem(final String storeNumber, final String itemCode, final GenericCallback callback){
        if(apiToken == null){
            loadAPIToken(new GenericCallback() {
                @Override
                public <T> void handleResponse(T object, String error) {
                    if(error == null && object instanceof Boolean) {
                        getItem(storeNumber, itemCode, callback);
                    } else {
                        callback.handleResponse(null, error);
                    }
                }
            });
        } else {
            // The store number, item code and token go to the service as separate arguments; no
            // request body is built.
            Call<SCOLookupResponse> item = webService.getItem(storeNumber, itemCode, apiToken);
            item.enqueue(new Callback<SCOLookupResponse>() {
                @Override
                public void onResponse(Call<SCOLookupResponse> call, Response<SCOLookupResponse> response) {
                    if(response.isSuccessful() && response.body() != null){
                        callback.handleResponse(response.body(), null);
                    } else {
                        callback.handleResponse(null, response.message());
                    }
                }

                @Override
                public void onFailure(Call<SCOLookupResponse> call, Throwable t) {
                    callback.handleResponse(null, t.getMessage());
                }
            });
        }
    }

    /**
     * Sends the item as the request body and returns the updated SCOOrder. Unlike the other
     * operations, it maps some server errors to short keywords that callers can compare against.
     */
    public void addItemToOrder(final SCOItem item, final GenericCallback callback){
        if(apiToken == null){
            loadAPIToken(new GenericCallback() {
                @Override
                public <T> void handleResponse(T object, String error) {
                    if(error == null && object instanceof Boolean) {
                        addItemToOrder(item, callback);
                    } else {
                        callback.handleResponse(null, error);
                    }
                }
            });
        } else {
            Call<SCOOrder> addItem = webService.addItemToOrder(item, apiToken);
            addItem.enqueue(new Callback<SCOOrder>() {
                @Override
                public void onResponse(Call<SCOOrder> call, Response<SCOOrder> response) {
                    if(response.isSuccessful() && response.body() != null){
                        callback.handleResponse(response.body(), null);
                    } else {
                        // Each check looks for a lowercased keyword in the error body, and the
                        // first match wins. For example, "Item needs WEIGHT and Quantity"
                        // lowercases to contain "weight", so the callback gets "Weight" even
                        // though "quantity" also appears. A missing error body or one with none of
                        // the three words falls back to the HTTP reason phrase.
                        try {
                            // The error body can only be read once
                            String errorText = response.errorBody() != null ? response.errorBody().string().toLowerCase() : null;
                            if (errorText != null && errorText.contains("weight")) {
                                callback.handleResponse(null, "Weight");
                            } else if (errorText != null && errorText.contains("quantity")){
                                callback.handleResponse(null, "Quantity");
                            } else if (errorText != null && errorText.contains("birthday")) {
                                callback.handleResponse(null, "Birthday");
                            } else {
                                callback.handleResponse(null, response.message());
                            }
                        } catch (IOException ex){
                            ex.printStackTrace();
                            callback.handleResponse(null, response.message());
                        }
                    }
                }
                @Override
                public void onFailure(Call<SCOOrder> call, Throwable t) {
                    callback.handleResponse(null, t.getMessage());
                }
            });
        }
    }

    /**
     * Same login-then-retry pattern. The whole SCOItem is sent as the body and the updated
     * SCOOrder is returned on success.
     */
    public void deleteItemFromOrder(final SCOItem item, final GenericCallback callback){
        if(apiToken == null){
            loadAPIToken(new GenericCallback() {
                @Override
                public <T> void handleResponse(T object, String error) {
                    if(error == null && object instanceof Boolean) {
                        deleteItemFromOrder(item, callback);
                    } else {
                        callback.handleResponse(null, error);
                    }
                }
            });
        } else {
            Call<SCOOrder> deleteItem = webService.deleteItemFromOrder(item, apiToken);
            deleteItem.enqueue(new Callback<SCOOrder>() {
                @Override
                public void onResponse(Call<SCOOrder> call, Response<SCOOrder> response) {
                    if(response.isSuccessful() && response.body() != null){
                        callback.handleResponse(response.body(), null);
                    } else {
                        callback.handleResponse(null, response.message());
                    }
                }

                @Override
                public void onFailure(Call<SCOOrder> call, Throwable t) {
                    callback.handleResponse(null, t.getMessage());
                }
            });
        }
    }

    /**
     * Same login-then-retry pattern. The callback receives an SCOTenderResponse instead of an
     * SCOOrder.
     */
    public void finalizeOrder(final String orderId, final String tender, final GenericCallback callback){
        if(apiToken == null){
            loadAPIToken(new GenericCallback() {
                @Override
                public <T> void handleResponse(T object, String error) {
                    if(error == null && object instanceof Boolean) {
                        finalizeOrder(orderId, tender, callback);
                    } else {
                        callback.handleResponse(null, error);
                    }
                }
            });
        } else {
            // The tender body carries only the order id and tender string given by the caller.
            SCOTenderBody item = new SCOTenderBody();
            item.orderId = orderId;
            item.tender = tender;
            Call<SCOTenderResponse> finalizeOrder = webService.finalizeOrder(item, apiToken);
            finalizeOrder.enqueue(new Callback<SCOTenderResponse>() {
                @Override
                public void onResponse(Call<SCOTenderResponse> call, Response<SCOTenderResponse> response) {
                    if(response.isSuccessful() && response.body() != null){
                        callback.handleResponse(response.body(), null);
                    } else {
                        callback.handleResponse(null, response.message());
                    }
                }

                @Override
                public void onFailure(Call<SCOTenderResponse> call, Throwable t) {
                    callback.handleResponse(null, t.getMessage());
                }
            });
        }
    }

    /**
     * Same login-then-retry pattern. The order is identified by an SCOItem whose only field set
     * here is orderId.
     */
    public void subtotalOrder(final String orderId, final GenericCallback callback){
        if(apiToken == null){
            loadAPIToken(new GenericCallback() {
                @Override
                public <T> void handleResponse(T object, String error) {
                    if(error == null && object instanceof Boolean) {
                        subtotalOrder(orderId, callback);
                    } else {
                        callback.handleResponse(null, error);
                    }
                }
            });
        } else {
            SCOItem item = new SCOItem();
            item.orderId = orderId;
            // The reply is the order as the service returns it after subtotaling, passed to the
            // callback unchanged.
            Call<SCOOrder> subtotalOrder = webService.subTotalOrder(item, apiToken);
            subtotalOrder.enqueue(new Callback<SCOOrder>() {
                @Override
                public void onResponse(Call<SCOOrder> call, Response<SCOOrder> response) {
                    if(response.isSuccessful() && response.body() != null){
                        callback.handleResponse(response.body(), null);
                    } else {
                        callback.handleResponse(null, response.message());
                    }
                }

                @Override
                public void onFailure(Call<SCOOrder> call, Throwable t) {
                    callback.handleResponse(null, t.getMessage());
                }
            });
        }
    }

    /**
     * Built like subtotalOrder: an SCOItem holding just orderId, the stored token, and the
     * resulting SCOOrder on success.
     */
    public void suspendOrder(final String orderId, final GenericCallback callback){
        if(apiToken == null){
            loadAPIToken(new GenericCallback() {
                @Override
                public <T> void handleResponse(T object, String error) {
                    if(error == null && object instanceof Boolean) {
                        suspendOrder(orderId, callback);
                    } else {
                        callback.handleResponse(null, error);
                    }
                }
            });
        } else {
            SCOItem item = new SCOItem();
            item.orderId = orderId;
            Call<SCOOrder> suspendOrder = webService.suspendOrder(item, apiToken);
            suspendOrder.enqueue(new Callback<SCOOrder>() {
                @Override
                public void onResponse(Call<SCOOrder> call, Response<SCOOrder> response) {
                    if(response.isSuccessful() && response.body() != null){
                        callback.handleResponse(response.body(), null);
                    } else {
                        callback.handleResponse(null, response.message());
                    }
                }

                @Override
                public void onFailure(Call<SCOOrder> call, Throwable t) {
                    callback.handleResponse(null, t.getMessage());
                }
            });
        }
    }

    /**
     * Built like subtotalOrder and suspendOrder, with the SCOItem holding only orderId. The
     * service's voidOrder receives the token, and its SCOOrder reply is passed on unchanged.
     */
    public void voidOrder(final String orderId, final GenericCallback callback){
        if(apiToken == null){
            loadAPIToken(new GenericCallback() {
                @Override
                public <T> void handleResponse(T object, String error) {
                    if(error == null && object instanceof Boolean) {
                        voidOrder(orderId, callback);
                    } else {
                        callback.handleResponse(null, error);
                    }
                }
            });
        } else {
            SCOItem item = new SCOItem();
            item.orderId = orderId;
            Call<SCOOrder> voidOrder = webService.voidOrder(item, apiToken);
            voidOrder.enqueue(new Callback<SCOOrder>() {
                @Override
                public void onResponse(Call<SCOOrder> call, Response<SCOOrder> response) {
                    if(response.isSuccessful() && response.body() != null){
                        callback.handleResponse(response.body(), null);
                    } else {
                        callback.handleResponse(null, response.message());
                    }
                }

                @Override
                public void onFailure(Call<SCOOrder> call, Throwable t) {
                    callback.handleResponse(null, t.getMessage());
                }
            });
        }
    }

    /**
     * Posts to the second service with no token and no login step, so it works whether or not
     * apiToken is set.
     */
    public void submitOrder(final SCOSubmitBody body, final GenericCallback callback){
        Call<Void> submit = cloudWebService.submitOrder(body);
        submit.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The response type is Void, so only the status is checked. The callback gets true
                // or false plus a message, never a body.
                if(response.isSuccessful()){
                    callback.handleResponse(true, null);
                } else {
                    callback.handleResponse(false, response.message());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.handleResponse(false, t.getLocalizedMessage());
            }
        });
    }

}
