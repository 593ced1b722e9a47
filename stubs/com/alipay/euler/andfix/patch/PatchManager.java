/*
 * Stand-in for com.alipay.euler.andfix.patch.PatchManager of the AndFix hot-fix library (not
 * served; it patches methods natively): a plain stand-in written from the app's callers. As the
 * library does, it copies each patch it is given into the app's files (apatch/, under the file's
 * own name) and keeps it for the app version, but applies none.
 */
package com.alipay.euler.andfix.patch;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class PatchManager {
    private final List<File> patches = new ArrayList<>();
    private final File patchDir;
    private String appVersion;

    public PatchManager(Context context) {
        patchDir = new File(context.getFilesDir(), "apatch");
    }

    /** Starts for the given app version; patches of another version are dropped. */
    public void init(String appVersion) {
        // AndFix saves the version and deletes patch files when it changes; here the files stay.
        if (this.appVersion != null && !this.appVersion.equals(appVersion)) {
            patches.clear();
        }
        this.appVersion = appVersion;
    }

    public void loadPatch() {
    }

    public void addPatch(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new IOException("no patch file " + path);
        }
        File kept = new File(patchDir, file.getName());
        if (!kept.exists()) {
            patchDir.mkdirs();
            Files.copy(file.toPath(), kept.toPath());
        }
        patches.add(kept);
    }
}
