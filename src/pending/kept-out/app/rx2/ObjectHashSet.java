/*
 * A set of objects held in an open-addressed table with linear probing. The table length must be a
 * power of two, and mask must equal that length minus one. There is no constructor, so table, mask
 * and threshold must be set before the first add. Keys must not be null, because their hashCode is
 * called. add inserts a key and grows the table when needed, and shiftKeys removes the key at a
 * given slot.
 */
package app.rx2;

public final class ObjectHashSet {
    public int size;
    public int mask;
    public int threshold;
    public Object[] table;
    public final void add(Object key) {
        Object[] k = table;
        int mask = this.mask;

        // golden-ratio multiply, then fold the high bits into the low ones
        int intKey = key.hashCode() * -1640531527;
        // The hash is spread and then masked. For example, mask 15 keeps the low four bits, which
        // selects a slot in a 16-slot table.
        int index = (intKey ^ intKey >>> 16) & mask;

        Object curr = k[index];
        if (curr != null) {
            if (curr.equals(key)) {
                return;
            }

            // Probing walks forward and wraps at the table end until it finds an empty slot or an
            // equal key, so an equal key is never stored twice.
            for (;;) {
                index = (index + 1) & mask;
                curr = k[index];
                if (curr == null) {
                    break;
                }

                if (curr.equals(key)) {
                    return;
                }
            }
        }
        k[index] = key;
        // Once size reaches threshold the table doubles. For example, 16 slots with threshold 12
        // become 32 slots with threshold 24 on the 12th insert.
        if (++size >= this.threshold) {
            Object[] oldKeys = k;

            int n = oldKeys.length;
            int newCapacity = n << 1;
            int newMask = newCapacity - 1;
            Object[] newKeys = new Object[newCapacity];
            int j = this.size;
            // Exactly size entries are moved: old slots are scanned from the end, empty ones are
            // skipped, and each entry is rehashed with the new mask.
            while ((j--) != 0) {
                Object append;
                do {
                    append = oldKeys[--n];
                } while (append == null);

                int hash = append.hashCode() * -1640531527;
                int pos = (hash ^ hash >>> 16) & newMask;
                if(newKeys[pos] != null) {
                    do {
                        pos = (pos + 1) & newMask;
                    } while(newKeys[pos] != null);
                }

                newKeys[pos] = oldKeys[n];
            }

            this.mask = newMask;
            this.threshold = (int)(newCapacity * 0.75F);
            this.table = newKeys;
        }
    }

    // Clears the slot at pos and moves later entries of the probe chain back into it.
    public final void shiftKeys(int pos, int mask, Object[] keys) {
        // size is decremented before anything else, so this must only be called for a slot that
        // holds a key.
        --this.size;

        while(true) {
            int last = pos;
            pos = pos + 1 & mask;

            Object curr;
            int slot;
            while(true) {
                curr = keys[pos];
                if (curr == null) {
                    keys[last] = null;
                    return;
                }

                int hash = curr.hashCode() * -1640531527;
                slot = (hash ^ hash >>> 16) & mask;
                // An entry may move back into last only if its home slot is not cyclically inside
                // (last, pos]. For example, with mask 7, last 2 and pos 3, an entry whose home is
                // 3 stays put, while one whose home is 1 moves.
                if (last <= pos) {
                    if (last >= slot || slot > pos) {
                        break;
                    }
                } else if (last >= slot && slot > pos) {
                    break;
                }
                pos = pos + 1 & mask;
            }

            // The moved entry leaves a new gap at its old slot, which the next pass of the outer
            // loop tries to fill.
            keys[last] = curr;
        }
    }
}
