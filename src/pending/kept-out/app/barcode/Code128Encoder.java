/*
 * Encodes a string of 1 to 80 characters as a Code 128 barcode, returned with one boolean per
 * module, where true is a bar. After validating the characters it walks the input, choosing code
 * set A, B or C at each step. Each step emits a start symbol or a set-switch symbol, or else a
 * data symbol, and adds the symbol value to a weighted checksum. It then adds the checksum symbol
 * (sum mod 103) and the stop symbol 106, and expands each width pattern from CODE_PATTERNS into
 * alternating bar and space modules.
 */
package app.barcode;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class Code128Encoder
{
    // 1: not a digit or past the end, 2: single digit, 3: digit pair, 4: FNC1
    public static int classifyChar(final CharSequence contents, final int pos) {
        final int totalLength = contents.length();
        if (pos >= totalLength) {
            return 1;
        }
        final char currentChar = contents.charAt(pos);
        if (currentChar == '\u00f1') {
            return 4;
        }
        // A digit followed by a non-digit, such as the "2" in "2a", is classed as a single digit.
        // In "12a", position 0 gives a pair.
        if (currentChar >= '0' && currentChar <= '9' && pos + 1 < totalLength) {
            final char nextChar = contents.charAt(pos + 1);
            if (nextChar >= '0' && nextChar <= '9') {
                return 3;
            }
            return 2;
        }
        else {
            if (currentChar >= '0' && currentChar <= '9' && pos + 1 >= totalLength) {
                return 2;
            }
            return 1;
        }
    }
    
    public static boolean[] encode(final String contents) {
        final int length = contents.length();
        // Lengths outside 1..80 skip everything and reach the exception at the end.
        if (length > 0 && length <= 80) {
            for (int i = 0; i < length; ++i) {
                switch (contents.charAt(i)) {
                    case '\u00f1':
                    case '\u00f2':
                    case '\u00f3':
                    case '\u00f4': {
                        continue;
                    }
                    default: {
                        // The four FNC characters pass even though they are above 0x7F; any other
                        // non-ASCII character is rejected.
                        if (contents.charAt(i) > '\u007f') {
                            throw new IllegalArgumentException("Bad character in input: " + contents.charAt(i));
                        }
                        continue;
                    }
                }
            }
            final ArrayList<int[]> patterns = new ArrayList<int[]>();
            int checkSum = 0;
            int checkWeight = 1;
            // A codeSet of 0 means no start symbol has been emitted yet.
            int codeSet = 0;
            int position = 0;
            while (position < length) {
                // Pick the code set for the next character: 99 = C, 100 = B, 101 = A
                final int charType = classifyChar(contents, position);
                int newCodeSet;
                if (charType == 2) {
                    // A lone digit stays in A if already there; otherwise it uses B, because C
                    // cannot hold a single digit.
                    newCodeSet = (codeSet == 101) ? 101 : 100;
                }
                else if (charType == 1) {
                    if (position >= contents.length()) {
                        newCodeSet = 100;
                    }
                    else {
                        final char c = contents.charAt(position);
                        // Control characters below space always force A. Inside A, printable
                        // characters below '`' and FNC characters stay in A, while '`' and above,
                        // such as lowercase letters, switch to B.
                        if (c >= ' ' && (codeSet != 101 || (c >= '`' && (c < '\u00f1' || c > '\u00f4')))) {
                            newCodeSet = 100;
                        }
                        else {
                            newCodeSet = 101;
                        }
                    }
                }
                else if (codeSet == 101 && charType == 4) {
                    newCodeSet = 101;
                }
                else if (codeSet == 99) {
                    newCodeSet = 99;
                }
                else if (codeSet == 100) {
                    if (charType == 4) {
                        newCodeSet = 100;
                    }
                    else {
                        final int nextType = classifyChar(contents, position + 2);
                        if (nextType == 1 || nextType == 2) {
                            newCodeSet = 100;
                        }
                        else if (nextType == 4) {
                            newCodeSet = classifyChar(contents, position + 3) == 3 ? 99 : 100;
                        }
                        else {
                            int index = position + 4;
                            int runType;
                            while ((runType = classifyChar(contents, index)) == 3) {
                                index += 2;
                            }
                            newCodeSet = runType == 2 ? 100 : 99;
                        }
                    }
                }
                else {
                    // This covers the first symbol and a pair met while in A. FNC1 is judged by
                    // the character after it, so a pair selects C and anything else selects B.
                    int type = charType;
                    if (type == 4) {
                        type = classifyChar(contents, position + 1);
                    }
                    newCodeSet = type == 3 ? 99 : 100;
                }
                int patternIndex;
                // An unchanged set emits a data symbol and advances. A change emits a start or
                // switch symbol without advancing, so the same character is reconsidered next loop
                // under the new set.
                if (newCodeSet == codeSet) {
                    switch (contents.charAt(position)) {
                        case 241: {
                            patternIndex = 102;
                            break;
                        }
                        case 242: {
                            patternIndex = 97;
                            break;
                        }
                        case 243: {
                            patternIndex = 96;
                            break;
                        }
                        case 244: {
                            if (codeSet == 101) {
                                patternIndex = 101;
                                break;
                            }
                            patternIndex = 100;
                            break;
                        }
                        default: {
                            if (codeSet == 100) {
                                // In B the value is the character code minus 32, e.g. 'A' (65)
                                // gives 33.
                                patternIndex = contents.charAt(position) - 32;
                                break;
                            }
                            if (codeSet == 101) {
                                patternIndex = contents.charAt(position) - 32;
                                if (patternIndex < 0) {
                                    // Control characters in A map to character code plus 64, e.g.
                                    // tab (9) gives 73.
                                    patternIndex = contents.charAt(position) + 64;
                                    break;
                                }
                                break;
                            }
                            else {
                                // C reads two digits as one value from 0 to 99 and consumes both,
                                // e.g. "42" gives 42.
                                patternIndex = Integer.parseInt(contents.substring(position, position + 2));
                                ++position;
                                break;
                            }
                        }
                    }
                    ++position;
                }
                else {
                    // The first symbol is a start code: 103 for A, 104 for B, 105 for C. Later
                    // switches emit the target set's own number (99 C, 100 B, 101 A), which is the
                    // switch symbol value in the other sets.
                    if (codeSet == 0) {
                        switch (newCodeSet) {
                            case 100: {
                                patternIndex = 104;
                                break;
                            }
                            case 101: {
                                patternIndex = 103;
                                break;
                            }
                            default: {
                                patternIndex = 105;
                                break;
                            }
                        }
                    }
                    else {
                        patternIndex = newCodeSet;
                    }
                    codeSet = newCodeSet;
                }
                patterns.add(LocalDefaultsHolder.CODE_PATTERNS[patternIndex]);
                checkSum += patternIndex * checkWeight;
                // Position is still 0 for the start symbol and becomes 1 after the first data
                // symbol, so both get weight 1. For "A" in B: 104·1 + 33·1 = 137, and 137 mod 103
                // = 34.
                if (position != 0) {
                    ++checkWeight;
                }
            }
            patterns.add(LocalDefaultsHolder.CODE_PATTERNS[checkSum % 103]);
            patterns.add(LocalDefaultsHolder.CODE_PATTERNS[106]);
            int codeWidth = 0;
            for (final int[] widths : patterns) {
                for (final int width : widths) {
                    codeWidth += width;
                }
            }
            // The array is sized to the sum of all module widths, so the patterns fill it exactly.
            final boolean[] result = new boolean[codeWidth];
            int position2 = 0;
            for (final int[] widths3 : patterns) {
                // Every symbol pattern starts with a bar and then alternates colours.
                position2 += appendPattern(result, position2, widths3, true);
            }
            return result;
        }
        throw new IllegalArgumentException("Contents length should be between 1 and 80 characters, but got " + length);
    }
    
    /**
     * Writes each width as that many modules of the current colour, flips the colour after each
     * width, and returns the number of modules written; target must have room from pos onward.
     */
    private static int appendPattern(final boolean[] target, final int pos, final int[] pattern, final boolean startColor) {
        boolean color = startColor;
        int numAdded = 0;
        for (final int len : pattern) {
            for (int j = 0; j < len; ++j) {
                target[pos + numAdded] = color;
                ++numAdded;
            }
            color = !color;
        }
        return numAdded;
    }
    
    static {
        final Pattern compile = Pattern.compile("[0-9]+");
    }
}
