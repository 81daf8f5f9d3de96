/*
 * Checks that FileComparator puts a folder ahead of files, even when the folder's name would sort
 * last. Files are ordered by name ignoring case, so a.txt comes before B.txt.
 */
package com.sysazo.downloader.utils.file;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The folder picker's order: folders first, then names without regard to case. */
public class FileComparatorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void foldersFirstThenNamesIgnoringCase() throws Exception {
        File b = tmp.newFile("B.txt");
        File a = tmp.newFile("a.txt");
        File dir = tmp.newFolder("z-folder");
        List<File> files = new ArrayList<>(Arrays.asList(b, a, dir));
        Collections.sort(files, new FileComparator());
        assertEquals(Arrays.asList(dir, a, b), files);
    }
}
