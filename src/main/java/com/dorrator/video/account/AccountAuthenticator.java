/*
 * Implements the Android account authenticator for a single account type. addAccount,
 * confirmCredentials and updateCredentials answer with a bundle holding an intent for a login
 * activity, and the system launches that activity. getAuthToken returns the token cached in
 * AccountManager, first refreshing it over the network through renewToken when it is missing or
 * UserAccountManager reports it expired, and returns a login intent if still no token exists.
 * Incoming account and token types are checked against the injected account type and authority,
 * and a failed check returns the exception's failure bundle. A Handler created in the constructor
 * shows a toast when a second account is refused.
 */
package com.dorrator.video.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorrator.data.api.ApiService;
import com.dorrator.data.model.response.AuthenticationResponse;
import com.dorrator.video.R;
import com.dorrator.video.exception.AuthenticatorException;
import com.dorrator.video.exception.UnsupportedAccountTypeException;
import com.dorrator.video.exception.UnsupportedAuthTokenTypeException;
import com.dorrator.video.managers.UserAccountManager;
import com.dorrator.video.ui.mobile.activity.LoginActivity;
import com.dorrator.video.ui.tv.activity.TVLoginActivity;
import com.dorrator.video.utils.DeviceUtils;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AccountAuthenticator extends AbstractAccountAuthenticator {
	
	  /**
	   * Keys for the extras put on login intents; the same keys must be read by the login
	   * activities.
	   */
	  public static final String KEY_ACCOUNT = "account";
	  public static final String KEY_REQUIRED_FEATURES = "requiredFeatures";
	  public static final String KEY_AUTH_TOKEN_TYPE = "authTokenType";
	  public static final String KEY_LOGIN_OPTIONS = "loginOptions";
		
	  private static final String TAG = AccountAuthenticator.class.getSimpleName();

	  private Context mContext;
	  private AccountManager mAccountManager;
	  private UserAccountManager mUserAccountManager;
	  private String mAccountType;
	  /**
	   * Holds the only auth token type that validateAuthTokenType accepts.
	   */
	  private String mAuthority;
	  private Handler mHandler;

	  @Inject
	  public AccountAuthenticator(Context context, AccountManager accountManager, UserAccountManager userAccountManager, String accountType, String authority) {
	    super(context);
		  
	    // The application context is what both the toasts and the login intents are built from.
	    mContext = context.getApplicationContext();
	    mAccountManager = accountManager;
	    mUserAccountManager = userAccountManager;
	    mAccountType = accountType;
	    mAuthority = authority;

	    // A no-argument Handler binds to the looper of the thread that builds this object. The
	    // service injects it in onCreate, which runs on the main thread, so toasts can be posted
	    // here from the binder threads that call addAccount.
	    mHandler = new Handler();
	  }
	  
	  @Override
	  public Bundle addAccount(final AccountAuthenticatorResponse response,
	      String accountType, String authTokenType, String[] requiredFeatures, Bundle options)
	  		throws NetworkErrorException {
		Intent intent = null;
	    final Bundle result = new Bundle();
	    
	    // check if multi or single
	    final Account[] accAll = mAccountManager.getAccountsByType(mAccountType);
	    // The count uses mAccountType, not the requested type. For example, with
	    // multiaccount_support false and one account already stored, the result carries
	    // ERROR_CODE_UNSUPPORTED_OPERATION and a message, but no intent.
	    if (!mContext.getResources().getBoolean(R.bool.multiaccount_support) && accAll.length >= 1) {
		    result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION);
		    final String message = mContext.getString(R.string.error_auth_unsupported_multiaccount);
		    result.putString(AccountManager.KEY_ERROR_MESSAGE, message);
		    // Posts the toast to the main-thread handler, because this method is not running on a
		    // looper thread.
		    mHandler.post(new Runnable() {
	        @Override
	        public void run() {
		        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	        }
		    });
	    } else {
		    try {
			    // The type check runs only once the multi-account rule has passed; on a mismatch,
			    // the exception's failure bundle is returned as the result.
			    validateAccountType(accountType);
		    } catch (AuthenticatorException ae) {
			    ae.printStackTrace();
			    return ae.getFailureBundle();
		    }
		    
		    // Picks the TV login screen on direct-to-TV devices and the mobile one otherwise.
		    if (DeviceUtils.isDirectToTV(mContext)) {
			    intent = new Intent(mContext, TVLoginActivity.class);
		    } else {
		   	  intent = new Intent(mContext, LoginActivity.class);
		    }
		    
		    intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
		    intent.putExtra(KEY_AUTH_TOKEN_TYPE, authTokenType);
		    intent.putExtra(KEY_REQUIRED_FEATURES, requiredFeatures);
		    intent.putExtra(KEY_LOGIN_OPTIONS, options);
		    // Marks this as the create flow; getAuthToken sends "action_update_expired_token"
		    // under the same key instead.
		    intent.putExtra("extra_action", "action_create");
	    setIntentFlags(intent);
		    // With KEY_INTENT in the result, AccountManager starts the login activity rather than
		    // finishing the request.
		    result.putParcelable(AccountManager.KEY_INTENT, intent);
	     }
	    return result;
	  }

	  /**
	   * {@inheritDoc}
	   */
	  @Override
	  public Bundle confirmCredentials(AccountAuthenticatorResponse response,
	      Account account, Bundle options) throws NetworkErrorException {
	    try {
	      validateAccountType(account.type);
	    } catch (AuthenticatorException ae) {
	      ae.printStackTrace();
	      return ae.getFailureBundle();
	    }

	    Intent intent = null;

      if (DeviceUtils.isDirectToTV(mContext)) {
	      intent = new Intent(mContext, TVLoginActivity.class);
      } else {
       	intent = new Intent(mContext, LoginActivity.class);
      }

	    intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
	    // The account goes under KEY_ACCOUNT here, while getAuthToken's fallback passes it as
	    // "extra_account".
	    intent.putExtra(KEY_ACCOUNT, account);
	    intent.putExtra(KEY_LOGIN_OPTIONS, options);

      setIntentFlags(intent);

	    final Bundle bundle = new Bundle();
	    bundle.putParcelable(AccountManager.KEY_INTENT, intent);

	    return bundle;
	  }

	  @Override
	  public Bundle editProperties(AccountAuthenticatorResponse response,
	      String accountType) {
	    return null;
	  }

	  @Override
	  public Bundle getAuthToken(final AccountAuthenticatorResponse response,
	      Account account, String authTokenType, Bundle options)
	      throws NetworkErrorException {

	    // Checks both the account type and the token type; the token type must equal mAuthority
	    // exactly.
	    try {
	      validateAccountType(account.type);
	      validateAuthTokenType(authTokenType);
	    } catch (AuthenticatorException ae) {
	      ae.printStackTrace();
	      return ae.getFailureBundle();
	    }

      // peekAuthToken reads only the cached token and makes no network call.
      String authToken = mAccountManager.peekAuthToken(account, authTokenType);
	    // If we get an authToken - we return it
	    if (!TextUtils.isEmpty(authToken)) {
        // Check if authToken has expired
			  if (mUserAccountManager.isTokenExpired(account)) {
				  // The token is expired, so the method refreshes it and reads the cache again.
				  // The second read returns whatever is stored after the refresh attempt.
				  try {
					  renewToken(mAccountManager, account);
					  authToken = mAccountManager.peekAuthToken(account, authTokenType);
				  } catch (IOException e) {
					  // Network failures during refresh surface to the caller as
					  // NetworkErrorException.
					  throw new NetworkErrorException();
				  }
			  }
	    } else {
        // With no cached token, a refresh using the stored refresh token is always attempted
        // before asking the user to log in.
        try {
	        renewToken(mAccountManager, account);
			    authToken = mAccountManager.peekAuthToken(account, authTokenType);
        } catch (IOException e) {
          throw new NetworkErrorException();
        }
      }

	    // Any non-null token, refreshed or not, is returned along with the account name and
	    // mAccountType.
	    if (authToken != null) {
	      final Bundle result = new Bundle();
	      result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
	      result.putString(AccountManager.KEY_ACCOUNT_TYPE, mAccountType);
	      result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
	      return result;
	    }

	    // If we get here, no token could be obtained - so we need to
	    // re-prompt the user for their credentials via the LoginActivity.

		  Intent intent = new Intent(mContext, LoginActivity.class);
	    // Sends the user back to LoginActivity carrying the "action_update_expired_token" action
	    // and the account, so the user can sign in again.
	    intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
	    intent.putExtra(KEY_AUTH_TOKEN_TYPE, authTokenType);
	    intent.putExtra(KEY_LOGIN_OPTIONS, options);
	    intent.putExtra("extra_account", account);
	    intent.putExtra("extra_action", "action_update_expired_token");
	    final Bundle bundle = new Bundle();
	    bundle.putParcelable(AccountManager.KEY_INTENT, intent);
	    return bundle;
	  }

	  @Override
	  public String getAuthTokenLabel(String authTokenType) {
	    return null;
	  }

	  @Override
	  public Bundle updateCredentials(AccountAuthenticatorResponse response,
	      Account account, String authTokenType, Bundle options)
	      throws NetworkErrorException {

		  Intent intent = new Intent(mContext, LoginActivity.class);
		  intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
      intent.putExtra(KEY_ACCOUNT, account);
      intent.putExtra(KEY_AUTH_TOKEN_TYPE, authTokenType);
      intent.putExtra(KEY_LOGIN_OPTIONS, options);

      setIntentFlags(intent);

      final Bundle bundle = new Bundle();
      bundle.putParcelable(AccountManager.KEY_INTENT, intent);
      return bundle;
	  }

	  /**
	   * {@inheritDoc}
	   */
	  @Override
	  public Bundle hasFeatures(AccountAuthenticatorResponse response,
	      Account account, String[] features) throws NetworkErrorException {
	    final Bundle result = new Bundle();
	    // Reports true for every requested feature list without inspecting it.
	    result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
	    return result;
	  }

	  /**
	   * The flags give the login activity its own task and keep it out of recents.
	   */
	  private void setIntentFlags(Intent intent) {
		  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		  intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
	  }
	  
	  /**
		 * Validates account type
		 * @param accountType
		 * @throws UnsupportedAccountTypeException
		 */
	  private void validateAccountType(String accountType) throws UnsupportedAccountTypeException {
	    // A null type is rejected as well as any type different from mAccountType.
	    if (null == accountType || !accountType.equals(mAccountType)) {
	      throw new UnsupportedAccountTypeException();
	    }
	  }

	  /**
	   * Validates auth token type
	   * @param authTokenType
	   * @throws UnsupportedAuthTokenTypeException
	   */
	  private void validateAuthTokenType(String authTokenType) throws UnsupportedAuthTokenTypeException {
		  // Only an exact match with mAuthority passes.
		  if (!authTokenType.equals(mAuthority)) {
		    throw new UnsupportedAuthTokenTypeException();
		  }
	  }

  /**
   * Renews access token when it's expired after refreshing it with refresh token
   * @param accountManager instance of AccountManager
   * @param account instance of Account
   * @throws IOException
   */
  private void renewToken(AccountManager accountManager, Account account) throws IOException {
	  // The stored refresh token is the only credential sent to the server.
	  String refreshToken = mUserAccountManager.getRefreshToken(account);
	  OkHttpClient client = new OkHttpClient.Builder().build();
	  // A new OkHttp client and Retrofit service are built on every refresh. The base URL comes
	  // from the ApiService.SERVER_URL_PROPERTY system property, falling back to a built-in
	  // default.
	  ApiService basicService = new Retrofit.Builder().baseUrl(System.getProperty(ApiService.SERVER_URL_PROPERTY, "https://api.videoplatform.example/")).client(client).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
	  // The first argument is the grant type, "refresh_token".
	  Call<AuthenticationResponse> service = basicService.refreshToken("refresh_token", refreshToken);
	  // execute() is synchronous, so the calling thread blocks until the server replies; an
	  // IOException propagates to getAuthToken.
	  Response<AuthenticationResponse> response = service.execute();
	  AuthenticationResponse resp = response.body();
	  // A non-2xx reply or an empty body returns without touching the stored credentials, so the
	  // caller re-reads the previous token.
	  if (!response.isSuccessful() || resp == null) {
		  return;
	  }
	  // Stores the new access and refresh tokens together with their creation time and lifetime
	  // through UserAccountManager.
	  mUserAccountManager.updateAccountCredentials(account.name, resp.getAccessToken(), resp.getRefreshToken(),
			  resp.getCreatedAt(), resp.getExpiresIn());
  }
}
