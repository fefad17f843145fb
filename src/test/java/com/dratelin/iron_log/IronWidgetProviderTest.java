/*
 * Robolectric tests that place IronWidgetProvider widgets through the shadow widget manager, seed
 * the preferences file the provider reads, and check the text in each widget's views. One test
 * stores a full day and broadcasts an update to two widgets; the other checks placeholders on an
 * empty store and that a rest-day flag overrides the stored name.
 */
package com.dratelin.iron_log;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class IronWidgetProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(context));
    /**
     * commit writes synchronously, so values are stored before any widget is built from them.
     */
    private final SharedPreferences.Editor store =
        context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE).edit();

    private String text(int widget, int id) {
        return ((TextView) host.getViewFor(widget).findViewById(id)).getText().toString();
    }

    @Test
    public void updateBroadcastShowsTheStoredDayOnEveryPlacedWidget() {
        int[] ids = host.createWidgets(IronWidgetProvider.class, R.layout.iron_widget, 2);
        store.putString("workout_name", "Legs").putInt("checklist_done", 2)
            .putInt("checklist_total", 5).putInt("streak", 3).commit();
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        // Broadcasts are queued on the main looper; without idling, assertions would read views
        // before the update ran.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : ids) {
            assertEquals("\uD83C\uDFCB\uFE0F Legs", text(id, R.id.widget_workout));
            assertEquals("\u2705 2 / 5", text(id, R.id.widget_checklist));
            assertEquals("\uD83D\uDD25 3 day streak", text(id, R.id.widget_streak));
        }
    }

    @Test
    public void emptyStoreShowsPlaceholdersAndRestDayReplacesTheName() {
        // Read right after creation, with nothing stored and no broadcast sent.
        int id = host.createWidget(IronWidgetProvider.class, R.layout.iron_widget);
        assertEquals("\uD83C\uDFCB\uFE0F --", text(id, R.id.widget_workout));
        assertEquals("\u2705 0 / 0", text(id, R.id.widget_checklist));
        assertEquals("", text(id, R.id.widget_streak));
        store.putString("workout_name", "Legs").putBoolean("is_rest_day", true).commit();
        // A new widget is placed so the rest-day values are read; the earlier widget is not
        // refreshed.
        id = host.createWidget(IronWidgetProvider.class, R.layout.iron_widget);
        assertEquals("\uD83D\uDE34 Rest Day", text(id, R.id.widget_workout));
    }
}
