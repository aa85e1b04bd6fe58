/*
 * Empty serializable base type with no fields or behaviour of its own.
 */
package zaltefen.karaokeonline.custom.ui.listview.advance;

import java.io.Serializable;

public class AdvanceModel implements Serializable {}
