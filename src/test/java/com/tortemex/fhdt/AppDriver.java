package com.tortemex.fhdt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import fmserver.ApiServer;

/**
 * Does the phone's part for the app under Robolectric: starts the launcher activity of the manifest,
 * starts the activities and services the app asks for, connects bound services, runs the main
 * looper while background work goes on, takes the user's steps and prints the screen as text.
 */
public class AppDriver {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, Service> services = new HashMap<>();
    private final List<Intent> outside = new ArrayList<>();

    /** Starts the API server and the launcher activity, then settles for a second. */
    public AppDriver launch() throws Exception {
        ApiServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The phone's media decoder: under Robolectric every data source plays as a 30-minute audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30 * 60 * 1000, 0));
        // view animations run as the window is drawn (see settle)
        ShadowView.setUseRealViewAnimations(true);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, info.activityInfo.name);
        startActivity(main);
        return settle(1000);
    }

    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            top().pause().stop();
        }
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T current(Class<T> cls) {
        Activity activity = current();
        if (!cls.isInstance(activity)) {
            throw new AssertionError("foreground is " + activity + ", not " + cls.getSimpleName());
        }
        return (T) activity;
    }

    /** Activity intents for other apps (an installer, a browser): kept here, not started. */
    public List<Intent> outside() {
        return outside;
    }

    public <T extends Service> T service(Class<T> cls) throws Exception {
        return cls.cast(serviceFor(new ComponentName(app, cls)));
    }

    private Service serviceFor(ComponentName component) throws Exception {
        Service service = services.get(component.getClassName());
        if (service == null) {
            Class<? extends Service> cls = Class.forName(component.getClassName()).asSubclass(Service.class);
            service = Robolectric.buildService(cls).create().get();
            services.put(component.getClassName(), service);
            IBinder binder = service.onBind(new Intent().setComponent(component));
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(component), component, binder);
            // BIND_AUTO_CREATE: clients that bound before the service existed are connected now.
            if (binder != null) {
                for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
                    connection.onServiceConnected(component, binder);
                }
            }
        }
        return service;
    }

    /**
     * Runs the main looper and routes started activities and services for about {@code millis} ms: as
     * long in real time, and the looper's clock moves on by as much however slowly the machine runs.
     */
    public AppDriver settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        long looperEnd = SystemClock.uptimeMillis() + millis;
        do {
            // The main looper's clock moves with the real time that background work takes.
            runMainLooper(20);
            route();
            runMainLooper(0);
            if (current() != null) {
                frame(current().getWindow().getDecorView());
                draw(current().getWindow().getDecorView());
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end || SystemClock.uptimeMillis() < looperEnd);
        return this;
    }

    /**
     * Settles until the condition holds, for as long as background work (HTTP, downloads, players)
     * takes on this machine, up to 30 seconds; the check that follows then tells what is missing.
     */
    public AppDriver until(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            settle(50);
        }
        return this;
    }

    /**
     * Runs the main looper's tasks due in the next {@code millis} ms. Each task takes a millisecond, as on
     * a phone, so a task that posts itself again (an animation step) sees the time move on.
     */
    private static void runMainLooper(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long until = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() <= until) {
            if (!looper.isIdle()) {
                looper.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            } else {
                long next = looper.getNextScheduledTaskTime().toMillis();
                long now = SystemClock.uptimeMillis();
                ShadowSystemClock.advanceBy(Duration.ofMillis(next == 0 || next > until ? until + 1 - now : Math.max(1, next - now)));
            }
        }
    }

    /** Draws the window as the screen does, which moves its views' animations on (and tells the views when they end). */
    private static void draw(View decor) {
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Object attachInfo = ReflectionHelpers.getField(decor, "mAttachInfo");
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** What drawing a frame does for scrolling views: lets running scrolls move on. */
    private static void frame(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                frame(group.getChildAt(i));
            }
        }
    }

    private void route() throws Exception {
        ShadowApplication shadowApp = shadowOf(app);
        Intent started;
        while ((started = shadowApp.getNextStartedService()) != null) {
            Service service = serviceFor(started.getComponent());
            service.onStartCommand(started, 0, 1);
        }
        Intent stopped;
        while ((stopped = shadowApp.getNextStoppedService()) != null) {
            Service service = services.remove(stopped.getComponent().getClassName());
            if (service != null && !(service instanceof IntentService)) {
                service.onDestroy();
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                stack.remove(i);
                controller.pause().stop().destroy();
                    if (i == stack.size() && !stack.isEmpty()) {
                    top().restart().start();
                    deliverResult(controller.get(), top().get());
                    top().resume();
                }
            }
        }
        List<Activity> activities = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : stack) {
            activities.add(controller.get());
        }
        for (Activity activity : activities) {
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                    bringOrStart(next);
            }
        }
        while ((started = shadowApp.getNextStartedActivity()) != null) {
            bringOrStart(started);
        }
    }

    /** A finished activity that set a result hands it to the one it returns to (started for a result). */
    private static void deliverResult(Activity finished, Activity caller) {
        ShadowActivity shadow = shadowOf(finished);
        if (shadow.getResultCode() != Activity.RESULT_CANCELED || shadow.getResultIntent() != null) {
            shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        }
    }

    /** singleTask and singleTop activities already in the stack get the intent through onNewIntent. */
    private void bringOrStart(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            outside.add(intent);
            return;
        }
        String name = intent.getComponent().getClassName();
        for (int i = 0; i < stack.size(); i++) {
            ActivityController<? extends Activity> controller = stack.get(i);
            boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            if (controller.get().getClass().getName().equals(name) && (clearTop || i == stack.size() - 1
                    || app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == 2)) {
                boolean covered = i < stack.size() - 1;
                while (stack.size() > i + 1) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                if (covered) {
                    controller.restart().start();
                } else {
                    controller.pause();
                }
                controller.newIntent(intent).resume();
                return;
            }
        }
        startActivity(intent);
    }

    /** The views to act on: a showing dialog, else a showing popup, else the foreground activity. */
    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (showing(popup)) {
            return popup.getContentView();
        }
        return current().getWindow().getDecorView();
    }

    /** A popup shows over its own activity's window only, not over the activity in front of it. */
    private boolean showing(PopupWindow popup) {
        return popup != null && popup.isShowing() && popup.getContentView().getApplicationWindowToken()
                == current().getWindow().getDecorView().getApplicationWindowToken();
    }

    /** A view on screen, else one that is only laid out off screen (a later page, a row below). */
    public View find(String idOrText) {
        View view = find(root(), idOrText, true);
        if (view == null) {
            view = find(root(), idOrText, false);
        }
        if (view == null) {
            throw new AssertionError("no visible view \"" + idOrText + "\" on " + current().getClass().getSimpleName());
        }
        return view;
    }

    private View find(View view, String idOrText, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE || (onScreen && !onScreen(view))) {
            return null;
        }
        if (idOrText.equals(idName(view))
                || (view instanceof TextView && idOrText.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), idOrText, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view once it shows: a step waits for its view as long as the work that shows it takes. */
    private View shown(String idOrText) throws Exception {
        until(() -> current() != null && find(root(), idOrText, false) != null);
        return find(idOrText);
    }

    public AppDriver click(String idOrText) throws Exception {
        View view = shown(idOrText);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle(300);
    }

    public AppDriver longClick(String idOrText) throws Exception {
        View view = shown(idOrText);
        while (!view.isLongClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        return settle(300);
    }

    public AppDriver type(String id, String text) throws Exception {
        ((EditText) shown(id)).setText(text);
        return settle(100);
    }

    public AppDriver item(String listId, int position) throws Exception {
        AbsListView list = (AbsListView) shown(listId);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        return settle(300);
    }

    /**
     * A finger drags the view up from three quarters of its height by more than half of it (clear of
     * bars laid over its ends): a list shows the rows below (and may load more).
     */
    public AppDriver scroll(String id) throws Exception {
        View view = shown(id);
        int[] at = at(view);
        return gesture(view, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() * 0.75f, at[1] + view.getHeight() * 0.15f, 0);
    }

    /** A finger drags the view down from a third of its height to its bottom (a pull to refresh). */
    public AppDriver pull(String id) throws Exception {
        View view = shown(id);
        int[] at = at(view);
        return gesture(view, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() * 0.3f, at[1] + view.getHeight() * 0.9f, 0);
    }

    /** A finger presses the first view, holds it and drags it down or up onto the second (a list's reordering). */
    public AppDriver drag(String from, String to) throws Exception {
        View view = shown(from), target = shown(to);
        int[] at = at(view);
        int[] onto = at(target);
        return gesture(view, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, onto[1] + target.getHeight() / 2f, 1000);
    }

    /** A finger taps the middle of the view: whatever is on top there gets the touch (a banner's page). */
    public AppDriver tap(String idOrText) throws Exception {
        View view = shown(idOrText);
        int[] at = at(view);
        view.getViewRootImpl().touchModeChanged(true);
        settle(20);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(view.getRootView(), MotionEvent.ACTION_DOWN, down, x, y);
        touch(view.getRootView(), MotionEvent.ACTION_UP, down, x, y);
        return settle(300);
    }

    private static int[] at(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    /** Touches go to the view's window at window coordinates, as the screen delivers them. */
    private AppDriver gesture(View view, float x, float fromY, float toY, long hold) throws Exception {
        // a finger on the screen puts the window in touch mode (a list then keeps no selected row)
        view.getViewRootImpl().touchModeChanged(true);
        settle(20);
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(window, MotionEvent.ACTION_DOWN, down, x, fromY);
        settle(hold);
        for (int i = 1; i <= 10; i++) {
            touch(window, MotionEvent.ACTION_MOVE, down, x, fromY + (toY - fromY) * i / 10);
            settle(20);
        }
        // the finger rests before it lifts, so a list does not fling on
        settle(300);
        touch(window, MotionEvent.ACTION_MOVE, down, x, toY);
        touch(window, MotionEvent.ACTION_UP, down, x, toY);
        return settle(500);
    }

    private static void touch(View window, int action, long down, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    public AppDriver back() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else if (showing(popup)) {
            popup.dismiss();
        } else {
            current().onBackPressed();
        }
        return settle(300);
    }

    /** The foreground screen as text: the activity, then each visible view with an id or a text. */
    public String screen() {
        if (current() == null) {
            return "== no activity left (the app's task is finished)\n";
        }
        StringBuilder out = new StringBuilder("== ").append(current().getClass().getSimpleName()).append('\n');
        describe(root(), 1, out);
        return out.toString();
    }

    private static boolean onScreen(View view) {
        return view.getGlobalVisibleRect(new Rect());
    }

    private void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || !onScreen(view)) {
            return;
        }
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (id != null || (text != null && text.length() > 0)) {
            out.append("  ".repeat(depth)).append(id == null ? "-" : id).append(' ').append(view.getClass().getSimpleName());
            if (text != null && text.length() > 0) {
                out.append(" \"").append(text).append('"');
            }
            if (view instanceof Checkable && ((Checkable) view).isChecked()) {
                out.append(" [checked]");
            }
            if (view.isSelected()) {
                out.append(" [selected]");
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) != 0x7f) {
            return null;
        }
        try {
            return app.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Runs one step of the README's start command. */
    public AppDriver step(String[] words) throws Exception {
        switch (words[0]) {
            case "click":
                return click(words[1]);
            case "longclick":
                return longClick(words[1]);
            case "type":
                return type(words[1], words[2]);
            case "item":
                return item(words[1], Integer.parseInt(words[2]));
            case "tap":
                return tap(words[1]);
            case "scroll":
                return scroll(words[1]);
            case "pull":
                return pull(words[1]);
            case "drag":
                return drag(words[1], words[2]);
            case "back":
                return back();
            case "wait":
                return settle((long) (Double.parseDouble(words[1]) * 1000));
            default:
                throw new IllegalArgumentException("unknown step: " + words[0]);
        }
    }
}
