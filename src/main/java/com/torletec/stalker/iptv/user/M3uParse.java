/*
 * m3uParse reads the file line by line and pairs each #EXTINF line with the next non-empty, non-#
 * line, which is its URL. The static list is replaced only after the whole file has been read, so
 * an IOException leaves the previous list in place. Because the list is static, every instance and
 * caller sees the latest parse.
 */
package com.torletec.stalker.iptv.user;

import android.content.Context;

import com.torletec.stalker.bean.channel.VodData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads the fun-life playlist upload.m3u from the app's files folder into list. Each entry is an
 * #EXTINF line (tvg-logo, group-title, name after the comma) followed by its URL; paths relative to
 * the upload box's web root are served over HTTP by that box.
 */
public class M3uParse {
    public static final String WEB_ROOT = "http://" + FtpJSch.HOST + ":8080";

    public static List<VodData> list;

    private Context context;

    public M3uParse(Context context) {
        this.context = context;
    }

    public void m3uParse() throws IOException {
        File m3u = new File(context.getFilesDir(), "upload.m3u");
        // The playlist carries no dates, so every entry is dated by when the playlist came down.
        String added = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(m3u.lastModified()));
        List<VodData> entries = new ArrayList<>();
        // Decoded as UTF-8 whatever the device default is; the finally block closes the reader
        // even if parsing throws.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(m3u), "utf-8"));
        try {
            VodData entry = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#EXTINF")) {
                    entry = new VodData();
                    // The name is everything after the last comma: an #EXTINF line ending in ,My
                    // Movie gives "My Movie".
                    entry.setName(line.substring(line.lastIndexOf(",") + 1));
                    entry.setScreenshot_uri(toUrl(attribute(line, "tvg-logo")));
                    entry.setCategory_id(attribute(line, "group-title"));
                    // is_series 0 marks every playlist entry as a single title.
                    entry.setIs_series(0);
                    entry.setAdded(added);
                } else if (entry != null && line.length() > 0 && !line.startsWith("#")) {
                    // The URL doubles as the id, so two entries with the same URL share an id.
                    entry.setId(line);
                    entry.setCmd(toUrl(line));
                    entries.add(entry);
                    entry = null;
                }
            }
        } finally {
            reader.close();
        }
        list = entries;
    }

    private static String attribute(String line, String key) {
        int start = line.indexOf(key + "=\"");
        if (start < 0) return null;
        // Skips the key plus the = and the opening quote: for "group-title" (11 characters) the
        // start moves 13 past the match, and the value runs to the next double quote.
        start += key.length() + 2;
        return line.substring(start, line.indexOf("\"", start));
    }

    private static String toUrl(String path) {
        // Only paths starting with "/" are rewritten: "/a.mp4" becomes WEB_ROOT + "/a.mp4", while
        // full URLs and null pass through unchanged.
        return path != null && path.startsWith("/") ? WEB_ROOT + path : path;
    }
}
