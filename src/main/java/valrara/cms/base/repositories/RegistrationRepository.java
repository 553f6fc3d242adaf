/*
 * Holds one repository that keeps the Application and API token captured by the first getInstance
 * call, which must run before any load method. Each load method runs a WebService fetch in an
 * AsyncTask background thread. It then hands the list to the GenericListCallback in onPostExecute.
 * The error argument is always null, so callers can detect failure only by a null list.
 */
package valrara.cms.base.repositories;

import android.app.Application;
import android.os.AsyncTask;

import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.ValraRaAPIAccountDetails;
import valrara.cms.base.models.Charity;
import valrara.cms.base.models.EmailProgram;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.networks.callbacks.GenericListCallback;
import valrara.cms.base.utils.ValraRaAPI;

import java.util.ArrayList;
import java.util.List;

public class RegistrationRepository {
  private static RegistrationRepository thisRepo;
  private static Application application;
  private static String apiToken;

  public static synchronized RegistrationRepository getInstance(Application app) {
    if (thisRepo == null) {
      application = app;
      thisRepo = new RegistrationRepository();
      // The token is read only once; because thisRepo is never reset, a null token stays null for
      // the life of the process.
      apiToken = ValraRaAPI.getToken(app.getApplicationContext());
    }

    return thisRepo;
  }

  private RegistrationRepository(){

  }

  public void loadCharities(final GenericListCallback callback){

    new AsyncTask<Void, Void, List<Charity>>() {
      @Override
      protected List<Charity> doInBackground(Void... params) {
        return WebService.fetchCharities(application.getApplicationContext());
      }

      @Override
      protected void onPostExecute(List<Charity> result) {
        super.onPostExecute(result);
        // The result is passed on unchanged, even when it is null or empty.
        callback.handleListResponse(result, null);
      }
    }.execute();
  }

  public void loadEmailPrograms(final GenericListCallback callback){
    new AsyncTask<Void, Void, List<EmailProgram>>() {
      @Override
      protected List<EmailProgram> doInBackground(Void... params) {
        // With no token, no network call is made and the callback receives null.
        if (apiToken != null) {
          List<EmailProgram> programList = WebService.valraraAPIFetchEmailPrograms(application.getApplicationContext(), apiToken);
          ValraRaAPIAccountDetails accountDetails = WebService.valraraAPIGetUserInformation(application.getApplicationContext(), SQLDbHelper.getDbHelper(application.getApplicationContext()).getFrqShopperNum(), apiToken);
          List<String> subscriptions = new ArrayList<>();

          if (programList != null) {
            for (EmailProgram emailProgram: programList) {
              // Every program defaults to opted out, which is the result when the account details
              // or their subscription list are missing.
              emailProgram.optoutemail = true;
            }
          }

          if (accountDetails != null && accountDetails.UserEmailSubscriptions != null) {
            for (int i = 0; i < accountDetails.UserEmailSubscriptions
                .size(); i++) {
              // An entry whose ID cannot be read is skipped without stopping the loop over the
              // others.
              try {
                subscriptions.add(accountDetails.UserEmailSubscriptions
                    .get(i).EmailSubscriptionID);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }

            if (programList != null && programList.size() > 0) {
              for (EmailProgram emailProgram: programList) {
                // For example, with subscriptions [A, C] and programs A, B, C, optoutemail becomes
                // false, true, false.
                emailProgram.optoutemail = !subscriptions.contains(emailProgram.EmailSubscriptionID);
              }
            }
          }

          return programList;
        } else {
          return null;
        }
      }

      @Override
      protected void onPostExecute(List<EmailProgram> result) {
        super.onPostExecute(result);
          // Both branches deliver the same result with a null message.
          if (result != null) {
              callback.handleListResponse(result, null);
          } else {
              callback.handleListResponse(null, null);
          }
      }
    }.execute();
  }

  public void loadSecurityQuestions(final GenericListCallback callback){
    new AsyncTask<Void, Void, List<String>>() {
          @Override
          protected List<String> doInBackground(Void... params) {
              List<String> result = WebService.valraraAPIFetchSecurityQuestions(application.getApplicationContext(), apiToken, null);
              return result;
          }

          @Override
          protected void onPostExecute(List<String> result) {
              super.onPostExecute(result);
              // An empty list is reported the same way as a failed fetch: a null list.
              if (result != null && !result.isEmpty()) {
                  callback.handleListResponse(result, null);
              } else {
                  callback.handleListResponse(null, null);
              }
          }
      }.execute();
  }
}
