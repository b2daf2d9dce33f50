/*
 * Static helpers that unpack the database through MyDatabaseHelper, format dates and times in the
 * default locale, and check connectivity. formatMeaning turns a raw meaning text into styled
 * lines, choosing a style from each trimmed line's first character: "*" for word class, "-" for
 * meanings, "=" for examples, and anything else left plain.
 */
package net.sytenia.dictionary.mini;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.sytenia.dictionary.mini.translate.MyDatabaseHelper;

public class Utils {

	public static final int pageSize = 10;
	/**
	 * Reassigned with new span objects for every styled line rather than being shared between
	 * lines.
	 */
	private static ForegroundColorSpan typeColor, exampleColor, meanColor;
	private static StyleSpan italic, bold;
	private final static String space4 = "    .";
	private final static String space6 = "      ";

	public static void createDatabase(Context context) {
		MyDatabaseHelper myDatabaseHelper = new MyDatabaseHelper(context);
		myDatabaseHelper.createDatabase();
	}

	public static String getDate(Date date) {
		// Pattern gives day/month/two-digit year, for example 05/03/24; a new formatter is built
		// on every call.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy",
				Locale.getDefault());
		return sdf.format(date);
	}

	public static String getTime(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss",
				Locale.getDefault());
		return sdf.format(date);
	}

	// format mean of word for visual
	public static SpannableStringBuilder formatMeaning(String mean) {
		try {
			SpannableStringBuilder strBuilder = new SpannableStringBuilder();

			// A null mean throws NullPointerException here, outside the IOException catch.
			BufferedReader reader = new BufferedReader(new StringReader(mean));

			String newLine = System.getProperty("line.separator");
			String str;
			int length;
			SpannableString spanStr = null;

			// Every output line, including the last, is followed by the platform line separator.
			while ((str = reader.readLine()) != null) {
				// Trimming first lets indented markers still match the prefix tests below.
				str = str.trim().replace("&quot;", "\"");

				// class of word
				if (str.startsWith("*")) {
					length = str.length();
					spanStr = new SpannableString(str);
					typeColor = new ForegroundColorSpan(Color.RED);
					italic = new StyleSpan(Typeface.ITALIC);
					// Red italic covers the whole line, including the leading "*".
					spanStr.setSpan(typeColor, 0, length, 0);
					spanStr.setSpan(italic, 0, length, 0);
				}
				// mean of word
				else if (str.startsWith("-")) {
					length = str.length();
					spanStr = new SpannableString(str);
					bold = new StyleSpan(Typeface.BOLD);
					spanStr.setSpan(bold, 0, length, 0);
				}
				// example of word
				else if (str.startsWith("=")) {
					// Every "=" is replaced, not just the leading one. Example: "=Hi+Chào" becomes
					// "    .Hi+Chào", plusIndex is 7, and the result is "    .Hi", a line break,
					// then "      Chào", with 0..7 magenta and 7..end gray italic.
					str = str.replace("=", space4);
					// plusIndex is taken before "+" is replaced, so the example span ends where
					// the inserted line break begins. With no "+", the whole line is the example.
					int plusIndex = str.indexOf("+");
					str = str.replace("+", newLine + space6);

					length = str.length();
					if (plusIndex < 0)
						plusIndex = length;
					spanStr = new SpannableString(str);
					exampleColor = new ForegroundColorSpan(Color.MAGENTA);
					meanColor = new ForegroundColorSpan(Color.GRAY);
					italic = new StyleSpan(Typeface.ITALIC);

					spanStr.setSpan(exampleColor, 0, plusIndex, 0);
					spanStr.setSpan(meanColor, plusIndex, length, 0);
					spanStr.setSpan(italic, plusIndex, length, 0);
				}
				// A line matching no prefix is appended as plain text.
				else {
					spanStr = new SpannableString(str);
				}
				strBuilder.append(spanStr);
				strBuilder.append(newLine);
			}
			return strBuilder;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean networkIsAvailable(Context context) {
		boolean isConnect = false;
		try {
			// True only when an active network exists and is both available and connected; a null
			// network or any exception gives false.
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo nwInfo = cm.getActiveNetworkInfo();
			isConnect = (nwInfo != null && nwInfo.isAvailable() && nwInfo
					.isConnected()) ? true : false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isConnect;
	}
}
