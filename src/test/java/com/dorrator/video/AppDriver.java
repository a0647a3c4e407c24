package com.dorrator.video;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SyncResult;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.app.JobIntentService;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrator.data.api.ApiService;
import com.dorrator.data.sync.IVSyncService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;

/**
 * Runs the app as a person would on this host: the server stand-in in-process, activities started
 * as the app starts them (results handed back to the activity that asked), the main looper run
 * with the clock until the screen settles, what Android does beside the app meanwhile (its
 * services, queued jobs and requested syncs), and views found by id name or by their text.
 */
public class AppDriver {

    private static ApiServer sServer;

    private final Deque<Activity> mActivities = new ArrayDeque<>();
    private final Deque<Integer> mRequestCodes = new ArrayDeque<>();
    private final Deque<Intent> mIntents = new ArrayDeque<>();
    private final Deque<ActivityController<? extends Activity>> mControllers = new ArrayDeque<>();
    private final List<String> mHandedOn = new ArrayList<>();

    /** The server stand-in of this test, with the app's API clients pointed at it. */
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

    /**
     * A driver for one test, which is a fresh process: what the app keeps per process starts empty,
     * and the server stand-in starts anew from its data, so what other tests posted can't show.
     */
    public AppDriver() {
        if (sServer != null) {
            sServer.stop();
            sServer = null;
        }
        server();
        // Robolectric's file system reports no free space; the app checks it before downloading.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        try {
            Field adapter = IVSyncService.class.getDeclaredField("sSyncAdapter");
            adapter.setAccessible(true);
            adapter.set(null, null);
            Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((Map<?, ?>) enqueuers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
            // The screen it covers is paused and stopped, as Android does.
            if (!mControllers.isEmpty()) {
                mControllers.peek().pause().stop();
            }
            mControllers.push(Robolectric.buildActivity(type, intent).setup());
            mActivities.push(mControllers.peek().get());
            mRequestCodes.push(requestCode);
            mIntents.push(intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper with the clock (a fifth of a second a step) until, for two seconds, no
     * activity starts or finishes and nothing is due within six seconds; twenty seconds at most, of
     * real time or of the clock (a playing player never settles).
     */
    public Activity settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        long clockEnd = SystemClock.uptimeMillis() + 20000;
        while (System.currentTimeMillis() < end && SystemClock.uptimeMillis() < clockEnd
                && System.currentTimeMillis() - quietSince < 2000) {
            Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle()
                    || (next.toMillis() > 0 && next.toMillis() - SystemClock.uptimeMillis() < 6000);
            if (step() || busy) {
                quietSince = System.currentTimeMillis();
            }
        }
        return current();
    }

    /**
     * Runs the main looper with the clock for a fifth of a second, then starts or finishes an
     * activity, takes the services' stops, and runs the queued jobs and, once no activity starts or
     * finishes, the requested syncs (the sync manager starts them a moment later), as Android
     * would; true if an activity started or finished.
     */
    private boolean step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        if (current() != null) {
            // A frame: drawing asks each view to compute its scroll, as a pager's change of page needs.
            first(current().getWindow().getDecorView(), view -> {
                view.computeScroll();
                return false;
            });
        }
        boolean changed = startOrFinish();
        services().takeStops();
        runJobs();
        if (!changed) {
            runSyncs();
        }
        pause();
        return changed;
    }

    /** Lets the app's other threads, such as its network calls, run a little. */
    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private boolean startOrFinish() {
        Activity top = current();
        if (top != null && top.isFinishing()) {
            mActivities.pop();
            // A finished activity is paused, stopped and destroyed, as Android does.
            mControllers.pop().pause().stop().destroy();
            int requestCode = mRequestCodes.pop();
            Intent intent = mIntents.pop();
            if (current() == null || current().isFinishing()) {
                return true;
            }
            // The screen beneath is started again, given the result, and resumed.
            mControllers.peek().restart();
            if (requestCode >= 0) {
                ShadowActivity finished = shadowOf(top);
                shadowOf(current()).receiveResult(intent, finished.getResultCode(), finished.getResultIntent());
            }
            mControllers.peek().resume();
            return true;
        }
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null) {
            return false;
        }
        ShadowActivity.IntentForResult forResult =
                top != null ? shadowOf(top).getNextStartedActivityForResult() : null;
        if (started.getComponent() == null || !started.getComponent().getPackageName()
                .equals(RuntimeEnvironment.getApplication().getPackageName())) {
            handOn(started);
            return false;
        }
        launch(started, forResult != null ? forResult.requestCode : -1);
        return true;
    }

