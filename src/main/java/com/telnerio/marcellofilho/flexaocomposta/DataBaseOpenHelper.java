/*
 * Opens the database tabela.db through SQLiteAssetHelper, which supplies it from the app's bundled
 * assets, at schema version 1.
 */
package com.telnerio.marcellofilho.flexaocomposta;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

class DataBaseOpenHelper extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "tabela.db";

    private static final int DATABASE_VERSION = 1;


    public DataBaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
