package com.if060051.kartuves;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** Zodziai ir laikai; baze pirma karta nukopijuojama is assets */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "kartuves.db";
	private final Context myContext;
	private SQLiteDatabase myDataBase;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}

	/**
	 * Must run before openDataBase on a fresh install: onCreate makes no tables, so
	 * getWritableDatabase would give an empty database. An existing file is never overwritten.
	 */
	public void createDataBase() throws IOException {
		File db = myContext.getDatabasePath(DB_NAME);
		if (db.exists()) return;
		db.getParentFile().mkdirs();
		InputStream in = myContext.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(db);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = in.read(buffer)) > 0) out.write(buffer, 0, length);
		out.close();
		in.close();
	}

	public void openDataBase() {
		myDataBase = getWritableDatabase();
	}

	/** Maziausias laikas sekundemis arba null, jei jo nera */
	public String getLaikas(String kategorija, int lygis) {
		// MIN over no rows still gives one NULL row, so moveToFirst succeeds and null is returned.
		Cursor cursor = myDataBase.rawQuery("SELECT MIN(laikas) FROM laikai WHERE kategorija = ? AND lygis = ?",
				new String[]{kategorija, String.valueOf(lygis)});
		cursor.moveToFirst();
		String laikas = cursor.getString(0);
		cursor.close();
		return laikas;
	}

	public void setLaikas(String kategorija, int lygis, long laikas) {
		ContentValues values = new ContentValues();
		values.put("kategorija", kategorija);
		values.put("lygis", lygis);
		values.put("laikas", laikas);
		myDataBase.insert("laikai", null, values);
	}

	/** Kategorijos ("Visi" - visu) zodis ne is juodojo saraso, o jei visi jame - bet kuris */
	public String getZodis(String kategorija, black_list_class blackList) {
		// ?1 is bound once and used twice; category "Visi" matches every row.
		Cursor cursor = myDataBase.rawQuery("SELECT zodis FROM zodziai WHERE kategorija = ?1 OR ?1 = 'Visi'",
				new String[]{kategorija});
		List<String> visi = new ArrayList<String>(), nauji = new ArrayList<String>();
		List<String> juodi = Arrays.asList(blackList.getBlack_list());
		while (cursor.moveToNext()) {
			String zodis = cursor.getString(0);
			visi.add(zodis);
			if (!juodi.contains(zodis)) nauji.add(zodis);
		}
		cursor.close();
		// A category with no words leaves both lists empty, and nextInt(0) throws.
		List<String> is = nauji.isEmpty() ? visi : nauji;
		return is.get(new Random().nextInt(is.size()));
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
