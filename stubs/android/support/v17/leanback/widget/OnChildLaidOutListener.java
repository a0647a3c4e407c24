// Stand-in for leanback's OnChildLaidOutListener: told of each child a grid has laid out.
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

public interface OnChildLaidOutListener {

    void onChildLaidOut(ViewGroup parent, View view, int position, long id);
}
