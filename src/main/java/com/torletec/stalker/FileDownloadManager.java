/*
 * Downloads a playlist over HTTP into the app's files directory as .upload.m3u, reports the
 * outcome to a Handler, and reads a device MAC address. The constructor removes any old
 * .upload.m3u before a download can start. getListFile runs the download on a new thread; on
 * success httpURLConnection posts MSG_SUCCESS_INITFILE messages, and on an exception getListFile
 * deletes the partial file and posts MSG_FAILURE_INITFILE. httpURLConnection opens the stream
 * fields bis and bos, and getListFile's finally block closes them. getMac reads the MAC from a
 * sysfs file and falls back to getMac1, which formats an interface's hardware address; dealMac
 * strips the colons.
 */
package com.torletec.stalker;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;

public class FileDownloadManager {

    private static String TAG = "FileDownloadManager";
    private Activity mActivity;
    /**
     * Opened in httpURLConnection and closed in getListFile's worker thread once that call returns
     * or throws.
     */
    private BufferedInputStream bis = null;
    private BufferedOutputStream bos = null;
    private Handler mHandler;
    /**
     * The app's files directory, where .upload.m3u is written.
     */
    public File mListSave;

    public FileDownloadManager(Activity activity, Handler handler) {
        mActivity = activity;
        mHandler = handler;
        initSaveFile();
    }

    public String getMac() {
        String macSerial = null;
        String str = "";
        BufferedReader br = null;
        try {
            Process process;
            if (Build.MODEL.equals("B860AV2.2")) {
                //WiFi网卡获取
                process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            } else {
                //有线网卡获取
                process = Runtime.getRuntime().exec("cat /sys/class/net/eth0/address");
            }
            // The command's output is the MAC as text, for example "aa:bb:cc:dd:ee:ff".
            br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only the first line is used, trimmed; with no line, the interface MAC is used.
            str = br.readLine();
            if (str != null) {
                macSerial = str.trim();// 去空格
            } else {
                macSerial = getMac1();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The command could not run or be read: the interface MAC is used.
            macSerial = getMac1();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Stays null only if the interface MAC cannot be read either.
        if (macSerial == null) {
            Log.d("MainActivity", "getMac():mac = null");
        } else {
            Log.d("MainActivity", "getMac():mac = " + macSerial);
        }
        return macSerial;
    }

    /**
     * Formats the hardware address of the interface holding getLocalInetAddress's address as
     * lowercase hex pairs joined by ':'. Any exception, including no such address, leaves null.
     */
    public String getMac1() {
        String strMacAddr = null;
        try {
            InetAddress ip = getLocalInetAddress();
            byte[] b = NetworkInterface.getByInetAddress(ip).getHardwareAddress();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }
                String str = Integer.toHexString(b[i] & 0xFF);
                // Pads a single hex digit: byte 0x0A gives "a", which is written as "0a".
                buffer.append(str.length() == 1 ? 0 + str : str);
            }
            strMacAddr = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strMacAddr;
    }

    /**
     * Returns the first non-loopback address whose text has no ':' (an IPv4 address), scanning
     * interfaces in enumeration order; null if there is none or on SocketException.
     */
    protected static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            //列举
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {
                //是否还有元素
                NetworkInterface ni = en_netInterface.nextElement();
                // 得到下一个元素
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();
                // 得到一个ip地址的列举
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    // Each rejected address resets ip to null, so the outer loop stops only once a
                    // match is kept.
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }
                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * Joins the colon-separated parts: "aa:bb:cc" gives "aabbcc". mac must not be null.
     */
    public String dealMac(String mac) {
        String mMac = "";
        String[] parts = mac.trim().split(":");
        for (String str : parts) {
            mMac += str;
        }
        return mMac;
    }

    /**
     * Runs from the constructor; mkdir recreates the directory if deleteFile removed it after
     * finding it empty.
     */
    private void initSaveFile() {
        String m3uPath = mActivity.getFilesDir().getAbsolutePath();// 目录
        mListSave = new File(m3uPath);
        if (mListSave.exists()) {
            deleteFile(m3uPath, ".upload.m3u");
        }
        mListSave.mkdir();
        Log.d(TAG, "mListSave is init success\n" + mListSave.toString());
    }

    /**
     * For a file path, deletes that file. For a directory, deletes filename inside it, then
     * deletes the directory too if that left it empty. Returns early if the named file is absent.
     */
    private void deleteFile(String path, String filename) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        // 判断是否是文件
        if (file.isFile()) {
            file.delete();
        } else {
            // Adds a separator so the parts join correctly: "/data/files" plus "x" would otherwise
            // give "/data/filesx".
            if (!path.endsWith(File.separator)) {
                path = path + File.separator;
            }
            File m3uFile = new File(path + filename);
            if (!m3uFile.exists()) {
                return;
            }
            if (m3uFile.isFile()) {
                m3uFile.delete();
            }
            File[] listFiles = file.listFiles();
            if (listFiles.length == 0) {
                file.delete();
            }
        }
    }

