/*
 * Keeps int-keyed registries of PublishSubjects so one part of the app can push values to
 * listeners registered elsewhere. The two-argument addObservable, notify and removeObservable use
 * one subject per id, and a new registration replaces the old one. The three-argument
 * addObservable and notifyAll use a list of subjects per id. The registries are separate: notify
 * never reaches list listeners, and notifyAll never reaches single ones. fromSearchView turns a
 * MaterialSearchView into a stream of query-text changes.
 */
package zaltefen.karaokeonline.reactive;

import android.util.SparseArray;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class ObservableRX {
    private static SparseArray<PublishSubject> mListObservable = new SparseArray<>();
    private static SparseArray<List<PublishSubject>> mListMultiObservable = new SparseArray<>();

    @SuppressWarnings("unchecked")
    public static void init() {
        // Replaces both registries, dropping every earlier registration; the field initializers
        // already make them usable without this call.
        mListObservable = new SparseArray();
        mListMultiObservable = new SparseArray();
    }

    @SuppressWarnings("unchecked")
    public static <T> void addObservable(int observableId, Consumer<T> mListener) {
        PublishSubject<T> mObservable = PublishSubject.create();
        mObservable.subscribe(mListener);
        // Overwrites any subject stored under this id, whose listener then stops receiving notify
        // calls.
        mListObservable.put(observableId, mObservable);
    }

    @SuppressWarnings("unchecked")
    public static <T> void addObservable(int observableId, Consumer<T> mListener, boolean clearExisted) {
        List<PublishSubject> dataList = mListMultiObservable.get(observableId);
        if (dataList == null) {
            dataList = new ArrayList<>();
            mListMultiObservable.put(observableId, dataList);
        }
        // With clearExisted the id keeps only this listener; otherwise listeners pile up. For
        // example, two additions under id 5 make notifyAll(5, x) reach both, in the order added.
        if (clearExisted) {
            dataList.clear();
        }
        PublishSubject<T> mObservable = PublishSubject.create();
        mObservable.subscribe(mListener);
        dataList.add(mObservable);
        mListMultiObservable.put(observableId, dataList);
    }

    /**
     * Clears only the single-subject registry; listeners added through the list variant stay
     * registered.
     */
    public static void removeObservable(int observableId) {
        mListObservable.remove(observableId);
    }

    @SuppressWarnings("ConstantConditions")
    public static <T> void notify(int observableId, T data) {
        PublishSubject<T> mObservable = mListObservable.get(observableId);
        if (mObservable != null) {
            mObservable.onNext(data);
        }
    }

    public static <T> void notifyAll(int observableId, T data) {
        if (mListMultiObservable.indexOfKey(observableId) >= 0) {
            List<PublishSubject> observableList = mListMultiObservable.get(observableId);
            for (PublishSubject<T> mObservable : observableList) {
                if (mObservable != null) {
                    mObservable.onNext(data);
                }
            }
        }
    }

    public static Observable<String> fromSearchView(MaterialSearchView view, final Consumer<String> onSubmit) {
        final PublishSubject<String> subject = PublishSubject.create();
        view.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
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
                // Each text change goes to the returned subject, which has no replay, so only
                // changes after subscription are seen; exceptions thrown by onSubmit are caught
                // and printed.
                subject.onNext(newText);
                return false;
            }
        });
        return subject;
    }
}
