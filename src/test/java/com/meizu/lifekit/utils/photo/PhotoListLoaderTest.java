package com.meizu.lifekit.utils.photo;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoListLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsOnlyTheImagesOfTheDirectory() throws Exception {
        folder.newFile("a.jpg");
        folder.newFile("notes.txt");
        folder.newFile("b.PNG");
        PhotoResult result = new PhotoListLoader(RuntimeEnvironment.getApplication(),
                folder.getRoot().getAbsolutePath()).scanPhotos();
        assertEquals(2, result.photos.size());

        File missing = new File(folder.getRoot(), "new");
        assertEquals(0, new PhotoListLoader(RuntimeEnvironment.getApplication(),
                missing.getAbsolutePath()).scanPhotos().photos.size());
        assertEquals(true, missing.isDirectory());
    }
}
