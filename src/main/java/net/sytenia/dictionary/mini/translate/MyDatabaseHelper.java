/*
 * Opens the app's SQLite database through OrmLite and fills it from a zipped copy in the assets.
 * createDatabase has to be called before the database is used: when dic.db is not in the app's
 * databases folder, the zip is unpacked there entry by entry. onCreate and onUpgrade do nothing,
 * so the schema and data come only from the bundled file.
 */
package net.sytenia.dictionary.mini.translate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MyDatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "dic.db";
	private static final String DB_NAME_ZIP = "dic.zip";
	/**
	 * Static, so every instance shares it. It ends in a slash so that zip entry names can be
	 * appended directly.
	 */
	private static String DB_PATH = "";

	private Context context;

	public MyDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
		// Built from the app's data folder, giving <dataDir>/databases/.
		DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
	}

	private MyDatabaseHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
	}

	private boolean dbExist() {
		// Only whether the file exists is checked, not what it holds.
		File dbFile = context.getDatabasePath(DB_NAME);
		return dbFile.exists();
	}

	public void createDatabase() {
		if (dbExist() == false) {
			unzipMyFile();
		}
	}

	private void unzipMyFile() {
		Decompress d = new Decompress(DB_NAME_ZIP, DB_PATH);
		d.unzip();
	}

	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {}

	private class Decompress {
		private String zipFile;
		private String location;

		public Decompress(String zipFile, String location) {
			this.zipFile = zipFile;
			this.location = location;
			// The target folder is created up front so the first file entry can be opened inside
			// it.
			dirChecker("");
		}

		public void unzip() {
			try {
				ZipInputStream zin = new ZipInputStream(context.getAssets()
						.open(zipFile));
				ZipEntry ze = null;
				// Directory entries only create folders; each file entry is copied in 2048-byte
				// chunks to location plus its name, so an entry dic.db lands at DB_PATH +
				// "dic.db".
				while ((ze = zin.getNextEntry()) != null) {
					if (ze.isDirectory()) {
						dirChecker(ze.getName());
					} else {
						byte[] buffer = new byte[2048];
						FileOutputStream outStream = new FileOutputStream(location
								+ ze.getName());
						BufferedOutputStream bufferOut = new BufferedOutputStream(outStream,
								buffer.length);
						int size = 0;
						while ((size = zin.read(buffer, 0, buffer.length)) != -1) {
							bufferOut.write(buffer, 0, size);
						}
						bufferOut.flush();
						bufferOut.close();
						// closeEntry finishes the current entry before getNextEntry moves to the
						// next one.
						zin.closeEntry();
					}
				}
				zin.close();
			} catch (Exception e) {
				e.printStackTrace();
				// A partly written database would pass dbExist, so it is removed to be copied again.
				context.getDatabasePath(DB_NAME).delete();
			}
		}

		private void dirChecker(String dir) {
			File f = new File(location + dir);
			// mkdirs also creates any missing parent folders; an existing folder is left as it is.
			if (!f.isDirectory()) {
				f.mkdirs();
			}
		}
	}
}
