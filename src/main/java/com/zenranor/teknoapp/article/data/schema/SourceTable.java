/*
 * Defines the source table, where each row has a remote_id, a name, an image URL and a
 * category_id, plus indexes on category_id and remote_id.
 */
package com.zenranor.teknoapp.article.data.schema;

public class SourceTable implements SchemaTable {

    private static final String[] indexStatements = {
            "create index if not exists category_id_source_index on source (category_id);",
            "create index if not exists remote_id_source_index on source (remote_id);"
    };

    @Override
    public String[] getIndexStatements() {
        return indexStatements;
    }

    @Override
    public String getCreateTableStatement() {
        // Every column but _id is not null, and remote_id is unique, so a second insert with the
        // same remote id breaks the constraint.
        return "create table if not exists source (" +
                "_id integer primary key, " +
                "remote_id integer not null unique, " +
                "name text not null, " +
                "image_url text not null, " +
                "category_id integer not null" +
                ");";
    }
}
