package com.meizu.lifekit.devices;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Test helper for the device screens: the phone's Wi-Fi and GPS fix, a finger's tap, and waiting for work done on other threads. */
public class Phone {

    /** Gives the phone a Wi-Fi network, connected or not, and returns it. */
    public static NetworkInfo onWifi(boolean connected) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        return wifi;
    }

    /** Turns the phone's GPS on and gives it a fix at the given place, now. */
    public static void gpsFixAt(double latitude, double longitude) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
    }

    /** Idles the main looper until done holds (10 s at the most); tells whether it does. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return done.getAsBoolean();
    }

    /** A finger's tap on the view at (x, y) in its own coordinates: a touch down and up, then the main looper idles. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A finger's tap on the middle of a word shown in frame, given to frame, so the view on top there takes it; fails if no such word shows. */
    public static void tapWord(ViewGroup frame, String word) {
        ArrayList<View> found = new ArrayList<>();
        frame.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        View w = found.get(0);
        int[] shown = new int[2], at = new int[2];
        w.getLocationInWindow(shown);
        frame.getLocationInWindow(at);
        tap(frame, shown[0] - at[0] + w.getWidth() / 2f, shown[1] - at[1] + w.getHeight() / 2f);
    }

    /** The contrast ratio between the lightest and the darkest pixel drawn where view shows in its window (needs native graphics). */
    public static double drawnContrast(View view) {
        View root = view.getRootView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float dark = 1, light = 0;
        for (int x = at[0]; x < at[0] + view.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + view.getHeight(); y++) {
                float l = Color.luminance(shot.getPixel(x, y));
                dark = Math.min(dark, l);
                light = Math.max(light, l);
            }
        }
        return (light + 0.05) / (dark + 0.05);
    }
}
