/*
 * A home-screen widget that, on each update, gives every listed widget the same layout, in which
 * tapping the image view opens LaunchPage.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class Widget_activity extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        Intent intent = new Intent(context, LaunchPage.class);
        // One pending intent with request code 0 and no flags serves all the widget instances.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        views.setOnClickPendingIntent(R.id.image, pendingIntent);
        // Applies the same views to every id in the array in a single call.
        appWidgetManager.updateAppWidget(appWidgetIds, views);

    }
}
