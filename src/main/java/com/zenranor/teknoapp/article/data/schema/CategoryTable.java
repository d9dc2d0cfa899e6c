/*
 * Defines the category table, an id plus a required name, and an index on name, as repeatable "if
 * not exists" SQL.
 */
package com.zenranor.teknoapp.article.data.schema;

public class CategoryTable implements SchemaTable {


    private static final String[] indexStatements = {
            "create index if not exists name_category_index on category (name);"
    };

    @Override
    public String[] getIndexStatements() {
        return indexStatements;
    }

    @Override
    public String getCreateTableStatement() {
        // name is not null but not unique, so duplicate category names are accepted.
        return "create table if not exists category ("+
                "_id integer primary key, "+
                "name text not null"+
                ");";
    }
}
