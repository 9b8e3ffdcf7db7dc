package com.galrevan.exmanuser.album.network;

import android.content.Context;
import android.os.Handler;

import com.galrevan.exmanuser.newalbum.ImageData;

import java.util.ArrayList;

/**
 * The album upload: besides the resized image it sends the thumbnail, and the original when the
 * resize step named one (ImageName_O ending in "_O", that is, original quality).
 */
public class NewUploadHTTP extends BaseNewUploadHTTP {

    public NewUploadHTTP(Context context, Handler handler, String localPath, ArrayList<ImageData> uploadImageArr, String uploadPath, String quality) {
        super(context, handler, localPath, uploadImageArr, uploadPath, quality);
    }

    @Override
    protected ArrayList<String[]> getUploadFiles(ImageData data) {
        ArrayList<String[]> files = super.getUploadFiles(data);
        files.add(new String[] { mLocalPath + "/" + data.ImageName_T, data.ImageName_T_DB });
        if (data.ImageName_O_DB != null && data.ImageName_O_DB.endsWith("_O")) {
            files.add(new String[] { data.OriImagePath, data.ImageName_O_DB });
        }
        return files;
    }
}
