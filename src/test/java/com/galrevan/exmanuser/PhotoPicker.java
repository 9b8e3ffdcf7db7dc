package com.galrevan.exmanuser;

import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's photo picker (the host's part): answers the app's pick request with image files, as
 * the picker's content URIs, which the media provider resolves to the files (column _data).
 */
public class PhotoPicker extends ContentProvider {
    private static final List<String> PATHS = new ArrayList<>();

    /** The result data of a pick of these files, first put in the phone's pictures folder. */
    public static Intent answer(File... files) throws IOException {
        ShadowContentResolver.registerProviderInternal("media", new PhotoPicker());
        ClipData clip = null;
        File pictures = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (File from : files) {
            File f = new File(pictures, from.getName());
            Files.copy(from.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            PATHS.add(f.getAbsolutePath());
            Uri uri = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/" + PATHS.size());
            if (clip == null) clip = ClipData.newRawUri(null, uri);
            else clip.addItem(new ClipData.Item(uri));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String path = PATHS.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
        MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME});
        c.addRow(new Object[] {path, new File(path).getName()});
        return c;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) { // the gallery's new record, numbered as the phone's resolver numbers its inserts
        return Uri.withAppendedPath(uri, String.valueOf(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().size()));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
