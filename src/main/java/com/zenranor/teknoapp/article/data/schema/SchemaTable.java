/*
 * Contract for a table definition: one create-table statement plus its index statements.
 */
package com.zenranor.teknoapp.article.data.schema;

public interface SchemaTable {
    String[] getIndexStatements();

    String getCreateTableStatement();
}
