/* Stand-in for Luban 1.1.x (top.zibin.luban): image compression with BitmapFactory and Bitmap.compress, written from this app's calls. */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Synchronous: call get() off the main thread. Files of 100 KB or less come back as they are. */
public class Luban {
    private static final long IGNORE_BYTES = 100 * 1024;
    private static final int MAX_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();

        private Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        public Builder load(List<String> paths) {
            for (String path : paths) files.add(new File(path));
            return this;
        }

        /** Compresses every loaded file, in order. */
        public List<File> get() throws IOException {
            List<File> results = new ArrayList<>();
            for (File file : files) results.add(compress(file));
            return results;
        }

        /** Compresses the image at path. */
        public File get(String path) throws IOException {
            return compress(new File(path));
        }

        private File compress(File source) throws IOException {
            if (source.length() <= IGNORE_BYTES) return source;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getPath(), options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2;
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // Nothing is rotated here, unlike Luban, which uses the EXIF orientation to turn JPEGs
            // upright before saving.
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
            if (bitmap == null) throw new IOException("not an image: " + source);
            boolean png = source.getName().toLowerCase(Locale.ROOT).endsWith(".png");
            File dir = new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File target = new File(dir, System.nanoTime() + (png ? ".png" : ".jpg"));
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, out);
            } finally {
                bitmap.recycle();
            }
            return target;
        }
    }
}
