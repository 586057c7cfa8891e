package com.talvono.mem01;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

public class MoeClock extends AppWidgetProvider {

	/**
	 * Puts the clock layout on every widget, with the face that config.dat chooses. Its TextClock
	 * views keep the time themselves, so nothing here ticks.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// One RemoteViews is built per call and the same one goes to every widget, so all widgets
		// show one face.
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.moeclock);
		// CoRead gives 0 to 4 for faces w001 to w005, as in WidConfig's switch.
		switch(Ksexymoememory.CoRead()){
			case 0:
				views.setImageViewResource(R.id.bgcolor, R.drawable.w001);
				break;
			case 1:
				views.setImageViewResource(R.id.bgcolor, R.drawable.w002);
				break;
			case 2:
				views.setImageViewResource(R.id.bgcolor, R.drawable.w003);
				break;
			case 3:
				views.setImageViewResource(R.id.bgcolor, R.drawable.w004);
				break;
			case 4:
				views.setImageViewResource(R.id.bgcolor, R.drawable.w005);
				break;
			// Any other value from CoRead sets no image, so bgcolor keeps whatever the layout
			// gives it.
			default:
				break;
		}
		// An empty appWidgetIds updates nothing.
		for (int id : appWidgetIds) {
			appWidgetManager.updateAppWidget(id, views);
		}
	}
}
