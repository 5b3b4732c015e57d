package com.quavarix.sdk.model.catalog;

/**
 * Catalog entry of a program or series; the service's fields are not read.
 */
public class AppInfo {
}
