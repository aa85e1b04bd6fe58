package zaltefen.karaokeonline.helper;

import android.support.v4.content.FileProvider;

/**
 * Adds no behaviour of its own. Everything is inherited from FileProvider.
 */
public class GenericFileProviders extends FileProvider {
}
