/*
 * Defines the content table, which stores text linked to an article through article_id, and
 * indexes article_id so rows can be found per article.
 */
package com.zenranor.teknoapp.article.data.schema;

public final class ContentTable implements SchemaTable {

    public ContentTable() {
    }

    private static final String[] indexStatements = {
            "create index if not exists article_content_index on content (article_id);"
    };

    @Override
    public String[] getIndexStatements() {
        return indexStatements;
    }

    @Override
    public String getCreateTableStatement() {
        // article_id is required, but nothing here ties it to article._id; content itself may be
        // null.
        return "create table if not exists content ("+
                "_id integer primary key, "+
                "article_id integer not null, "+
                "content text"+
                ");";
    }
}
