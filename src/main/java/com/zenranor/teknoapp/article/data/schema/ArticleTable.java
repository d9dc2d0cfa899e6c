/*
 * Supplies the SQL that builds the article table and its two indexes, on url and source_id. Every
 * statement uses "if not exists", so running them against a database that already has these
 * objects changes nothing.
 */
package com.zenranor.teknoapp.article.data.schema;

public final class ArticleTable implements SchemaTable {

    public ArticleTable() {
    }

    /**
     * One static array shared by all instances; getIndexStatements hands out this same array, not
     * a copy.
     */
    private static final String[] indexStatements = {
            "create index if not exists url_article_index on article (url);",
            "create index if not exists source_id_article_index on article (source_id);"
    };

    @Override
    public String[] getIndexStatements() {
        return indexStatements;
    }

    @Override
    public String getCreateTableStatement() {
        // url must be present and unique, so inserting a second row with the same url breaks the
        // constraint; inserted_at, is_article and saved are required, while source_id may be null.
        return "create table if not exists article ("+
                "_id integer primary key, "+
                "alias text, "+
                "url text not null unique, "+
                "title text, "+
                "description text, "+
                "image text, "+
                "author text, "+
                "source text, "+
                "domain text, "+
                "duration integer, "+
                "inserted_at integer not null, "+
                "is_article integer not null, "+
                "saved integer not null, "+
                "source_id integer "+
                ");";
    }
}
