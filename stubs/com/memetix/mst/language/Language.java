/*
 * Stand-in for the Microsoft Translator client's languages: only the two that the app uses,
 * each with its language code.
 */
package com.memetix.mst.language;

public enum Language {
	ENGLISH("en"), VIETNAMESE("vi");

	private final String code;

	Language(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return code;
	}
}
