// Stand-in for leanback's ClassPresenterSelector: picks the presenter registered for the item's
// class, or for its nearest registered superclass.
package android.support.v17.leanback.widget;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ClassPresenterSelector extends PresenterSelector {
    private final Map<Class<?>, Presenter> mPresenters = new LinkedHashMap<>();

    public ClassPresenterSelector addClassPresenter(Class<?> cls, Presenter presenter) {
        mPresenters.put(cls, presenter);
        return this;
    }

    @Override
    public Presenter getPresenter(Object item) {
        for (Class<?> cls = item.getClass(); cls != null; cls = cls.getSuperclass()) {
            Presenter presenter = mPresenters.get(cls);
            if (presenter != null) {
                return presenter;
            }
        }
        return null;
    }

    @Override
    public Presenter[] getPresenters() {
        // A presenter registered for two classes is listed twice here, while leanback lists each
        // presenter once.
        return mPresenters.values().toArray(new Presenter[0]);
    }
}
