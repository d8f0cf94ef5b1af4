package app.ui.components

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.voice2.EmojiRegistry
import app.voice2.IosEmoji
import app.kernel.ItemComparator
import java.util.LinkedHashMap

/**
 * Emoji-aware text.
 *
 * Handles these kinds of emoji inside a single [text]:
 *  - `[shortcode]` tokens → inlined by their hexcode, or by the iOS bitmap of the emoji mapped to the name.
 *  - native Unicode emoji → iOS bitmap inlined by codepoint.
 *  - everything else → rendered as plain text.
 */
@Composable
internal fun EmojiText(
  text: String,
  color: Color,
  fontSize: TextUnit,
  lineHeight: TextUnit,
  modifier: Modifier = Modifier,
  fontWeight: FontWeight = FontWeight.Normal,
  maxLines: Int = Int.MAX_VALUE,
  overflow: TextOverflow = TextOverflow.Clip,
  textAlign: TextAlign = TextAlign.Unspecified,
  onTextLayout: ((TextLayoutResult) -> Unit)? = null,
) {
  val context: Context = LocalContext.current
  // Emoji are rendered as square inline glyphs slightly larger than the
  // surrounding text.
  val emojiSizeSp = (fontSize.value * 1.22f).sp

  // Rebuilt only when the text or the emoji size changes, so colour or weight changes reuse the
  // cached content.
  val content: Pair<AnnotatedString, Map<String, InlineTextContent>>? =
    remember(text, emojiSizeSp) { buildEmojiContent(context, text, emojiSizeSp) }

  val style = TextStyle(
    color = color,
    fontSize = fontSize,
    fontWeight = fontWeight,
    textAlign = textAlign,
    lineHeight = lineHeight
  )

  // Null means empty text or no emoji, so the plain string is drawn without inline content.
  if (content == null) {
    BasicText(
      text = text,
      modifier = modifier,
      style = style,
      onTextLayout = onTextLayout ?: {},
      overflow = overflow,
      maxLines = maxLines
    )
  } else {
    val (annotated, inline) = content
    BasicText(
      text = annotated,
      modifier = modifier,
      style = style,
      onTextLayout = onTextLayout ?: {},
      overflow = overflow,
      maxLines = maxLines,
      inlineContent = inline
    )
  }
}

/**
 * Square placeholder of [sp], vertically centred on the text.
 */
private fun placeholderOf(sp: TextUnit): Placeholder =
  Placeholder(width = sp, height = sp, placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter)

// One emoji segment of the source string (file level, so app.kernel.ItemComparator kind 2 can
// compare their start offsets).
internal data class Seg(val s: Int, val e: Int, val key: String, val hexcode: String, val code: Int, val skin: Int, val fallback: String)

/**
 * Scan [text] for the emoji kinds above and build one
 * [AnnotatedString] plus the matching [InlineTextContent] map.
 *
 * Returns `null` if [text] is empty or contains no emoji.
 */
