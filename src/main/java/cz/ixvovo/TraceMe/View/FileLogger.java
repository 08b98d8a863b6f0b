/*
 * Appends one timestamped line per call to a log file on external storage, but only while the app
 * preferences report logging as enabled. Each call creates the folder and file if they are absent,
 * opens the file in append mode, writes one line and closes it, so no file handle is kept between
 * calls.
 */
package cz.ixvovo.TraceMe.View;

import android.os.Environment;
import android.util.Log;

import cz.ixvovo.TraceMe.AppPrefs;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger {

    final static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    final static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    private boolean enabled = true;

    public void log(final LogLevel level, final String text) {

        if(AppPrefs.INSTANCE.isLoggingEnabled()) {
            File folder = new File(Environment.getExternalStorageDirectory() + "/TRACE_LOGGER");
            File file = new File(Environment.getExternalStorageDirectory() + "/TRACE_LOGGER/log.txt");


            boolean success = true;
            if (!folder.exists()) {
                success = folder.mkdirs();
            }
            if (!success) {
                Log.e("", "ss");
            }

            // A creation failure is only printed; the write below is still attempted.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                // true opens the file in append mode
                BufferedWriter buf = new BufferedWriter(new FileWriter(file, true));
                // Each line holds the date, the time, the enum name of level and the text,
                // separated by single spaces, so an INFO call with "start" ends in " INFO start".
                buf.append(dateFormat.format(new Date()) + " " + timeFormat.format(new Date()) + " " + level + " " + text);
                buf.newLine();
                buf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