    /**
     * Blocking network call; it must run off the main thread, as it does from getListFile.
     */
    private void httpURLConnection(final String path) throws Exception {
        // 1.传递一个URL地址

        URL url = new URL(path);
        // 2.创建HttpURLConnection 并设置连接参数

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // 请求方法(必须大写)
        conn.setRequestMethod("GET");
        // 请求超时时间
        conn.setConnectTimeout(2000);
        // The connect and read timeouts are 2 s each. A timeout is thrown to getListFile, which
        // reports it to the handler.
        conn.setReadTimeout(2000);
        // 3.连接
        conn.connect();
        try {
            // Any status other than 200 writes nothing and posts no message, so the handler hears
            // neither success nor failure.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // m3u字节输入流
                bis = new BufferedInputStream(conn.getInputStream());

                File savePath = new File(mListSave, ".upload.m3u");

                Log.d(TAG, "HttpURLConnection.HTTP_OK_3");
                // m3u字节输出流
                bos = new BufferedOutputStream(new FileOutputStream(savePath));

                Log.d(TAG, "HttpURLConnection.HTTP_OK_4");
                // Copies in 100 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[102400];//1024*100
                int readerSize = 0;// 已读取的字节数
                while ((readerSize = bis.read(buffer)) > 0) {
                    bos.write(buffer, 0, readerSize);
                }
                // Flushes before reporting, so every buffered byte reaches the file before the
                // success messages go out.
                bos.flush();
                // Both messages have what MSG_SUCCESS_INITFILE (0). The first is empty; the second
                // carries the URL under "succeed".
                mHandler.obtainMessage(MainActivity.MSG_SUCCESS_INITFILE).sendToTarget();
                Message message = mHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("succeed", path);
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        } finally {
            // Also on a failed read, so the connection is always released.
            conn.disconnect();
        }
    }

    /**
     * Returns at once; the result arrives only through the handler messages.
     */
    public void getListFile(final String path) {
        // 1.创建子线程
        // 2.子线程中使用HttpURLConnection
        // 3.联网开始之前准备好保存m3u的地址
        // 4.获取到服务端返回的输入流转为m3u
        // 5.返回的输入流和输出流记得释放资源
        // 6.返回数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    httpURLConnection(path);
                } catch (Exception e) {
                    // On failure a partial playlist is removed and the handler gets
                    // MSG_FAILURE_INITFILE.
                    e.printStackTrace();
                    Log.d(TAG, "HttpURLConnection Exception:" + e.toString());
                    // Deleting does no harm if the file was never created.
                    new File(mListSave, ".upload.m3u").delete();
                    mHandler.obtainMessage(MainActivity.MSG_FAILURE_INITFILE).sendToTarget();
                } finally {
                    try {
                        if (bos != null) {
                            bos.close();
                        }
                        if (bis != null) {
                            bis.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

}
