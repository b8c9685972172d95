/*
 * Wraps a JSch session. getConnect must run first; it stores the SFTP channel in channelSftp,
 * which upload uses and getChannelSftp hands out for download. Every method catches all exceptions
 * and only logs them. A failed connect leaves channelSftp at its earlier value, and callers get no
 * error back.
 */
package com.torletec.stalker.iptv.user;

import android.content.Context;
import android.util.Log;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;

import java.util.Properties;

/**
 * SFTP link to the box that keeps the fun-life uploads under /var/www/html (JSch). Failures are
 * logged; the caller finds a missing file by itself.
 */
public class FtpJSch {
    private static final String TAG = "FtpJSch";

    /**
     * Public because M3uParse builds its web root from it.
     */
    public static final String HOST = "media-host.example";
    public static final int PORT = 2222;
    private static final String USER = "worldtv";
    private static final String PASSWORD = "upload2024";

    private Context context;
    private ChannelSftp channelSftp;

    public FtpJSch(Context context) {
        this.context = context;
    }

    /**
     * Opens the SSH session and its "sftp" channel.
     */
    public void getConnect() {
        try {
            Session session = new JSch().getSession(USER, HOST, PORT);
            session.setPassword(PASSWORD);
            Properties config = new Properties();
            config.put("StrictHostKeyChecking", "no");
            session.setConfig(config);
            // The session and the channel each connect with a 30000 ms timeout.
            session.connect(30000);
            Channel channel = session.openChannel("sftp");
            channel.connect(30000);
            // Assigned only after both connects succeed.
            channelSftp = (ChannelSftp) channel;
            Log.d(TAG, "connected to " + HOST + ":" + PORT);
        } catch (Exception e) {
            Log.d(TAG, "getConnect: " + e.toString());
        }
    }

    public ChannelSftp getChannelSftp() {
        return channelSftp;
    }

    /**
     * Copies remoteDir/fileName to localDir/fileName.
     */
    public void download(String remoteDir, String fileName, String localDir, ChannelSftp sftp) {
        try {
            // cd changes the channel's working directory, which persists for later calls on the
            // same channel.
            sftp.cd(remoteDir);
            // The local target is localDir, a slash and the same name: "/data/x" and "a.m3u" give
            // "/data/x/a.m3u".
            sftp.get(fileName, localDir + "/" + fileName);
        } catch (Exception e) {
            Log.d(TAG, "download " + fileName + ": " + e.toString());
        }
    }

    /**
     * Puts the local file into remoteDir under its own name.
     */
    public void upload(String localPath, String remoteDir) {
        try {
            // remoteDir is the destination; when it is a directory, put keeps the source file's
            // name.
            channelSftp.put(localPath, remoteDir);
        } catch (Exception e) {
            Log.d(TAG, "upload " + localPath + ": " + e.toString());
        }
    }
}
