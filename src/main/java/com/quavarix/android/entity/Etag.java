/*
 * ORMLite table row: url is the primary key, so each URL holds one etag.
 */
package com.quavarix.android.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Etag")
public class Etag {
    @DatabaseField(id = true)
    private String url;

    @DatabaseField
    private String etag;

    public Etag() { }
}
