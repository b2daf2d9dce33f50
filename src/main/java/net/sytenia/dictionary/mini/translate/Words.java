/*
 * Maps one dictionary entry to a row of the words table through ORMLite, holding its text,
 * pronunciation, meaning, summary, bookmark flag, sound flag and time of last change; the DAO
 * reads and writes rows as these objects.
 */
package net.sytenia.dictionary.mini.translate;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@SuppressWarnings("unused")
@DatabaseTable(tableName = "words")
public class Words {
	/**
	 * The entry text is the primary key, so each word has one row, and updates and lookups find it
	 * by this value.
	 */
	@DatabaseField(id = true, index = true)
	private String word;
	@DatabaseField
	private String phonetic;
	@DatabaseField
	private String mean;
	@DatabaseField
	private String summary;
	/**
	 * The column takes the field name, which is the name the DAO's bookmark queries filter on.
	 */
	@DatabaseField
	private boolean isFavourite;
	@DatabaseField
	private boolean soundAvailable;
	/**
	 * Bookmarks are listed newest first by this time, which is set whenever the bookmark flag is
	 * toggled.
	 */
	@DatabaseField
	private Date lastChanged;

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getPhonetic() {
		return phonetic;
	}

	public void setPhonetic(String phonetic) {
		this.phonetic = phonetic;
	}

	public String getMean() {
		return mean;
	}

	public void setMean(String mean) {
		this.mean = mean;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public boolean isFavourite() {
		return isFavourite;
	}

	public void setFavourite(boolean isFavourite) {
		this.isFavourite = isFavourite;
	}

	public boolean isSoundAvailable() {
		return soundAvailable;
	}

	public void setSoundAvailable(boolean soundAvailable) {
		this.soundAvailable = soundAvailable;
	}

	public Date getLastChanged() {
		return lastChanged;
	}

	public void setLastChanged(Date lastChanged) {
		this.lastChanged = lastChanged;
	}
}
