/*
 * Holds a deferred whose promise PromiseHelper returns. Subclasses do their work in onProcess and
 * report the value through resolve, possibly later. There is no reject here, so the promise can
 * only resolve.
 */
package zaltefen.karaokeonline.helper.promise;

import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

/**
 * A piece of work that PromiseHelper runs. It ends by calling resolve.
 */
public abstract class OnProcessPromise<D, F, P> {
    private final Deferred<D, F, P> mDeferred = new DeferredObject<>();

    public abstract void onProcess();

    public void resolve(D value) {
        mDeferred.resolve(value);
    }

    public Promise<D, F, P> promise() {
        return mDeferred.promise();
    }
}
