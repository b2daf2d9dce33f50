/*
 * Stand-in for the Microsoft Translator client, whose service cannot be reached from here and
 * whose machine translation is not rebuilt: the result is the text marked with the code of the
 * target language. Like the client, it refuses to work before its credentials are set.
 */
package com.memetix.mst.translate;

import com.memetix.mst.language.Language;

public final class Translate {
	private static String clientId, clientSecret;

	public static void setClientId(String id) {
		clientId = id;
	}

	public static void setClientSecret(String secret) {
		clientSecret = secret;
	}

	public static String execute(String text, Language to) throws Exception {
		if (clientId == null || clientSecret == null)
			throw new IllegalStateException("client id and secret must be set");
		return "[" + to + "] " + text.trim();
	}
}
