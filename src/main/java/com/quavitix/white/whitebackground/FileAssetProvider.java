/*
 * Serves files bundled in the app's assets through a content provider, where the URI path minus
 * its leading slash names the asset. query returns one row of metadata and adds the byte size only
 * when the asset's descriptor can be opened. openAssetFile and openTypedAssetFile hand out the
 * asset's descriptor directly. Every item is reported as JPEG, and insert, update and delete
 * change nothing. onCreate must run first because it caches the AssetManager that the other
 * methods read.
 */
package com.quavitix.white.whitebackground;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
    /**
     * Set in onCreate and null until then.
     */
    private AssetManager assetManager;

	@Override
    public boolean onCreate()
    {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
    {
		return null;
	}

	@Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        final String path = uri.getPath().substring(1);
        long assetFileLength = 0;
        if (path != null) {
            try {
                // openFd works only for assets stored uncompressed in the package; otherwise it
                // throws and the length stays 0.
                AssetFileDescriptor asset = assetManager.openFd(path);
                if (asset != null) {
                    assetFileLength = asset.getLength();
                    try {
                        asset.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            } catch (IOException e) {
                // ignore
            }
        }
        // A length of 0 means the asset could not be measured, so the SIZE column is left out
        // rather than reported as zero; the row added below must match whichever column set is
        // chosen here.
        final String[] columnNames = assetFileLength == 0 ?
            new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA }
            :
            new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        MatrixCursor cursor = new MatrixCursor(columnNames);
        if (assetFileLength == 0) {
            cursor.addRow(new Object[] {
                uri.getLastPathSegment(),
                "image/jpeg",
                uri.getLastPathSegment()
                });
        }
        else {
            cursor.addRow(new Object[] {
                uri.getLastPathSegment(),
                Long.valueOf(assetFileLength),
                "image/jpeg",
                uri.getLastPathSegment()
                });
        }
        return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

    @Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Uses the same path rule as query, and any open failure becomes FileNotFoundException,
        // the type this method declares.
        final String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
        try {
            return assetManager.openFd(path);
        } catch (final IOException e) {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Ignores mimeTypeFilter and opts and returns the same descriptor that openAssetFile
        // would.
        final String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
        try {
            return assetManager.openFd(path);
        } catch (final IOException e) {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }

    /**
     * Builds the error text from a string resource with the URI as its format argument, read
     * through the application context rather than this provider's own context.
     */
    private static String unableToOpenMessage(Uri uri) {
        return AndromoApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
    }
}
