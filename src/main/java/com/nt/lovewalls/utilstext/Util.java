/*
 * Geometry helpers: cached screen size, distance and midpoint between two points.
 */
package com.nt.lovewalls.utilstext;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;

public class Util {
	private static Point point;

	public static Point getDisplayWidthPixels(Context pActivity) {

		// Display size is read once; later calls return that same Point object, whatever context
		// is passed.
		if (point != null) {
			return point;
		} else {
			// The context must be an Activity, or this cast throws.
			Display display = ((Activity) pActivity).getWindowManager().getDefaultDisplay();
			point = new Point();
			display.getSize(point);
			return point;
		}
	}

	public static double lineSpace(double x1, double y1, double x2, double y2) {
		return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	public static PointD getMidpointCoordinate(double x1, double y1, double x2, double y2) {
		PointD pointD = new PointD();
		pointD.set((x1 + x2) / 2, (y1 + y2) / 2);
		return pointD;
	}
}
