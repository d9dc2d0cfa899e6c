/*
 * SQLiteOpenHelper for the file articles.db at schema version 1. On first open, onCreate runs each
 * schema table's CREATE statement and then that table's index statements.
 */
package com.zenranor.teknoapp.article.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenranor.teknoapp.article.data.schema.ArticleTable;
import com.zenranor.teknoapp.article.data.schema.CategoryTable;
import com.zenranor.teknoapp.article.data.schema.ContentTable;
import com.zenranor.teknoapp.article.data.schema.SchemaTable;
import com.zenranor.teknoapp.article.data.schema.SourceTable;

/**
 * Opens the article cache database and creates its tables from the schema classes.
 */
class ArticleDbHelper extends SQLiteOpenHelper {

    ArticleDbHelper(Context context) {
        // The null argument selects the default cursor factory. SQLiteOpenHelper compares the
        // version number 1 with the stored version to choose between onCreate and onUpgrade.
        super(context, "articles.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are created in this array's order, and each table's indexes come right after it,
        // because an index can only be created on a table that already exists.
        SchemaTable[] tables = {new ArticleTable(), new ContentTable(), new SourceTable(), new CategoryTable()};
        for (SchemaTable table : tables) {
            db.execSQL(table.getCreateTableStatement());
            for (String index : table.getIndexStatements()) {
                db.execSQL(index);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
