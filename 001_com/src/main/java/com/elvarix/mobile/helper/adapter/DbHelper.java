/*
 * Creates, fills and opens region.db at version 1. On first creation, onCreate makes the province,
 * city and district tables and inserts one row for each well-formed line of the raw list. Callers
 * must run openDatabase before getDatabase, which returns null until then.
 */
package com.elvarix.mobile.helper.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvarix.mobile.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The region database: tables province, city and district, each (code, pcode, name) with the name
 * as a GBK blob, filled from the shipped list res/raw/region.txt (table,code,pcode,name).
 */
public final class DbHelper extends SQLiteOpenHelper {

  private final Context context;
  private SQLiteDatabase database;

  public DbHelper(Context context) {
    super(context, "region.db", null, 1);
    this.context = context;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    for (String table : new String[] { "province", "city", "district" }) {
      db.execSQL("create table " + table + " (code text, pcode text, name blob)");
    }
    try {
      BufferedReader reader = new BufferedReader(new InputStreamReader(
          context.getResources().openRawResource(R.raw.region), "UTF-8"));
      String line;
      while ((line = reader.readLine()) != null) {
        String[] parts = line.split(",");
        // A line that does not split into exactly four fields is skipped without notice; since
        // split drops trailing empty fields, "city,c,p," is skipped too.
        if (parts.length == 4) {
          ContentValues values = new ContentValues();
          values.put("code", parts[1]);
          values.put("pcode", parts[2]);
          // Names are stored as GBK bytes, so code that reads them must decode them as GBK.
          values.put("name", parts[3].getBytes("GBK"));
          // The first field picks the table, so "city,c,p,n" goes into city; an unknown table
          // makes insert return -1 instead of throwing.
          db.insert(parts[0], null, values);
        }
      }
      reader.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  /** Opens the database. */
  public void openDatabase() {
    database = getWritableDatabase();
  }

  public SQLiteDatabase getDatabase() {
    return database;
  }
}
