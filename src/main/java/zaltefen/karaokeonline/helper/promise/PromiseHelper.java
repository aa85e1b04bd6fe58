/*
 * Runs an OnProcessPromise and returns its promise, and merges several promises into one.
 */
package zaltefen.karaokeonline.helper.promise;

import org.jdeferred.Promise;
import org.jdeferred.impl.DefaultDeferredManager;
import org.jdeferred.multiple.MasterProgress;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

public class PromiseHelper {

    public static <D, F, P> Promise<D, F, P> create(OnProcessPromise<D, F, P> process) {
        // onProcess runs on the caller's thread before the promise is returned, so work that
        // resolves at once hands back a promise that is already resolved.
        process.onProcess();
        return process.promise();
    }

    /**
     * One promise of all the results, or the reject of the first that fails.
     */
    public static Promise<MultipleResults, OneReject, MasterProgress> parallel(Promise... promises) {
        return new DefaultDeferredManager().when(promises);
    }
}
