package com.meizu.lifekit.utils.db;

import com.meizu.lifekit.utils.device2.UploadableRecords;

import org.litepal.crud.DataSupport;

import java.util.List;

/** device2.UploadableRecords under the names the cloud sync uses. */
public class DbUtils extends UploadableRecords {

    public static <T> List<T> findToUpload(Class<T> record) {
        return findUnuploaded(record);
    }

    public static void delete(Object record) {
        if (record instanceof DataSupport) {
            ((DataSupport) record).delete();
        }
    }
}
