// Part of the leanback stand-in: looks up, by name, the resources an app may give leanback's
// screens (a layout of the same name takes the place of a screen's own view; ids such as
// container_list and browse_grid name the views the app finds in them).
package android.support.v17.leanback.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class AppResources {

    private AppResources() {
    }

    /** The app's id of this name, or View.NO_ID when it has none. */
    static int id(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? View.NO_ID : id;
    }

    /** The app's layout of this name, inflated, or null when it has none. */
    static View inflate(LayoutInflater inflater, ViewGroup container, String name) {
        Context context = inflater.getContext();
        int layout = context.getResources().getIdentifier(name, "layout", context.getPackageName());
        return layout == 0 ? null : inflater.inflate(layout, container, false);
    }
}
