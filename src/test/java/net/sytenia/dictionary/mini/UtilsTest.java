/*
 * Checks Utils.formatMeaning, which turns marked meaning text into styled text. Lines starting
 * with a star, a dash or an equals sign each get their own colour or style. An equals line becomes
 * an indented example, and any text after its plus sign goes on its own further-indented line. The
 * helpers read back the single span covering one character.
 */
package net.sytenia.dictionary.mini;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.junit.Test;

public class UtilsTest extends NewProcess {

	private static int color(SpannableStringBuilder s, int at) {
		ForegroundColorSpan[] spans = s.getSpans(at, at + 1, ForegroundColorSpan.class);
		// Returns 0 when no span, or more than one, covers the character.
		return spans.length == 1 ? spans[0].getForegroundColor() : 0;
	}

	private static int style(SpannableStringBuilder s, int at) {
		StyleSpan[] spans = s.getSpans(at, at + 1, StyleSpan.class);
		// Returns -1 rather than 0 for no single span, since 0 is Typeface.NORMAL.
		return spans.length == 1 ? spans[0].getStyle() : -1;
	}

	@Test
	public void formatMeaningStylesClassesMeaningsAndExamples() {
		// formatMeaning ends each line with the platform separator, so the expected text is built
		// with it.
		String nl = System.getProperty("line.separator");
		SpannableStringBuilder s = Utils
				.formatMeaning("* danh từ\n- quả táo\n=an apple+một quả táo");
		// =an apple+một quả táo becomes .an apple indented four spaces, then the translation
		// indented six.
		assertEquals("* danh từ" + nl + "- quả táo" + nl + "    .an apple" + nl
				+ "      một quả táo" + nl, s.toString());
		int meaning = s.toString().indexOf("- quả"), example = s.toString().indexOf("an apple"),
				translation = s.toString().indexOf("một");

		assertEquals(Color.RED, color(s, 0));
		assertEquals(Typeface.ITALIC, style(s, 0));
		assertEquals(0, color(s, meaning));
		assertEquals(Typeface.BOLD, style(s, meaning));
		assertEquals(Color.MAGENTA, color(s, example));
		assertEquals(-1, style(s, example));
		assertEquals(Color.GRAY, color(s, translation));
		assertEquals(Typeface.ITALIC, style(s, translation));
	}

	@Test
	public void formatMeaningShowsUnmarkedLinesOnceAndExamplesWithoutTranslation() {
		String nl = System.getProperty("line.separator");
		// An unmarked line passes through without a style span. The blank line stays, and an
		// example with no plus sign gets no translation line.
		SpannableStringBuilder s = Utils.formatMeaning("apple\n- quả táo\n\n=an apple");
		assertEquals("apple" + nl + "- quả táo" + nl + nl + "    .an apple" + nl, s.toString());
		assertEquals(-1, style(s, 0));
		assertEquals(Color.MAGENTA, color(s, s.toString().indexOf("an apple")));
	}
}
