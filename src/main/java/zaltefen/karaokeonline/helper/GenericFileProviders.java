package zaltefen.karaokeonline.helper;

import android.support.v4.a.b_2;

/**
 * Adds no behaviour of its own. Everything is inherited from b_2.
 */
public class GenericFileProviders extends b_2 {
}
