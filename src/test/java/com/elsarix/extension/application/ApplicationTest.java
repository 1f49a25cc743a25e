/*
 * Runs against a real Robolectric activity and checks two behaviours. First,
 * SetStatusBarColorFunction changes the window's status bar colour only once the context's v flag
 * is true. Second, ApplicationStateMonitor reports the lock code while the power manager says the
 * screen is not interactive, and the home code while it is.
 */
package com.elsarix.extension.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.events.ApplicationStateEvent;
import com.elsarix.extension.application.functions.SetStatusBarColorFunction;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    private Activity activity;

    @Before
    public void createActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void setStatusBarColorNeedsTheLicenceFlag() throws Exception {
        // ApplicationContext is abstract, so getFunctions and dispose are filled in with empty
        // bodies; the test never calls either.
        ApplicationContext context = new ApplicationContext() {
            @Override
            public Map<String, FREFunction> getFunctions() {
                return null;
            }

            @Override
            public void dispose() {
            }
        };
        context.setActivity(activity);
        // The colour is passed as a single int argument with an alpha byte of 0x80.
        FREObject[] args = {FREObject.newObject(0x80FF0000)};
        int before = activity.getWindow().getStatusBarColor();

        // While v is still false, the call returns false and the colour read before the call must
        // not change.
        assertFalse(new SetStatusBarColorFunction().call(context, args).getAsBool());
        assertEquals(before, activity.getWindow().getStatusBarColor());

        context.v = true;
        assertTrue(new SetStatusBarColorFunction().call(context, args).getAsBool());
        // The colour 0x80FF0000 is expected to come back as 0xFFFF0000: its alpha byte 0x80 is
        // replaced by 0xFF, leaving the red channel as given.
        assertEquals(0xFFFF0000, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void deactivateCodeFollowsTheScreen() {
        // The dispatcher is null because this test only reads getDeactivateCode.
        ApplicationStateMonitor monitor = new ApplicationStateMonitor(activity, null);
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);

        // A non-interactive screen must give the lock code; the next assertion flips it to
        // interactive, which must give the home code.
        shadowOf(powerManager).setIsInteractive(false);
        assertEquals(ApplicationStateEvent.CODE_LOCK, monitor.getDeactivateCode());

        shadowOf(powerManager).setIsInteractive(true);
        assertEquals(ApplicationStateEvent.CODE_HOME, monitor.getDeactivateCode());
    }
}
