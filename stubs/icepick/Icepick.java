// Stand-in for Icepick, which saves and restores a target's @State fields in a Bundle. The project
// has no @State fields, so there is nothing to save or restore and both calls carry nothing.
package icepick;

import android.os.Bundle;

public class Icepick {
    public static <T> void saveInstanceState(T target, Bundle state) {
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
    }
}
