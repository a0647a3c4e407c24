// Stand-in for leanback's TransitionHelper: makes a transition scene over a view group.
package android.support.v17.leanback.transition;

import android.transition.Scene;
import android.view.ViewGroup;

public final class TransitionHelper {

    private TransitionHelper() {
    }

    /** A scene of sceneRoot whose entering runs enterAction. */
    public static Object createScene(ViewGroup sceneRoot, Runnable enterAction) {
        Scene scene = new Scene(sceneRoot);
        scene.setEnterAction(enterAction);
        return scene;
    }
}
