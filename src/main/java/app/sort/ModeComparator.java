/*
 * Compares objects in a way chosen by mode, set at construction, with 2 as the default. Mode 2
 * orders Camera.Size values by pixel count, largest first. Mode 3 orders conversations by
 * sequence, highest first, and any mode other than 0 to 3 uses natural Comparable order.
 */
package app.sort;

import android.hardware.Camera;
import android.view.View;

import strings.StringHelpers;

import com.tencent.wechat.alita.proto.entity.AlitaConversationEntity;

import java.util.Comparator;


public final class ModeComparator implements Comparator {
    public int mode;

    public ModeComparator() {
        // The default mode sorts camera sizes.
        this(2);
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        int mode = this.mode;

        if (mode == 0) {
            StringHelpers.consume(obj1);
            StringHelpers.consume(obj2);

            throw null;
        } else if (mode != 1) {
            if (mode != 2) {
                if (mode != 3) {
                    // Reached for any mode other than 0, 1, 2 or 3, including negative ones; both
                    // arguments must be mutually Comparable.
                    return ((Comparable) obj1).compareTo(obj2);
                }
                // Conversations in descending sequence order.
                Long seq2 = ((AlitaConversationEntity.Conversation) obj2).getSeq();
                Long seq1 = ((AlitaConversationEntity.Conversation) obj1).getSeq();
                // The == compares Long references, so equal values in different objects fall
                // through to compareTo, which still gives 0.
                return seq2 == seq1 ? 0 : seq2.compareTo(seq1);
            } else {
                // Camera sizes in descending pixel count.
                Camera.Size size1 = (Camera.Size) obj1;
                int pixels1 = size1.height * size1.width;
                Camera.Size size2 = (Camera.Size) obj2;
                int pixels2 = size2.height * size2.width;
                // Arguments are swapped for descending order: 1920 by 1080 is 2073600 pixels
                // against 921600 for 1280 by 720, so the larger size sorts first.
                return Integer.compare(pixels2, pixels1);
            }
        } else {
            View view1 = (View) obj1;
            View view2 = (View) obj2;

            StringHelpers.consume(view1.getLayoutParams());
            StringHelpers.consume(view2.getLayoutParams());

            throw null;
        }
    }

    public ModeComparator(int mode) {
        this.mode = mode;
    }
}