private fun buildEmojiContent(
  context: Context,
  text: String,
  sp: TextUnit
): Pair<AnnotatedString, Map<String, InlineTextContent>>? {
  // Empty text yields null so the caller falls back to plain text.
  if (text.isEmpty()) return null

  // ordered list of segments in the source string

  val segs = ArrayList<Seg>(4)

  // 1. shortcodes
  val shortcodes = EmojiRegistry.tokenize(context, text)
  for (sc in shortcodes) {
    // Derive a unique inline-content key for this shortcode
    val key = "[" + sc.name + "]"
    EmojiRegistry.ensureLoaded(context)
    /**
     * An empty hexcode sends this segment down the name-lookup path below.
     */
    val hexcode = EmojiRegistry.shortcodes[key] ?: ""
    /**
     * A code of 0 marks a shortcode segment; only native emoji have a non-zero code.
     */
    segs.add(Seg(sc.start, sc.end, key, hexcode, 0, 0, sc.name))
  }

  // 2. native emoji
  val nativeFound = IosEmoji.splitEmoji(context, text)
  for (k in nativeFound) {
    // Skip if this range overlaps a shortcode
    if (shortcodes.any { sc -> sc.start < k.end && k.start < sc.end }) continue
    // Both code points go into the key, so the same base emoji with a different second code point
    // gets its own entry.
    segs.add(Seg(k.start, k.end, "ios:" + k.codePoint + ":" + k.nextCodePoint, "", k.codePoint, k.nextCodePoint, ""))
  }

  if (segs.isEmpty()) return null

  // sort the segments so the annotated string preserves order
  if (segs.size > 1) segs.sortWith(ItemComparator(2))

  // Start inline content map
  val inline = LinkedHashMap<String, InlineTextContent>()

  // Build the AnnotatedString manually so we can add heterogeneous items.
  val sb = AnnotatedString.Builder()
  var last = 0

  for (k in segs) {
    // A segment starting before `last` overlaps one already emitted and is dropped.
    if (k.s < last) continue
    if (k.s > last) sb.append(text.substring(last, k.s))

    val code = k.code
    val key = k.key
    // Advancing `last` here makes the trailing append resume after this segment.
    last = k.e

    if (code != 0) {
      // native emoji path – render as inline bitmap keyed by `key`.
      val cpA = code
      val cpB = k.skin
      val iosBmp: Bitmap? = IosEmoji.getEmojiBitmap(context, cpA, cpB)
      if (iosBmp == null) {
        // bitmap missing → emit the original text
        sb.append(text.substring(k.s, k.e))
      } else {
        // One entry per key, so a repeated emoji reuses the same inline content.
        if (!inline.containsKey(key)) {
          inline[key] = InlineTextContent(placeholderOf(sp)) {
            LoadedBitmapContent(key, context, cpA, cpB)(it)
          }
        }
        // The source substring is kept as the alternate text for this placeholder.
        sb.appendInlineContent(key, text.substring(k.s, k.e))
      }
    } else {
      // shortcode path
      val hexcode = k.hexcode
      val shortcodeName = k.fallback
      if (!hexcode.isBlank()) {
        // known hexcode → render as named inline content
        if (!inline.containsKey(key)) {
          inline[key] = InlineTextContent(placeholderOf(sp)) {
            FileImageContent(context, hexcode, shortcodeName)(it)
          }
        }
        // For a shortcode the alternate text is the bracketed key itself.
        sb.appendInlineContent(key, key)
      } else {
        // no hexcode → bitmap of the unicode emoji mapped to the name,
        // else that emoji as text.
        EmojiRegistry.ensureLoaded(context)
        val unicodeName = EmojiRegistry.names[shortcodeName]
        if (unicodeName != null) {
          val bmp = getEmojiBitmapForString(context, unicodeName)
          if (bmp != null) {
            // The "iosfb:" prefix keeps these keys apart from "ios:" and "[name]" keys.
            val bKey = "iosfb:" + unicodeName
            if (!inline.containsKey(bKey)) {
              val cp0 = unicodeName.codePointAt(0)
              // cp1 is the code point after the first, or 0 when the string holds only one; a lone
              // supplementary emoji has length 2 and charCount 2, so cp1 is 0.
              val cp1 = if (unicodeName.length > Character.charCount(cp0)) unicodeName.codePointAt(Character.charCount(cp0)) else 0
              inline[bKey] = InlineTextContent(placeholderOf(sp)) {
                LoadedBitmapContent(bKey, context, cp0, cp1)(it)
              }
            }
            sb.appendInlineContent(bKey, unicodeName)
          } else {
            // With no bitmap, the mapped Unicode emoji is shown as text rather than the shortcode.
            sb.append(unicodeName)
          }
        } else {
          // Nothing to render – emit the original substring
          sb.append(text.substring(k.s, k.e))
        }
      }
    }
  }

  // Copies any text after the last segment; with segments covering the end, nothing is added.
  if (last < text.length) sb.append(text.substring(last))

  return sb.toAnnotatedString() to inline
}

/** Bitmap for the leading emoji of [s], or null. */
private fun getEmojiBitmapForString(context: Context, s: String): Bitmap? {
  if (s.isEmpty()) return null
  val first = s.codePointAt(0)
  // a supplementary code point takes two UTF-16 chars
  val needed = if (first >= 65536) 2 else 1
  val second = if (s.length > needed) s.codePointAt(needed) else 0
  return IosEmoji.getEmojiBitmap(context, first, second)
}
