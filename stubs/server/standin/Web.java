/*
 * Stand-in for the web server on port 8080 (update-one/-two, mall-primary/-backup and the SFTP box
 * media-host.example): the update XML and its apk, the mall XML with icons and apks, and the SFTP
 * box's /var/www/html (e.g. /worldtv/C-area/..). Replies are computed from standin.json.
 */
package standin;

import static standin.StandInServers.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Path;

final class Web {
    private final JsonObject mData;
    private final Path mMedia;
    private final Path mWww;

    Web(JsonObject data, Path media, Path www) {
        mData = data;
        mMedia = media;
        mWww = www;
    }

    void handle(HttpExchange ex) throws IOException {
        String path = StandInServers.decode(ex.getRequestURI().getRawPath());
        String base = StandInServers.base(ex);
        JsonObject update = mData.getAsJsonObject("update");
        if (path.equals("/worldtv/happytv/happytv.xml")) {
            StandInServers.xml(ex, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update>\n"
                    + "<versionCode>" + str(update, "versionCode") + "</versionCode>\n"
                    + "<apkDown>" + base + "/worldtv/happytv/" + str(update, "apk") + "</apkDown>\n"
                    + "<background>" + base + "/images/" + str(update, "background") + "</background>\n</update>\n");
        } else if (path.equals("/worldtv/happytv/" + str(update, "apk"))) {
            StandInServers.file(ex, mMedia, str(update, "apk"));
        } else if (path.equals("/mall/mall.xml")) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<mall>\n");
            for (JsonElement e : mData.getAsJsonArray("mall")) {
                JsonObject app = e.getAsJsonObject();
                xml.append("<app id=\"").append(str(app, "id")).append("\"><label>").append(escape(str(app, "label")))
                        .append("</label><icon>").append(base).append("/images/").append(str(app, "icon"))
                        .append("</icon><apk>").append(base).append("/mall/").append(str(app, "apk")).append("</apk></app>\n");
            }
            StandInServers.xml(ex, xml.append("</mall>\n").toString());
        } else if (path.startsWith("/mall/") && StandInServers.find(mData, "mall", "apk", path.substring(6)) != null) {
            StandInServers.file(ex, mMedia, str(mData.getAsJsonObject("media"), "mall"));
        } else if (path.startsWith("/images/")) {
            StandInServers.file(ex, mMedia, path.substring(8));
        } else {
            StandInServers.file(ex, mWww, path.substring(1));
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
