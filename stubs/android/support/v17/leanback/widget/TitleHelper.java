// Stand-in for leanback's TitleHelper: the project only declares fields of this type.
package android.support.v17.leanback.widget;

public class TitleHelper {
}
