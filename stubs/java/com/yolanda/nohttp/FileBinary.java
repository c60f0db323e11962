/* Working replacement for NoHttp's FileBinary: a file sent as a multipart file part. */
package com.yolanda.nohttp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileBinary implements Binary {
    private final File file;

    public FileBinary(File file) {
        this.file = file;
    }

    @Override
    public String getFileName() {
        return file.getName();
    }

    @Override
    public byte[] getBytes() throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