    /** Keeps what an activity of another app (a browser, the share sheet) is handed, as it would open. */
    private void handOn(Intent intent) {
        Intent chosen = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Intent shown = Intent.ACTION_CHOOSER.equals(intent.getAction()) && chosen != null ? chosen : intent;
        Object what = shown.getData() != null ? shown.getData() : shown.getStringExtra(Intent.EXTRA_TEXT);
        mHandedOn.add(shown.getAction() + (what != null ? " " + what : ""));
    }

    /** What the app handed on to other apps since last asked: each one's action, and its address or the text shared. */
    public List<String> takeHandedOn() {
        List<String> handedOn = new ArrayList<>(mHandedOn);
        mHandedOn.clear();
        return handedOn;
    }

    /**
     * The view with this id name, or else this text, hint (a field) or content description (an
     * image button): one on the screen first (not on a pager's page beside it), else one shown; in
     * the dialog that shows, if one does, then in the open drawer, before the activity.
     */
    public View find(String idOrText) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), idOrText) : null;
        DrawerLayout layout = view == null ? first(DrawerLayout.class) : null;
        for (int i = 0; layout != null && view == null && i < layout.getChildCount(); i++) {
            View drawer = layout.getChildAt(i);
            if (((DrawerLayout.LayoutParams) drawer.getLayoutParams()).gravity != Gravity.NO_GRAVITY
                    && layout.isDrawerOpen(drawer)) {
                view = find(drawer, idOrText);
            }
        }
        return view != null ? view : find(current().getWindow().getDecorView(), idOrText);
    }

    private static View find(View root, String idOrText) {
        int id = root.getResources().getIdentifier(idOrText, "id", root.getContext().getPackageName());
        View view = id != 0 ? first(root, v -> v.getId() == id && onScreen(v)) : null;
        view = view != null ? view : first(root, v -> onScreen(v) && named(v, idOrText));
        view = view != null || id == 0 ? view : root.findViewById(id);
        return view != null ? view : findText(root, idOrText);
    }

    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static boolean named(View view, String text) {
        return view instanceof TextView && (TextUtils.equals(text, ((TextView) view).getText())
                || TextUtils.equals(text, ((TextView) view).getHint()))
                || view instanceof ImageButton && TextUtils.equals(text, view.getContentDescription());
    }

    private static View findText(View root, String text) {
        return first(root, view -> view.isShown() && named(view, text));
    }

    /** The first view of the tree, in drawing order, that passes the test. */
    private static View first(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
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
        press(idOrText);
        settle();
        return this;
    }

    /** Clicks as click does, without letting the screen settle (for screens that never do, as a playing player). */
    public AppDriver press(String idOrText) {
        View view = find(idOrText);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return this;
    }

    /**
     * Touches the view's centre as a finger does: a down, then an up, dispatched through its window
     * to it (and to what holds it, if it does not answer). The screen then runs a fifth of a second,
     * as one looks at once (the controls a touch shows hide again), and settles if an activity
     * starts or finishes.
     */
    public AppDriver tap(String idOrText) {
        View view = find(idOrText);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        if (step()) {
            settle();
        }
        return this;
    }

    /**
     * Scrolls the lists on the screen as a finger does, each row along to its end before the list
     * goes on down, until a view with this text shows on the screen or the lists end.
     */
    public AppDriver scroll(String text) {
        boolean settled = false;
        for (int i = 0; i < 200 && first(current().getWindow().getDecorView(),
                v -> onScreen(v) && named(v, text)) == null; i++) {
            View root = current().getWindow().getDecorView();
            View along = first(root, v -> onScreen(v) && isList(v) && v.canScrollHorizontally(1));
            View down = along != null ? null : first(root, v -> onScreen(v) && isList(v) && v.canScrollVertically(1));
            if (along != null) {
                along.scrollBy(along.getWidth() / 2, 0);
            } else if (down instanceof AbsListView) {
                ((AbsListView) down).scrollListBy(down.getHeight() / 2);
            } else if (down != null) {
                down.scrollBy(0, down.getHeight() / 2);
            } else if (settled) {
                break;
            } else { // the lists may load more once they settle
                settle();
                settled = true;
                continue;
            }
            settled = false;
            step();
        }
        if (!settled) {
            settle();
        }
        return this;
    }

    private static boolean isList(View view) {
        return view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView;
    }

    /** Presses the keyboard's action key on the field: it gets the action of its imeOptions, as the keyboard sends it. */
    public AppDriver enter(String id) {
        TextView field = (TextView) find(id);
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        settle();
        return this;
    }

    /** Runs the main looper with the clock, as settle does, until the condition holds; twenty seconds at most. */
    public AppDriver until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            step();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("Not reached in twenty seconds; the screen shows:\n" + screen());
        }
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

    /**
     * The visible texts of the screen, one "id: text" line each (an empty field shows its hint, and a
     * field's error follows its text).
     */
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
            if (textView.getError() != null) {
                text = text + "  [error: " + textView.getError() + "]";
            }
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

    private static Services services() {
        return Shadow.extract(ShadowInstrumentation.getInstrumentation());
    }

    /** The app's running service of this type, as started or bound; null when none runs. */
    public <T extends Service> T service(Class<T> type) {
        Services.Running running = services().mRunning.get(
                new ComponentName(RuntimeEnvironment.getApplication(), type));
        return running != null ? type.cast(running.service) : null;
    }

    /** The first view of this type on the screen, such as a field or a grid without an id. */
    public <T extends View> T first(Class<T> type) {
        return type.cast(first(current().getWindow().getDecorView(), type::isInstance));
    }

    /** Starts an activity without running the clock: only what is due runs, in waitFor. */
    public Activity launch(Intent intent) {
        launch(intent, -1);
        return current();
    }

    /**
     * Runs what is due on the main looper, the clock standing still, until the screen shows this
     * text (as a screen() line holds it); ten seconds at most.
     */
    public boolean waitFor(String text) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (screen().contains(text)) {
                return true;
            }
            pause();
        }
        return false;
    }

    /** Moves focus to the view, or the nearest focusable view holding it, as the remote would. */
    public AppDriver focus(String idOrText) {
        View view = find(idOrText);
        while (!view.isFocusable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) { // the remote moves a list's selection too
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.setSelection(list.getPositionForView(view));
        }
        view.requestFocus();
        settle();
        return this;
    }

    /** Signs in from the TV sign-in screen: username, the account card, then password or PIN. */
    public Activity tvSignIn(String email, String account, String password) {
        type("text_username", email).click("btn_username_next").click(account);
        return type("text_password", password).click("btn_login").current();
    }

    /**
     * Runs the syncs the app has requested, as Android's sync manager would: each account's
     * pending request, with its extras.
     */
    private void runSyncs() {
        for (Account account : AccountManager.get(RuntimeEnvironment.getApplication()).getAccounts()) {
            ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, BuildConfig.AUTHORITY);
            if (status != null && status.syncRequests > 0) {
                status.syncRequests = 0;
                runSync(account, status.syncExtras);
            }
        }
    }

    /** Runs one sync as the sync manager does, then lets the screen settle. */
    public AppDriver sync(Account account, Bundle extras) {
        runSync(account, extras);
        settle();
        return this;
    }

    /**
     * Binds the service that hosts the adapter, starts the sync through the adapter's binder as
     * the system, and keeps the main thread running until the adapter reports the end (thirty
     * seconds at most).
     */
    private static void runSync(Account account, Bundle extras) {
        Intent bind = new Intent("android.content.SyncAdapter");
        IBinder binder = Robolectric.buildService(IVSyncService.class, bind).create().get().onBind(bind);
        CountDownLatch done = new CountDownLatch(1);
        ShadowBinder.setCallingUid(Process.SYSTEM_UID); // the adapter only takes the system's calls
        try {
            ISyncAdapter.Stub.asInterface(binder).startSync(new ISyncContext.Stub() {
                @Override
                public void sendHeartbeat() {
                }

                @Override
                public void onFinished(SyncResult result) {
                    done.countDown();
                }
            }, BuildConfig.AUTHORITY, account, extras);
            for (long end = System.currentTimeMillis() + 30000; !done.await(20, TimeUnit.MILLISECONDS); ) {
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("the sync of " + account + " did not finish");
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (RemoteException | InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            ShadowBinder.setCallingUid(Process.myUid());
        }
    }

    /**
     * Runs the work the app queued with the job scheduler, as the scheduler would: each pending
     * job's JobIntentService handles its work. Robolectric's scheduler keeps no work items; the app
     * queues empty intents.
     */
    private static void runJobs() {
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            scheduler.cancel(job.getId());
            try {
                ServiceController<? extends Service> service = Robolectric.buildService(
                        Class.forName(job.getService().getClassName()).asSubclass(Service.class)).create();
                Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                work.setAccessible(true);
                work.invoke(service.get(), new Intent());
                service.destroy();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Answers the app's last permission request as a person tapping Allow on Android's dialog does. */
    public AppDriver allow() {
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]); // each PERMISSION_GRANTED
        settle();
        return this;
    }

    /** Opens the screen's drawer, as a swipe from the edge does, without its animation. */
    public AppDriver openDrawer() {
        first(DrawerLayout.class).openDrawer(GravityCompat.START, false);
        settle();
        return this;
    }

    /**
     * Pulls to refresh the list holding this view: its SwipeRefreshLayout spins and tells its
     * listener, as the gesture does.
     */
    public AppDriver refresh(String idOrText) {
        View view = find(idOrText);
        while (!(view instanceof SwipeRefreshLayout)) {
            view = (View) view.getParent();
        }
        SwipeRefreshLayout layout = (SwipeRefreshLayout) view;
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        settle();
        return this;
    }

    /** The visible texts of the dialog shown last, as screen() gives them; "" when none shows. */
    public String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    /** Clicks the button of this text in the dialog shown last, then lets the screen settle. */
    public AppDriver clickDialog(String text) {
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        settle();
        return this;
    }

    /**
     * Android's part for the app's services, which Robolectric leaves out (the host's Instrumentation,
     * named in robolectric.properties): a service the app starts or binds is created once and gets
     * each start command and its binder; once stopped (by the app or by itself) and unbound, it is
     * destroyed, and the next start or bind creates a new one.
     */
    @Implements(Instrumentation.class)
    public static class Services extends ShadowInstrumentation {

        /** A service while it runs. */
        static class Running {
            final Service service;
            boolean started;
            int startId;
            Intent bound;
            IBinder binder;

            Running(Service service) {
                this.service = service;
            }
        }

        final Map<ComponentName, Running> mRunning = new HashMap<>();
        /** Each bound connection, with the service it is bound to. */
        private final Map<ServiceConnection, Running> mConnections = new HashMap<>();

        /** The running service that the intent names, created if none runs; null for another app's. */
        private Running running(Intent intent) {
            ComponentName name = intent.getComponent();
            if (name == null || !name.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                return null;
            }
            Running running = mRunning.get(name);
            if (running == null) {
                try {
                    running = new Running(Robolectric.buildService(
                            Class.forName(name.getClassName()).asSubclass(Service.class), intent).get());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                mRunning.put(name, running);
                running.service.onCreate();
            }
            return running;
        }

        /** Destroys the service once nothing started or binds it. */
        private void stopIfDone(Running running) {
            if (!running.started && !mConnections.containsValue(running) && mRunning.values().remove(running)) {
                running.service.onDestroy();
            }
        }

        /** The start command comes on the main thread, after the call. */
        @Override
        protected ComponentName startService(Intent intent) {
            ComponentName name = super.startService(intent);
            new Handler(Looper.getMainLooper()).post(() -> {
                Running running = running(intent);
                if (running != null) {
                    running.started = true;
                    running.service.onStartCommand(intent, 0, ++running.startId);
                }
            });
            return name;
        }

        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            bind(intent, connection);
            return super.bindService(intent, connection, flags);
        }

        @Override
        protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
            bind(intent, connection);
            return super.bindService(intent, flags, executor, connection);
        }

        /** Hands the connection the service's binder: the one its first onBind gave. */
        private void bind(Intent intent, ServiceConnection connection) {
            Running running = running(intent);
            if (running == null) {
                return;
            }
            if (running.binder == null) {
                running.binder = running.service.onBind(intent);
            }
            running.bound = intent;
            mConnections.put(connection, running);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    intent, intent.getComponent(), running.binder);
        }

        /** The last connection gone, the service hears onUnbind on the main thread, and is destroyed if not started. */
        @Override
        protected void unbindService(ServiceConnection connection) {
            super.unbindService(connection);
            Running running = mConnections.remove(connection);
            if (running != null && !mConnections.containsValue(running)) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (!mConnections.containsValue(running)) {
                        running.service.onUnbind(running.bound); // the app's services ask for no onRebind
                        stopIfDone(running);
                    }
                });
            }
        }

        /** Takes the stops Robolectric records: the app's stopService calls and each service's stopSelf. */
        void takeStops() {
            for (Intent stopped; (stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
                Running running = mRunning.get(stopped.getComponent());
                if (running != null) {
                    running.started = false;
                    stopIfDone(running);
                }
            }
            for (Running running : new ArrayList<>(mRunning.values())) {
                if (shadowOf(running.service).isStoppedBySelf()) {
                    ReflectionHelpers.setField(shadowOf(running.service), "selfStopped", false);
                    running.started = false;
                    stopIfDone(running);
                }
            }
        }
    }
}
