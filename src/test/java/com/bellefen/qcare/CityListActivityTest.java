/*
 * Robolectric checks of the city-list activity against the bundled city data: the list rows, the
 * icon chosen for each row, and the dialog chain from a tapped row to a call or map intent. tapRow
 * clicks a list position and returns the newest dialog; choose clicks a dialog item and returns
 * whichever dialog that opens; confirm presses a button and reads the started intent. Chaining
 * them follows the user's path: a single-office row opens a call-and-address dialog, while a
 * multi-area row first opens an area picker, and the picked area opens that dialog titled with the
 * city.
 */
package com.bellefen.qcare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The city list of res/xml/cityinfo.xml. Springfield has one office; Riverton's
 * two areas have one of Lakeside's between them in the file.
 */
@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {
    private CityListActivity activity;
    private ListView list;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(CityListActivity.class).setup().get();
        list = activity.findViewById(R.id.cityList);
    }

    private AlertDialog tapRow(int position) {
        // No row view is passed, so the item listener has to work from the position and id alone,
        // which are both the row index here.
        list.performItemClick(null, position, position);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static AlertDialog choose(AlertDialog dialog, int row) {
        shadowOf(dialog).clickOnItem(row);
        // The newest dialog is the one the item click opened, not the one clicked, so each nested
        // choose goes one dialog deeper.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Intent confirm(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets the posted button listener run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String[] texts(AlertDialog dialog) {
        CharSequence[] items = shadowOf(dialog).getItems();
        String[] texts = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            texts[i] = items[i].toString();
        }
        return texts;
    }

    private static void assertCall(Intent intent, String num) {
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:" + num, intent.getDataString());
        assertEquals("com.android.phone", intent.getPackage());
    }

    private static void assertMap(Intent intent, String query) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The geo point is 0,0 and the place is given only by the query, area first, then city,
        // separated by a comma.
        assertEquals("geo:0,0?q=" + query, intent.getDataString());
    }

    @Test
    public void rowsAreTheFileItemsWithIconsByKind() {
        String[] cities = {"Springfield", "Riverton", "Lakeside", "Hillview"};
        int[] icons = {R.drawable.ic_menu_send, R.drawable.ic_menu_more,
                R.drawable.ic_menu_more, R.drawable.ic_menu_send};
        ListAdapter adapter = list.getAdapter();
        // Four rows although the file holds more items: the areas of a multi-area city fold into
        // one row, even when another city's item sits between them, as with Riverton.
        assertEquals(cities.length, adapter.getCount());
        for (int i = 0; i < cities.length; i++) {
            View row = adapter.getView(i, null, list);
            assertEquals(cities[i], ((TextView) row.findViewById(R.id.city_name)).getText().toString());
            ImageView icon = row.findViewById(R.id.city_icon);
            // getCreatedFromResId reports the resource the drawable was loaded from; single-office
            // cities get the send icon and multi-area cities the more icon.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void singleOfficeCityCallsOrMapsAfterConfirm() {
        AlertDialog dialog = tapRow(0);
        assertArrayEquals(new String[] {"Call: +10000000001", "Address: 1 Main Street"}, texts(dialog));
        // Choosing an item opens a confirm dialog; cancelling it starts nothing.
        assertNull(confirm(choose(dialog, 0), DialogInterface.BUTTON_NEGATIVE));

        assertCall(confirm(choose(tapRow(0), 0), DialogInterface.BUTTON_POSITIVE), "+10000000001");
        assertNull(confirm(choose(tapRow(0), 1), DialogInterface.BUTTON_NEGATIVE));
        assertMap(confirm(choose(tapRow(0), 1), DialogInterface.BUTTON_POSITIVE), "Downtown,Springfield");
    }

    @Test
    public void callGoesToTheDeviceDialerWithoutComAndroidPhone() {
        CareCenterActivityTest.installOnly(activity, Intent.ACTION_CALL, "tel", "com.android.server.telecom");
        Intent call = confirm(choose(tapRow(0), 0), DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:+10000000001", call.getDataString());
        // com.android.phone is absent here, so the call goes out with no package and the installed
        // dialer resolves it.
        assertNull(call.getPackage());
    }

    @Test
    public void areaPickerCallsOrMapsThePickedArea() {
        AlertDialog picker = tapRow(1);
        // The picker lists only this city's area names, in file order.
        assertArrayEquals(new String[] {"North Bank", "South Bank"}, texts(picker));

        AlertDialog area = choose(picker, 1);
        assertEquals("Riverton", shadowOf(area).getTitle().toString());
        assertArrayEquals(new String[] {"Call: +10000000005", "Address: 20 Bridge Street"}, texts(area));
        assertCall(confirm(choose(area, 0), DialogInterface.BUTTON_POSITIVE), "+10000000005");
        // Picking South Bank and then row 1, its address, maps that area's query.
        assertMap(confirm(choose(choose(tapRow(1), 1), 1), DialogInterface.BUTTON_POSITIVE),
                "South Bank,Riverton");
    }
}
