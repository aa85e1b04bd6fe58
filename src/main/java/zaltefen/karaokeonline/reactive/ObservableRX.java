package zaltefen.karaokeonline.reactive;

import android.util.SparseArray;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import io.b.d.d;
import io.b.e_2;
import io.b.i.a_2;
import io.b.i.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * There are two independent registries. The single one holds one entry per id, and a later add
 * replaces it. The multi one holds a list per id.
 */
@SuppressWarnings("rawtypes")
public class ObservableRX {
    private static SparseArray<b_2> mListObservable = new SparseArray<>();
    private static SparseArray<List<b_2>> mListMultiObservable = new SparseArray<>();

    @SuppressWarnings("unchecked")
    public static void init() {
        // Clears every registration in both registries.
        mListObservable = new SparseArray();
        mListMultiObservable = new SparseArray();
    }

    @SuppressWarnings("unchecked")
    public static <T> void addObservable(int observableId, d<T> mListener) {
        b_2<T> mObservable = b_2.c();
        mObservable.b(mListener);
        mListObservable.put(observableId, mObservable);
    }

    @SuppressWarnings("unchecked")
    public static <T> void addObservable(int observableId, d<T> mListener, boolean clearExisted) {
        List<b_2> dataList = mListMultiObservable.get(observableId);
        if (dataList == null) {
            dataList = new ArrayList<>();
            mListMultiObservable.put(observableId, dataList);
        }
        if (clearExisted) {
            dataList.clear();
        }
        b_2<T> mObservable = b_2.c();
        mObservable.b(mListener);
        dataList.add(mObservable);
        mListMultiObservable.put(observableId, dataList);
    }

    /**
     * This affects only single registrations. Multi registrations stay until init() or a clearing
     * add.
     */
    public static void removeObservable(int observableId) {
        mListObservable.remove(observableId);
    }

    @SuppressWarnings("ConstantConditions")
    public static <T> void notify(int observableId, T data) {
        b_2<T> mObservable = mListObservable.get(observableId);
        if (mObservable != null) {
            mObservable.a_(data);
        }
    }

    public static <T> void notifyAll(int observableId, T data) {
        if (mListMultiObservable.indexOfKey(observableId) >= 0) {
            List<b_2> observableList = mListMultiObservable.get(observableId);
            for (b_2<T> mObservable : observableList) {
                if (mObservable != null) {
                    mObservable.a_(data);
                }
            }
        }
    }

    /**
     * Each text change is passed to the returned object. Submit goes only to onSubmit, and its
     * exceptions are logged. Returning false leaves default handling to the view.
     */
    public static e_2<String> fromSearchView(MaterialSearchView view, final d<String> onSubmit) {
        final a_2<String> subject = a_2.c();
        view.setOnQueryTextListener(new MaterialSearchView.a_2() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    if (onSubmit != null) {
                        onSubmit.accept(query);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                subject.a_(newText);
                return false;
            }
        });
        return subject;
    }
}
