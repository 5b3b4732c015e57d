/*
 * Records a named flag as an empty file in a store's files directory, which can be created,
 * checked for and deleted.
 */
package com.crashlytics.android.core;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.services.persistence.FileStore;

import java.io.File;
import java.io.IOException;

final class CrashlyticsFileMarker {

    private final String markerName;
    private final FileStore directory;


    public CrashlyticsFileMarker(String markerName, FileStore directory) {
        this.markerName = markerName;
        this.directory = directory;
    }

    public final boolean createMarker() {
        boolean isCreated = false;
        try {
            File markerFile = getMarkerFile();
            // createNewFile returns false when the file already exists, so creating an existing
            // marker reports false without an error.
            isCreated = markerFile.createNewFile();
        } catch (IOException ignore) {
            // An I/O failure is logged and reported as false rather than thrown.
            Fabric.getLogger().e("CrashlyticsCore", "Error creating marker: " + markerName, ignore);
        }

        return isCreated;
    }

    public final boolean markerExists() {
        return getMarkerFile().exists();
    }

    public final boolean deleteMarker() {
        // Returns false when there was no marker file to delete.
        return getMarkerFile().delete();
    }

    private File getMarkerFile() {
        // The path is rebuilt on each call, resolving against whatever directory.getFilesDir() returns
        // at that moment.
        return new File(directory.getFilesDir(), markerName);
    }
}
