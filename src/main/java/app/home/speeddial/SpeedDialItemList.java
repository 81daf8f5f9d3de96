/*
 * A serializable list type, so a collection of SpeedDialItem objects can be passed as one object.
 */
package app.home.speeddial;

import java.io.Serializable;
import java.util.ArrayList;

public class SpeedDialItemList extends ArrayList<SpeedDialItem> implements
        Serializable {
}
