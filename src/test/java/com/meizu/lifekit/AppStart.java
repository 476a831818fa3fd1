package com.meizu.lifekit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.meizu.lifekit.cloud.AppCloudStandIn;
import com.meizu.lifekit.guide.PersonInfoGuideActivity;
import com.meizu.lifekit.guide.PersonTargetGuideActivity;
import com.meizu.lifekit.service.LifeKitService;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as a launcher would: the manifest's launcher intent, the splash, then the screens it
 * opens (on a first run the welcome pages and the person guide, walked through as a new user does) up to the main tab
 * screen, with the app's web API stand-in up; prints what that screen shows and saves a screenshot to target/app-start.png. Not a test: run it with
 * {@code mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The app's web API, which the home tab asks for its activity banner.
        AppCloudStandIn cloud = new AppCloudStandIn(AppCloudStandIn.DEFAULT_PORT);
        cloud.start();
        try {
            run();
        } finally {
            cloud.stop();
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's own background service runs in-process as on a device; the system weather app is not on this host.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, LifeKitService.class),
                new ComponentName(app, LifeKitService.class),
                Robolectric.buildService(LifeKitService.class).create().get().onBind(null));
        shadowOf(app).declareActionUnbindable("com.meizu.flyme.weather.WeatherInformationService");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher intent: " + launch);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print("splash", splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("the splash opens: " + next);
        Activity main = null;
        for (int step = 0; step < 8 && next != null; step++) {
            main = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(main).getNextStartedActivity();
            if (next == null) {
                next = firstRunStep(main);
            }
            if (next != null) {
                System.out.println(main.getClass().getSimpleName() + " opens: " + next);
            }
        }
        for (int i = 0; i < 20; i++) {
            // The home tab loads its cards on a worker thread and hands them to the main looper.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print("main screen", main);
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/app-start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /** What a new user does on the first-run screens: enter on the last welcome page, next and complete in the guide. */
    private static Intent firstRunStep(Activity activity) {
        if (activity instanceof WelcomeActivity) {
            ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2, false);
            activity.findViewById(R.id.bt_enter).performClick();
        } else if (activity instanceof PersonInfoGuideActivity) {
            shadowOf(activity).clickMenuItem(R.id.tab_menu_person_info_guide_next);
        } else if (activity instanceof PersonTargetGuideActivity) {
            shadowOf(activity).clickMenuItem(R.id.tab_menu_person_target_guide_complete);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void print(String title, Activity activity) {
        System.out.println("== " + title + ": " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
