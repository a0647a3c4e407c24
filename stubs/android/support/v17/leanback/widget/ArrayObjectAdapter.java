// Stand-in for leanback's ArrayObjectAdapter: an ObjectAdapter over an ArrayList.
package android.support.v17.leanback.widget;

import java.util.ArrayList;
import java.util.Collection;

public class ArrayObjectAdapter extends ObjectAdapter {
    private final ArrayList<Object> mItems = new ArrayList<>();

    public ArrayObjectAdapter() {
    }

    public ArrayObjectAdapter(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }

    public ArrayObjectAdapter(Presenter presenter) {
        super(presenter);
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public Object get(int position) {
        return mItems.get(position);
    }

    public int indexOf(Object item) {
        return mItems.indexOf(item);
    }

    public void add(Object item) {
        add(mItems.size(), item);
    }

    public void add(int index, Object item) {
        mItems.add(index, item);
        notifyItemRangeInserted(index, 1);
    }

    public void addAll(int index, Collection items) {
        int count = items.size();
        if (count == 0) {
            return;
        }
        mItems.addAll(index, items);
        notifyItemRangeInserted(index, count);
    }

    public void replace(int position, Object item) {
        mItems.set(position, item);
        notifyItemRangeChanged(position, 1);
    }

    public boolean remove(Object item) {
        int index = mItems.indexOf(item);
        if (index < 0) {
            return false;
        }
        mItems.remove(index);
        notifyItemRangeRemoved(index, 1);
        return true;
    }

    public void clear() {
        int count = mItems.size();
        if (count == 0) {
            return;
        }
        mItems.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void notifyArrayItemRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }
}
