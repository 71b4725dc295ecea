package com.welnotra.imameazam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.welnotra.imameazam.Activites.SplashScreenActivity;
import com.welnotra.imameazam.stub.ApiStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way a phone would, under Robolectric (its host here), against the web API's
 * stand-in: launches SplashScreenActivity, lets its time pass, follows each activity it starts, and
 * for each screen prints its name and texts and saves a picture under target/screens/.
 * Not part of the plain test run: {@code mvn test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiStub stub = ApiStub.start();
        // Set before the first activity is built, so its very first request already goes to the
        // stub.
        System.setProperty(ApiStub.API_URL_PROPERTY, stub.baseUrl());
        try {
            Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // At most 10 screens, so activities that keep starting each other still end the run. A
            // screen that starts nothing also ends it.
            for (int screen = 0; activity != null && screen < 10; screen++) {
                // Two seconds of real time let answers arrive. Then three seconds of looper time
                // let delayed posts fire before the next screen is looked for.
                AppTestSupport.settle(2000);
                show(activity);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                Intent next = shadowOf(activity).getNextStartedActivity();
                // Built from the exact intent that was sent, so the next screen gets its extras.
                activity = next == null ? null : Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            // Stops the stub even when a screen throws, so its port is freed.
            stub.stop();
        }
    }

    private static void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        System.out.println("screen " + name + ": " + AppTestSupport.texts(decor));
        // At least 1×1, because createBitmap rejects a zero width or height, which a view not yet
        // laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        // The directory must exist before FileOutputStream opens the file inside it.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  saved " + out.getPath());
    }
}
