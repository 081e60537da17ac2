package com.lannodor.smartboleta;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lannodor.smartboleta.ui.activity.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host (not part of the test suite; see README): launches the launcher activity under Robolectric
 * and prints what the screen shows, then the screen it moves on to, if any.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() {
        System.setProperty("java.vm.name", "Dalvik");
        Activity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + Pantalla.textos(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            Activity nextActivity = Robolectric.buildActivity(classOf(next), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + nextActivity.getClass().getSimpleName() + "\n" + Pantalla.textos(nextActivity));
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
