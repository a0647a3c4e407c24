package com.dorrator.video;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Service;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrator.data.api.ApiService;
import com.dorrator.data.sync.IVSyncService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import server.ApiServer;

/**
 * Runs the app as a person would on this host: the server stand-in in-process, activities started
 * as the app starts them (results handed back to the activity that asked), the main looper run
 * with the clock until the screen settles, and views found by id name or by their text.
 */
public class AppDriver {

    private static ApiServer sServer;

    private final Deque<Activity> mActivities = new ArrayDeque<>();
    private final Deque<Integer> mRequestCodes = new ArrayDeque<>();
    private final Deque<Intent> mIntents = new ArrayDeque<>();

    /** The server stand-in, started once for the process, with the app's API clients pointed at it. */
    public static ApiServer server() {
        if (sServer == null) {
            try {
                sServer = ApiServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty(ApiService.SERVER_URL_PROPERTY, sServer.url());
        }
        return sServer;
    }

    public AppDriver() {
        server();
    }

    /** Starts an activity as the launcher would, and runs until the screen settles. */
    public Activity start(Intent intent) {
        launch(intent, -1);
        return settle();
    }

    public Activity start(Class<? extends Activity> type) {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity on top. */
    public Activity current() {
        return mActivities.peek();
    }

    private void launch(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            mActivities.push(Robolectric.buildActivity(type, intent).setup().get());
            mRequestCodes.push(requestCode);
            mIntents.push(intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper with the clock (a fifth of a second a step) until, for two seconds, no
     * activity starts or finishes and nothing is due within six seconds; twenty seconds at most.
     */
    public Activity settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 2000) {
            Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle()
                    || (next.toMillis() > 0 && next.toMillis() - SystemClock.uptimeMillis() < 6000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            busy |= startOrFinish();
            if (busy) {
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return current();
    }

    private boolean startOrFinish() {
        Activity top = current();
        if (top != null && top.isFinishing()) {
            mActivities.pop();
            int requestCode = mRequestCodes.pop();
            Intent intent = mIntents.pop();
            if (requestCode >= 0 && current() != null) {
                ShadowActivity finished = shadowOf(top);
                shadowOf(current()).receiveResult(intent, finished.getResultCode(), finished.getResultIntent());
            }
            return true;
        }
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null || started.getComponent() == null) {
            return false;
        }
        ShadowActivity.IntentForResult forResult =
                top != null ? shadowOf(top).getNextStartedActivityForResult() : null;
        launch(started, forResult != null ? forResult.requestCode : -1);
        return true;
    }

    public View find(String idOrText) {
        View root = current().getWindow().getDecorView();
        int id = root.getResources().getIdentifier(idOrText, "id", root.getContext().getPackageName());
        View view = id != 0 ? root.findViewById(id) : null;
        return view != null ? view : findText(root, idOrText);
    }

    private static View findText(View view, String text) {
        if (view.isShown() && view instanceof TextView
                && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public AppDriver type(String id, String text) {
        ((EditText) find(id)).setText(text);
        return this;
    }

    /** Picks the item of a list or spinner whose text is the one given. */
    public AppDriver select(String id, String item) {
        AdapterView<?> list = (AdapterView<?>) find(id);
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.setSelection(i);
            }
        }
        settle();
        return this;
    }

    /** Clicks the view, or the nearest clickable view holding it, then lets the screen settle. */
    public AppDriver click(String idOrText) {
        View view = find(idOrText);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
        return this;
    }

    public AppDriver back() {
        current().onBackPressed();
        settle();
        return this;
    }

    /** Signs in from the phone's sign-in screen, as a person does. */
    public Activity signIn(String email, String account, String password) {
        type("text_username", email).click("btn_next");
        if (account != null) {
            select("spinner_account", account);
        }
        return type("text_password", password).click("btn_login").current();
    }

    /** The visible texts of the screen, one "id: text" line each (an empty field shows its hint). */
    public String screen() {
        StringBuilder out = new StringBuilder();
        print(current().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void print(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText()
                    : textView.getHint() != null ? "(" + textView.getHint() + ")" : "";
            if (text.length() > 0) {
                String id = view.getId() > 0xffffff
                        ? view.getResources().getResourceEntryName(view.getId()) : "-";
                out.append("  ").append(id).append(": ").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Runs the sync last requested for the signed-in account as Android's sync manager does: binds
     * IVSyncService, starts its adapter with the request's extras and waits until it finishes.
     */
    public AppDriver sync() {
        Account account = AccountManager.get(RuntimeEnvironment.getApplication())
                .getAccountsByType(BuildConfig.ACCOUNT_TYPE)[0];
        Bundle extras = ShadowContentResolver.getStatus(account, BuildConfig.AUTHORITY).syncExtras;
        IBinder binder = Robolectric.buildService(IVSyncService.class).create().get()
                .onBind(new Intent("android.content.SyncAdapter"));
        CountDownLatch done = new CountDownLatch(1);
        // The adapter only takes calls from the system, as the sync manager is.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        try {
            ISyncAdapter.Stub.asInterface(binder).startSync(new ISyncContext.Stub() {
                @Override
                public void sendHeartbeat() {
                }

                @Override
                public void onFinished(SyncResult result) {
                    done.countDown();
                }
            }, BuildConfig.AUTHORITY, account, extras != null ? extras : new Bundle());
            done.await(30, TimeUnit.SECONDS);
        } catch (RemoteException | InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            ShadowBinder.reset();
        }
        settle();
        return this;
    }

    /** Lets the app bind the service as on Android: Robolectric hands bindService this service's binder. */
    public static void serve(Class<? extends Service> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                intent.getComponent(), Robolectric.buildService(type, intent).create().get().onBind(intent));
    }
}
