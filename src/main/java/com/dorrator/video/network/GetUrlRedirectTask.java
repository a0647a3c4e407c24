/*
 * Resolves one redirect hop on a background thread: it requests the given URL with a bearer token,
 * without following redirects, and reads the Location header. In onPostExecute the listener gets
 * that URL on the main thread; if there is no Location header or the request fails, it gets the
 * input unchanged.
 */
package com.dorrator.video.network;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class GetUrlRedirectTask extends AsyncTask<String, Void, String> {
    private static final String TAG = GetUrlRedirectTask.class.getSimpleName();

    public interface OnRedirectUrlListener {
        void onRedirectComplete(String redirectUrl);
    }

    private OnRedirectUrlListener mListener;
    private String mToken;

    public GetUrlRedirectTask(OnRedirectUrlListener listener, String token) {
        mListener = listener;
        mToken = token;
    }

    @Override
    protected String doInBackground(String... path) {
        // Only the first argument is used, and it is also the fallback result.
        String redirectPath = path[0];

        try {
            URL url = new URL(redirectPath);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Authorization", "Bearer " + mToken);
            // With redirect following off, the connection sees the 3xx response itself along with
            // its Location header; getHeaderField is what sends the request.
            connection.setInstanceFollowRedirects(false);

            String redirectTmpPath = connection.getHeaderField("Location");
            connection.disconnect();

            if(redirectTmpPath != null) {
                redirectPath = redirectTmpPath;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return redirectPath;
    }

    @Override
    protected void onPostExecute(String redirectPath) {
        super.onPostExecute(redirectPath);

        if(mListener != null)
            mListener.onRedirectComplete(redirectPath);
    }
}
