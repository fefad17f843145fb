package com.dratelin.iron_log;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

/**
 * IronWidgetProvider — Android home screen widget that shows today's workout summary.
 *
 * How it works:
 * - onUpdate() reads the "HomeWidgetPreferences" SharedPreferences and pushes the data into the XML layout.
 *
 * SharedPreferences keys:
 *   "workout_name"   – name of today's workout
 *   "checklist_done" – number of completed checklist items (int)
 *   "checklist_total"– total checklist items (int)
 *   "streak"         – current streak in days (int)
 *   "is_rest_day"    – whether today is a programmed rest day (boolean)
 */
public final class IronWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // SharedPreferences file holding the widget data
        SharedPreferences prefs = context.getSharedPreferences(
            "HomeWidgetPreferences", Context.MODE_PRIVATE
        );

        for (int widgetId : appWidgetIds) {
            // Each widget instance gets its own RemoteViews; all instances show the same data
            // because they all read the same preferences file.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.iron_widget);

            // ── Read data from SharedPreferences ──────────────────────────────
            String workoutName  = prefs.getString("workout_name", "--");
            // getString returns the stored value when the key exists, and a null can be stored
            // there, so the default alone does not keep workoutName non-null; "--" is the
            // placeholder either way.
            if (workoutName == null) {
                workoutName = "--";
            }
            // Missing keys fall back to 0, so an empty store shows "0 / 0" and no streak line.
            int    done         = prefs.getInt("checklist_done",  0);
            int    total        = prefs.getInt("checklist_total", 0);
            int    streak       = prefs.getInt("streak",          0);
            boolean isRestDay   = prefs.getBoolean("is_rest_day", false);

            // ── Populate the widget views ──────────────────────────────────────
            // If it's a rest day, show "Rest Day" instead of the workout name
            String workoutLabel = isRestDay ? "\uD83D\uDE34 Rest Day" : "\uD83C\uDFCB\uFE0F " + workoutName;
            views.setTextViewText(R.id.widget_workout, workoutLabel);
            views.setTextViewText(R.id.widget_checklist, "\u2705 " + done + " / " + total);
            // A zero or negative streak clears the text rather than showing "0 day streak".
            views.setTextViewText(R.id.widget_streak, streak > 0 ? "\uD83D\uDD25 " + streak + " day streak" : "");

            // Replaces the whole view set for this instance.
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }
}
