/*
 * Robolectric checks of the care-centre activity: each case builds the activity fresh, presses one
 * of its buttons or its menu item, and inspects the dialog, toast or started intent that follows.
 * press checks a button's label, clicks it and returns the newest AlertDialog; clickButton then
 * presses one of that dialog's buttons and reads the next started intent, which is null when
 * nothing was started. installOnly narrows the package manager so that intent resolution decides
 * whether a start succeeds, which lets the cases check what happens when the phone app or a chosen
 * mail app is missing.
 */
package com.bellefen.qcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The care-centre screen: helpline, support mail, city list and Exit. */
@RunWith(RobolectricTestRunner.class)
public class CareCenterActivityTest {
    private CareCenterActivity activity;

    @Before
    public void open() {
        // setup() drives create, start, resume and visible, so the layout's buttons and the
        // options menu exist before any case looks them up.
        activity = Robolectric.buildActivity(CareCenterActivity.class).setup().get();
    }

    private AlertDialog press(int buttonId, String label) {
        Button button = activity.findViewById(buttonId);
        // Checking the label first makes a wrong id or a renamed button fail here rather than at
        // the click.
        assertEquals(label, button.getText().toString());
        button.performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Intent clickButton(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Dialog button listeners are delivered through a message on the main looper, so without
        // idling the listener would not have run yet and no started intent would be seen.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call sees only the starts
        // made since the previous call.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertIntent(Intent intent, String action, String data, String pkg) {
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
        assertEquals(pkg, intent.getPackage());
    }

    @Test
    public void helplineAsksThenCalls() {
        AlertDialog dialog = press(R.id.careNumberButton, "Helpline");
        assertEquals("Call: +10000000000?", shadowOf(dialog).getMessage().toString());
        // Cancelling starts nothing; the second press opens a new dialog whose positive button
        // places the call.
        assertNull(clickButton(dialog, DialogInterface.BUTTON_NEGATIVE));

        dialog = press(R.id.careNumberButton, "Helpline");
        assertIntent(clickButton(dialog, DialogInterface.BUTTON_POSITIVE),
                Intent.ACTION_CALL, "tel:+10000000000", "com.android.phone");
    }

    @Test
    public void mailRowsPickEmailOrGmail() {
        AlertDialog dialog = press(R.id.careMailButton, "Mail support");
        assertNull(clickButton(dialog, DialogInterface.BUTTON_NEGATIVE));

        String[] packages = {"com.android.email", "com.google.android.gm"};
        for (int row = 0; row < packages.length; row++) {
            shadowOf(press(R.id.careMailButton, "Mail support")).clickOnItem(row);
            assertIntent(shadowOf(activity).getNextStartedActivity(),
                    Intent.ACTION_SENDTO, "mailto:support@helpdesk.example", packages[row]);
        }
    }

    /** Only the apps named here are installed, and a start that none of them takes fails. */
    static void installOnly(Activity activity, String action, String scheme, String pkg) {
        ComponentName app = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addDataScheme(scheme);
        // startActivity resolves implicit intents with CATEGORY_DEFAULT, so a filter without it
        // would not match and the start would fail.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The component is registered before its filter, because the filter is attached to an
        // activity the package manager must already know.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
        // With activity checking on, a start that no registered activity resolves throws instead
        // of being recorded.
        shadowOf(activity.getApplication()).checkActivities(true);
    }

    @Test
    public void helplineCallsThroughTheDeviceDialerWithoutComAndroidPhone() {
        // Only the telecom package handles calls, so a call pinned to com.android.phone would find
        // no activity; the expected null package means the activity retries with an unpinned call
        // intent.
        installOnly(activity, Intent.ACTION_CALL, "tel", "com.android.server.telecom");
        Intent call = clickButton(press(R.id.careNumberButton, "Helpline"), DialogInterface.BUTTON_POSITIVE);
        assertIntent(call, Intent.ACTION_CALL, "tel:+10000000000", null);
    }

    @Test
    public void mailViaAMissingAppSaysSoAndStartsNothing() {
        // Only Gmail takes mailto here, so row 0, the email-app row, finds no handler, and the
        // activity must start nothing and show a toast instead.
        installOnly(activity, Intent.ACTION_SENDTO, "mailto", "com.google.android.gm");
        shadowOf(press(R.id.careMailButton, "Mail support")).clickOnItem(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No app can send this mail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cityListButtonOpensCityList() {
        Button button = activity.findViewById(R.id.cityListButton);
        assertEquals("City list", button.getText().toString());
        button.performClick();
        assertEquals(CityListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitMenuItemFinishes() {
        Menu menu = shadowOf(activity).getOptionsMenu();
        MenuItem exit = menu.getItem(0);
        assertEquals("Exit", exit.getTitle().toString());
        // performIdentifierAction routes the item through the activity's options-item handling,
        // which has to call finish().
        menu.performIdentifierAction(exit.getItemId(), 0);
        assertTrue(activity.isFinishing());
    }
}
