package key;

import java.util.List;

/** Asked which item of a list screen's data is the selected one; null when none is. */
public interface ItemClickable {
    Integer selectedPosition(List dataList);
}
