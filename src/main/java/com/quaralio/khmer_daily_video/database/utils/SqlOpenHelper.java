package com.quaralio.khmer_daily_video.database.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.quaralio.khmer_daily_video.utils.DebugUtil;
import com.quaralio.khmer_daily_video.utils.FileUtils;
import com.quaralio.khmer_daily_video.utils.SharedPrefUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class SqlOpenHelper extends SQLiteOpenHelper {

	private String dbPath;

	private Context context;
	private String dbName;
	public SQLiteDatabase db;

	/**
	 * @param context
	 * @param name
	 *            Database name
	 */
	public SqlOpenHelper(Context context, String name) {
		// The version passed here stays in step with the value 1 stored under "database_version";
		// that preference, not the file's own version, decides when the prebuilt file is copied
		// again.
		super(context, name, null, 1);
		this.context = context;
		this.dbName = name;
		this.dbPath = context.getDatabasePath(name).getPath();
		try {
			createDataBase();
		} catch (IOException e) {
			// The IOException becomes an Error, so construction fails without a checked exception
			// for callers to handle.
			throw new Error("Unable to create database");
		}
	}

	public SqlOpenHelper(Context context, String name, boolean createCleanDB) {
		super(context, name, null, 1);
		// Only when createCleanDB is true are context, dbName and dbPath set, and then the asset
		// copy always overwrites the file, whatever version is stored.
		if (createCleanDB) {
			this.context = context;
			this.dbName = name;
			this.dbPath = context.getDatabasePath(name).getPath();
			try {
				// open (and create) the database, then overwrite it with the asset copy
				getReadableDatabase();
				copyDataBase(context, dbPath, dbName);
				// now update the version.
				SharedPrefUtils.setInt(context, "database_version", 1);
			} catch (IOException e) {
				throw new Error("Unable to create database");
			}
		}
	}

	@Override
	protected void finalize() throws Throwable {

		super.finalize();
	}

	/**
	 * Export the database to external storage.
	 * 
	 * @param context
	 * @param dbName
	 */
	public static void exportDatabse(Context context, String dbName) {

		try {
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();
			DebugUtil.logInfo(new Exception(), "test sd="
					+ sd.getAbsolutePath());
			if (sd.canWrite()) {
				String currentDBPath = "//data//" + context.getPackageName()
						+ "//databases//" + dbName;
				DebugUtil.logInfo(new Exception(), "test currentDBPath="
						+ currentDBPath);
				// java.io.File collapses the doubled separators, so this resolves under the data
				// directory to data/<package>/databases/<name>.
				File currentDB = new File(data, currentDBPath);
				// Each export overwrites the same file in the external storage root.
				File backupDB = new File(sd, "backupname.db");

				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(currentDB)
							.getChannel();
					FileChannel dst = new FileOutputStream(backupDB)
							.getChannel();
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
				}
			}

		} catch (Exception e) {
			DebugUtil.logInfo(new Exception(), "test Exception e="
					+ e.getMessage());
		}

	}

	/**
	 * Check whether database need to be upgraded
	 * 
	 * @param databaseVersion
	 * @return
	 */
	private boolean isDifferenceVersionDatabase(int databaseVersion) {
		int versionInUse = SharedPrefUtils.getInt(context, "database_version");
		return versionInUse != databaseVersion;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled.
	 * **/
	private void copyDataBase(Context context, String outputFile, String inputFile)
			throws IOException {

		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open(getDatabaseName());

		// Path to the just created empty db
		SQLiteDatabase readableDatabase = this.getReadableDatabase();
		// The destination is the path of the database just opened, closed first so no open handle
		// is writing to the file that is about to be overwritten.
		String outFileName = readableDatabase.getPath();
		readableDatabase.close();

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Copies the database file from the SD card to the database path in the
	 * system folder. This is done by transferring ByteStream.
	 * **/
	private void copyDataBaseFromSDCard(String sd_dbPath, String sysDbPath)
			throws IOException {
		InputStream bf_SDdbPath = new FileInputStream(sd_dbPath);

		OutputStream os_sysDataPath = new FileOutputStream(sysDbPath);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = bf_SDdbPath.read(buffer)) != -1) {
			os_sysDataPath.write(buffer, 0, length);
		}
		os_sysDataPath.flush();
		os_sysDataPath.close();
		bf_SDdbPath.close();

	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * **/
	private void createDataBase() throws IOException {

		boolean isUpgradeRequired = isDifferenceVersionDatabase(1);
		if (isUpgradeRequired) {
			// By calling this method an empty database will be created into
			// the default system path, so it can then be overwritten with the
			// copy from the SD card or the assets.
			getReadableDatabase().close();

			String pathDBSDCard = FileUtils.getPathDBFileSDCard(context);
			// The file name is appended directly, so the returned folder path must already end
			// with a separator.
			pathDBSDCard += "khmer_clip.db";
			File sdCardDB = new File(pathDBSDCard);
			// A copy on external storage takes priority over the bundled asset.
			if (sdCardDB.exists()) {
				copyDataBaseFromSDCard(pathDBSDCard, dbPath);
			} else {

				// copy the database from the asset folder instead of external storage.
				copyDataBase(context, dbPath, dbName);
			}

			// now update the version.
			SharedPrefUtils.setInt(context, "database_version", 1);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The database is copied from a prebuilt file, nothing to create.
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

	@Override
	public void onOpen(SQLiteDatabase db) {

		super.onOpen(db);
	}

	@SuppressLint("NewApi")
	@Override
	public void onConfigure(SQLiteDatabase db) {

		super.onConfigure(db);
	}
}
