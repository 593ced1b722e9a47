/*
 * Checks that FileStore can write a MapRecord to a file in a temporary folder and read it back,
 * and that it returns null for files it cannot use. One store does the write and a second store,
 * on the same folder and name, does the read. The data therefore has to come from the file and not
 * from memory. read fills the target object passed to it.
 */
package com.velrodor.base.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velrodor.taf.protocol2.MapRecord;
import com.velrodor.taf.protocol2.NestedRequest;
import com.velrodor.taf.protocol2.Point3i;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The file cache the quote SDK keeps its trading periods and calendar in between runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileStoreTest {
    /**
     * Each test gets a fresh, empty directory that is deleted afterwards, so no test sees another
     * test's files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void tradingPeriodsSurviveAWriteAndRead() throws Exception {
        // Key 28 holds two ranges, and the check at the end reads the second range's z, 153000.
        Map<Short, Point3i[]> grouped = new HashMap<>();
        grouped.put((short) 28, new Point3i[]{new Point3i(0, 93000, 113000), new Point3i(0, 130000, 153000)});
        Map<Short, NestedRequest> entries = new HashMap<>();
        entries.put((short) 1, new NestedRequest(new Point3i[]{new Point3i(0, 93000, 113000)}, grouped));
        MapRecord written = new MapRecord(entries, 7L);

        FileStore<MapRecord> store = new FileStore<>(folder.getRoot(), "periods.dat");
        assertTrue(store.write(written));

        MapRecord target = new MapRecord();
        // A new store instance does the read, so the assertions only pass if the record reached
        // periods.dat.
        MapRecord read = new FileStore<MapRecord>(folder.getRoot(), "periods.dat").read(target);
        // read fills the object it is given and returns that same instance.
        assertSame(target, read);
        NestedRequest shanghai = read.entries.get((short) 1);
        assertEquals(93000, shanghai.points[0].y);
        assertEquals(153000, shanghai.grouped.get((short) 28)[1].z);
    }

    @Test
    public void missingOrDamagedFilesReadAsNull() throws Exception {
        // A name with no file behind it reads as null rather than throwing.
        assertNull(new FileStore<MapRecord>(folder.getRoot(), "none.dat").read(new MapRecord()));

        File damaged = new File(folder.getRoot(), "damaged.dat");
        FileOutputStream out = new FileOutputStream(damaged);
        // These bytes do not decode as a record, and read must give null for them instead of an
        // exception.
        out.write(new byte[]{(byte) 0x7A, (byte) 0xFF, 0x01});
        out.close();
        assertNull(new FileStore<MapRecord>(folder.getRoot(), "damaged.dat").read(new MapRecord()));
    }
}
