/*
 * Sets Fresco up a second time after MainApplication.onCreate has run, so this configuration
 * replaces the one the app gave.
 */
package com.zenranor.teknoapp.activity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * The application Robolectric runs in place of the manifest's MainApplication (it takes a class
 * named Test + the application's name). Fresco's default memory chunks live in its native
 * library, which a desktop JVM can't load: every picture request then fails unseen on a pool
 * thread and the drawees stay blank. So Fresco is set up again with chunks on the Java heap.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // BUFFER_MEMORY keeps the pool's chunks in Java buffers, which need no native library.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }
}
