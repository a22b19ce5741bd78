/*
 * Wraps the asset-backed SQLite database opened by DataBaseOpenHelper and serves the app's tabs. A
 * working table, dados, holds one row with id 1. setDados updates that row, limpaDados resets it,
 * and getAba1, getAba2, getAba3 and checagem read it back as string arrays. consulta and
 * pegaPerfil read from a table whose name the caller passes. open must be called before any query
 * or write, since db stays null until then.
 */
package com.telnerio.marcellofilho.flexaocomposta;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Process-wide singleton over the bundled database; every query reuses the shared field c and
 * closes it once its rows are read.
 */
public class DataBaseAccess{

    private SQLiteOpenHelper openHelper;

    private SQLiteDatabase db;

    private static DataBaseAccess instance;


    Cursor c = null;

    /**
     * Private so that instances come only from getInstance.
     */
    private DataBaseAccess(Context context) {
        this.openHelper = new DataBaseOpenHelper(context);

    }

    public static DataBaseAccess getInstance(Context context) {

        // The context from the first call is kept in the helper; contexts passed on later calls
        // are ignored.
        if (instance == null) {
            instance = new DataBaseAccess(context);
        }
        return instance;
    }

    public void open() {
        // Sets the db field that every query and write below uses; before the first call it is
        // null.
        this.db = openHelper.getReadableDatabase();
    }


    public void close() {
        if (db != null) {
            db.close();
        }
    }


    /**
     * Reads the first tam columns of the rows in tabela whose nome equals perfil. If several rows
     * match, the last one wins; if none match, every slot stays null. tam must not exceed the
     * number of columns requested.
     */
    public String[] consulta(String perfil, String tabela, String[] colunas, int tam) {

        String[] filtro = new String[]{perfil};

        c = db.query(tabela, colunas, "nome = ?", filtro, null, null, null, null);

        String[] result = new String[tam];

        while(c.moveToNext()) {
            for (int i = 0; i < tam; i++) {
                result[i] = c.getString(i);
            }
        }
        c.close();



        return result;
    }

    public void setDados(String[] campos, String[] valores, int tam)
    {

        ContentValues newValues = new ContentValues();

        for(int i = 0; i < tam; i++)
            newValues.put(campos[i], valores[i]);


        // Only the row with id 1 is updated. Fields are paired by index, so campos and valores
        // need at least tam entries.
        String filtro[] = new String[]{"1"};

        db.update("dados", newValues, "id=?", filtro);
    }

    public void limpaDados()
    {
        // Deleting every row and then inserting one with only id 1 leaves the single row that the
        // getters and setDados address, with its other columns at their defaults.
        db.delete("dados", null, null);

        ContentValues newValues = new ContentValues();
        newValues.put("id", 1);


        db.insert("dados", null, newValues);
    }


    public String[] getAba1() {
        // The column order here fixes the array slots Aba4 reads; e.g. slot 9 is fu.
        String query = "SELECT nomeperfil, E, fy, G, unit_E, unit_Fy, unit_G, tabela, a1, fu, unit_fu, an, ct FROM dados WHERE id = 1";

        c = db.rawQuery(query, new String[] {});

        String[] result = new String[13];

        while (c.moveToNext()) {
            result[0] = c.getString(0);
            result[1] = c.getString(1);
            result[2] = c.getString(2);
            result[3] = c.getString(3);
            result[4] = c.getString(4);
            result[5] = c.getString(5);
            result[6] = c.getString(6);
            result[7] = c.getString(7);
            result[8] = c.getString(8);
            result[9] = c.getString(9);
            result[10] = c.getString(10);
            result[11] = c.getString(11);
            result[12] = c.getString(12);
        }
        c.close();


        return result;
    }

    public String[] getAba2() {
        String query = "SELECT L, Kx, Ky, Kz, unit_L, travx, travy, travz, a2, contlat FROM dados WHERE id = 1";

        c = db.rawQuery(query, new String[] {});

        String[] result = new String[10];

        while (c.moveToNext()) {
            result[0] = c.getString(0);
            result[1] = c.getString(1);
            result[2] = c.getString(2);
            result[3] = c.getString(3);
            result[4] = c.getString(4);
            result[5] = c.getString(5);
            result[6] = c.getString(6);
            result[7] = c.getString(7);
            result[8] = c.getString(8);
            result[9] = c.getString(9);
        }
        c.close();


        return result;
    }

    public String[] getAba3() {
        String query = "SELECT Nd, Mxd, Myd, unit_Nd, unit_Mxd, unit_Myd, esforco_normal FROM dados WHERE id = 1";

        c = db.rawQuery(query, new String[] {});

        String[] result = new String[7];

        while(c.moveToNext()) {
            result[0] = c.getString(0);
            result[1] = c.getString(1);
            result[2] = c.getString(2);
            result[3] = c.getString(3);
            result[4] = c.getString(4);
            result[5] = c.getString(5);
            result[6] = c.getString(6);
        }
        c.close();


        return result;
    }

    /**
     * Returns the a1, a2 and a3 flags of row 1; all three slots stay null when the row is missing.
     */
    public String[] checagem() {
        String query = "SELECT a1,a2,a3  FROM dados WHERE id = 1";

        c = db.rawQuery(query, new String[] {});

        String[] result = new String[3];

        while(c.moveToNext()) {
            result[0] = c.getString(0);
            result[1] = c.getString(1);
            result[2] = c.getString(2);
        }
        c.close();


        return result;
    }


    public ArrayList<String> pegaPerfil(String tabela)
    {
        ArrayList<String> listaPerfil = new ArrayList<String>();
        String[] columns = {"nome"};
        c = db.query(tabela, columns, null, null, null, null, null, null);
        // On an empty table, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        c.moveToFirst();

        while(!c.isAfterLast()){
            listaPerfil.add(c.getString(0));
            c.moveToNext();
        }

        c.close();

        return listaPerfil;

    }
}
