// Stands in for the app's backend server (the seed-filing HTTP JSON API on 8018, its image host on 8016 and the
// trace-code service on 5001), which cannot be had here. It answers every call the app makes from state kept in
// memory and from the data file /seed-backend-data.json (regions, upstream filings, varieties, trace codes).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend stand-in. Start it with {@link #startAndRoute()}; it listens on 127.0.0.1 and becomes the JVM's HTTP
 * proxy, so the app's requests to 203.0.113.x arrive here with absolute URIs and are routed by path.
 */
public class SeedBackend {
    static final String[] ENTER = {"UserID", "UserInfoID", "RegionName", "UserInfoType", "PrincipalName",
            "PrincipalIDCare", "UserLoginName", "UserPassword", "UserTypeID", "UserRoleID", "RegManageRegionID",
            "EnterprisePersonName", "EnterprisePersonCode", "LinkmanName", "LinkmanPhone", "LinkmanEmail",
            "LinkmanDomicile", "IDCareImageSrc", "BusinessLicenseImageSrc", "OfficeTelephone", "UserAuthorizations",
            "Latitude", "Longitude", "LongLatDetail", "LongLatRegionID", "StoreImageSrc"};
    static final String[] PROFILE = {"EnterprisePersonName", "EnterprisePersonCode", "LinkmanName", "LinkmanPhone",
            "LinkmanEmail", "LinkmanDomicile", "PrincipalName", "PrincipalIDCare", "UserAuthorizations",
            "OfficeTelephone", "RegManageRegionID", "UserTypeID", "UserInfoType"};
    /** Form fields a filing takes over as sent. */
    static final String[] FILING = {"UserInfoID", "BranchesName", "BranchesCode", "LinkmanRegionID",
            "LocationsRegionID", "LinkmanDomicile", "PrincipalName", "LinkmanPhone", "AcceptanceCompanyID",
            "DegBranchesName", "DegBranchesNameCode", "DegBusinessLicenseNumbers", "FilesUrl"};
    static final String ADD_TILE = "/upload/useridcard/img_addd.png";

    /** Users: each is the "Enter" object itself (the 26 keys, strings). */
    public final List<JsonObject> users = new ArrayList<>();
    /** Filings made through the app (SeedYanZhen / ProductionInfos shape). */
    public final List<JsonObject> filings = new ArrayList<>();
    /** Filings of other companies from the data file, looked up by filing number. */
    public final List<JsonObject> upstream = new ArrayList<>();
    /** Non-repacked seed rows not yet in a filing (SubmitTemporarySeedManage), with their UserInfoID. */
    public final List<JsonObject> seedRows = new ArrayList<>();
    public final List<JsonObject> lands = new ArrayList<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    /** Friend rows: UserID added CompanyUserID. */
    public final List<JsonObject> friends = new ArrayList<>();
    /** Document download rows (DownWordClass shape). */
    public final List<JsonObject> downloads = new ArrayList<>();
    /** Served files by path: uploaded images, users' QR codes, generated documents, the add tile. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** AddDownLoadTimes calls. */
    public int downloadCount;

    private final JsonObject data;
    private final HttpServer server;
    private int seq = 1000;

    private SeedBackend() throws IOException {
        try (InputStream in = SeedBackend.class.getResourceAsStream("/seed-backend-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("upstream")) {
            JsonObject r = e.getAsJsonObject();
            for (String k : new String[]{"UpUserFilingID", "FilesUrl", "Reasons", "BranchesCode"}) {
                if (!r.has(k)) r.addProperty(k, "");
            }
            r.addProperty("Status", 4);
            r.add("LandRegioViewModels", new JsonArray());
            upstream.add(r);
        }
        BufferedImage tile = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                boolean plus = (Math.abs(x - 48) < 4 && Math.abs(y - 48) < 30) || (Math.abs(y - 48) < 4 && Math.abs(x - 48) < 30);
                tile.setRGB(x, y, plus ? 0x999999 : 0xEEEEEE);
            }
        }
        files.put(ADD_TILE, png(tile));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in and points the JVM's HTTP proxy setting at it; throws if 203.0.113.x would not go there. */
    public static SeedBackend startAndRoute() throws IOException {
        SeedBackend b = new SeedBackend();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(b.port()));
        List<Proxy> ps = ProxySelector.getDefault().select(URI.create("http://203.0.113.10:8018/"));
        InetSocketAddress a = ps.isEmpty() ? null : (InetSocketAddress) ps.get(0).address();
        if (a == null || !"127.0.0.1".equals(a.getHostString()) || a.getPort() != b.port()) {
            b.stop();
            throw new IllegalStateException("proxy setting not in effect: " + ps);
        }
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if ("POST".equals(ex.getRequestMethod())) {
            Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonObject r;
            try {
                r = api(path, p);
            } catch (RuntimeException e) {
                status = 500;
                r = fail("0", "服务器错误: " + e);
            }
            if (r == null) {
                status = 404;
                r = fail("0", "没有该接口");
            }
            out = r.toString().getBytes(StandardCharsets.UTF_8);
        } else if ("/api/register".equals(path)) {
            out = trace(form(ex.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8);
        } else {
            out = files.get(path);
            type = path.endsWith(".png") ? "image/png" : path.endsWith(".doc") ? "application/msword" : "image/jpeg";
            if (out == null) {
                status = 404;
                out = new byte[0];
                type = "text/plain";
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject api(String path, Map<String, String> p) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (!path.equals("/CommonAPI/UpdateLongLat.ashx") && !path.equals("/NewAPI/" + name)) return null;
        JsonObject u;
        JsonObject f;
        switch (name) {
            case "UserRegister.ashx": {
                if (find(users, "UserLoginName", v(p, "UserLoginName")) != null) return fail("3", "用户名已存在");
                u = new JsonObject();
                for (String k : ENTER) u.addProperty(k, "");
                u.addProperty("UserID", String.valueOf(++seq));
                u.addProperty("UserInfoID", String.valueOf(++seq));
                u.addProperty("UserLoginName", v(p, "UserLoginName"));
                u.addProperty("UserPassword", v(p, "UserPassword"));
                u.addProperty("UserAuthorizations", "false, false, false, false");
                String qr = "/upload/qrcode/" + s(u, "UserID") + ".png";
                files.put(qr, qrPng(s(u, "UserID")));
                u.addProperty("BusinessLicenseImageSrc", qr);
                users.add(u);
                return enter(u, "注册成功");
            }
            case "UserLogin.ashx":
                u = find(users, "UserLoginName", v(p, "UserLoginName"));
                if (u == null || !s(u, "UserPassword").equals(v(p, "UserPassword"))) return fail("0", "用户名或密码错误");
                return enter(u, "登录成功");
            case "UserUpdate.ashx":
                u = find(users, "UserID", v(p, "UserID"));
                if (u == null) return fail("0", "用户不存在");
                for (String k : PROFILE) u.addProperty(k, v(p, k));
                u.addProperty("RegionName", regionName(v(p, "RegManageRegionID")));
                if (!v(p, "Content").isEmpty()) {
                    String img = image(v(p, "Content"));
                    if (img == null) return fail("0", "图片格式不正确");
                    u.addProperty("StoreImageSrc", img);
                }
                return enter(u, "保存成功");
            case "FilingUserUpdate.ashx": {
                u = find(users, "UserID", v(p, "UserID"));
                if (u == null) return fail("0", "用户不存在");
                String t = v(p, "Type");
                if ("IDCareImageSrcValues".equals(t)) {
                    String img = image(v(p, "Content"));
                    if (img == null) return fail("0", "图片格式不正确");
                    u.addProperty("IDCareImageSrc", img);
                } else if (u.has(t) && !t.equals("UserID") && !t.equals("UserInfoID")) {
                    u.addProperty(t, v(p, "Content"));
                    if (t.equals("RegManageRegionID")) u.addProperty("RegionName", regionName(v(p, "Content")));
                } else {
                    return fail("0", "参数错误");
                }
                return enter(u, "修改成功");
            }
            case "UpdateStoreImageSrc.ashx":
                u = find(users, "UserInfoID", v(p, "UserInfoID"));
                if (u == null) return fail("0", "用户不存在");
                u.addProperty("StoreImageSrc", v(p, "StoreImageSrcUrl"));
                return ok("门头照保存成功");
            case "UpdateLongLat.ashx":
                u = find(users, "UserInfoID", v(p, "UserInfoID"));
                if (u == null) return fail("0", "用户不存在");
                for (String k : new String[]{"Longitude", "Latitude", "LongLatRegionID", "LongLatDetail"}) u.addProperty(k, v(p, k));
                return enter(u, "位置保存成功");
            case "UploadImgs.ashx": {
                String img = image(v(p, "ImgValues"));
                return img == null ? fail("0", "图片上传失败") : ok("上传成功", img);
            }
            case "GetRegions.ashx": {
                String id = v(p, "RegionID");
                JsonArray a = new JsonArray();
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("regions").entrySet()) {
                    String rid = e.getKey();
                    if (!parentRegion(rid).equals(id)) continue;
                    JsonObject r = new JsonObject();
                    r.addProperty("RegionID", rid);
                    r.addProperty("Caption", e.getValue().getAsString());
                    r.addProperty("ParentRegionID", id);
                    r.addProperty("RegionLevel", rid.endsWith("0000") ? "1" : rid.endsWith("00") ? "2" : "3");
                    a.add(r);
                }
                return ok("获取成功", a);
            }
            case "Feedback.ashx":
                feedback.add(row("UserInfoID", v(p, "UserInfoID"), "Content", v(p, "Content"), "CreateDate", now()));
                return ok("提交成功，感谢您的反馈");
            case "FrequentlyUserList.ashx": {
                u = find(users, "UserInfoID", v(p, "UserInfoID"));
                JsonArray a = new JsonArray();
                for (JsonObject fr : friends) {
                    JsonObject c = find(users, "UserID", s(fr, "CompanyUserID"));
                    if (u == null || c == null || !s(fr, "UserID").equals(s(u, "UserID"))) continue;
                    a.add(row("UserID", s(c, "UserID"), "UserInfoID", s(c, "UserInfoID"),
                            "EnterprisePersonName", s(c, "EnterprisePersonName"), "PrincipalName", s(c, "PrincipalName"),
                            "LinkmanName", s(c, "LinkmanName"), "LinkmanPhone", s(c, "LinkmanPhone"),
                            "RegionName", s(c, "RegionName"), "IDCareImageSrc", s(c, "IDCareImageSrc"),
                            "CreateDate", s(fr, "CreateDate")));
                }
                return ok("获取成功", a);
            }
            case "FrequentlyUserAdd.ashx":
                if (find(users, "UserID", v(p, "CompanyUserID")) == null) return fail("0", "二维码无效");
                for (JsonObject fr : friends) {
                    if (s(fr, "UserID").equals(v(p, "UserID")) && s(fr, "CompanyUserID").equals(v(p, "CompanyUserID"))) return fail("0", "已经是好友了");
                }
                friends.add(row("UserID", v(p, "UserID"), "CompanyUserID", v(p, "CompanyUserID"), "CreateDate", now()));
                return ok("添加成功");
            case "AddDownLoadTimes.ashx":
                downloadCount++;
                return ok("");
            case "GetNumBranch.ashx": {
                JsonObject r = byNumber(v(p, "FilingNumber"), 1, v(p, "UserInfoID"));
                if (r == null) return fail("0", "未找到该流水号的备案");
                boolean ours = r.has("UserInfoID");
                JsonObject d = row("CompanyName", company(r), "LinceceNos", ours ? s(r, "BranchesCode") : s(r, "DegBusinessLicenseNumbers"));
                return ok("验证成功", d);
            }
            case "GetNumOperate.ashx":
            case "GetNumProduction.ashx": {
                int type = name.equals("GetNumOperate.ashx") ? 2 : 3;
                JsonObject r = byNumber(v(p, "FilingNumber"), type, v(p, "UserInfoID"));
                if (r == null) return fail("0", "未找到该流水号的备案");
                u = find(users, "UserInfoID", v(p, "UserInfoID"));
                JsonObject view = r.deepCopy();
                view.addProperty("UpUserFilingID", "");
                view.addProperty("DegBranchesName", company(r));
                view.addProperty("DegBranchesNameCode", r.has("UserInfoID") ? s(r, "BranchesCode") : s(r, "DegBranchesNameCode"));
                view.addProperty("BranchesName", u == null ? "" : s(u, "EnterprisePersonName"));
                view.addProperty("BranchesCode", u == null ? "" : s(u, "EnterprisePersonCode"));
                view.addProperty("FilesUrl", "");
                view.add("LandRegioViewModels", new JsonArray());
                for (JsonObject row : rows(view)) {
                    row.addProperty("AbleStatus", 0);
                    row.addProperty("Remark", "");
                }
                return ok("验证成功", one(view));
            }
            case "GetBranchById.ashx":
            case "GetOperateById.ashx":
            case "GetProductionById.ashx":
            case "GetForeverOperateById.ashx":
                f = byId(v(p, "UserFilingID"));
                return f == null ? fail("0", "备案不存在") : ok("获取成功", one(f));
            case "SubmitBranch.ashx": {
                f = null;
                for (JsonObject x : filings) {
                    if (s(x, "UserInfoID").equals(v(p, "UserInfoID")) && x.get("FilingType").getAsInt() == 1
                            && s(x, "FilingNumber").equals(v(p, "FilingNumber"))) f = x;
                }
                if (f == null) {
                    JsonObject up = byNumber(v(p, "FilingNumber"), 1, v(p, "UserInfoID"));
                    if (up == null) return fail("0", "未找到该流水号的备案");
                    f = newFiling(1, 0, up);
                }
                return save(f, p);
            }
            case "SubmitOperate.ashx":
            case "SubmitProduction.ashx": {
                int type = name.equals("SubmitOperate.ashx") ? 2 : 3;
                f = own(v(p, "UserFilingID"), v(p, "UserInfoID"));
                if (f == null) {
                    JsonObject up = byId(v(p, "UpUserFilingID"));
                    if (up == null) up = byNumber(v(p, "FilingNumber"), type, v(p, "UserInfoID"));
                    if (up == null) return fail("0", "未找到该流水号的备案");
                    f = newFiling(type, type == 2 ? 1 : 0, up);
                    String list = type == 2 ? "SeedManageViewModels" : "SeedProductionViewModels";
                    JsonArray copy = up.has(list) ? up.getAsJsonArray(list).deepCopy() : new JsonArray();
                    for (JsonElement e : copy) e.getAsJsonObject().addProperty("UserFilingID", s(f, "UserFilingID"));
                    f.add(list, copy);
                }
                Map<String, String> ticked = new HashMap<>();
                for (JsonElement e : JsonParser.parseString(v(p, "Addids").isEmpty() ? "[]" : v(p, "Addids")).getAsJsonArray()) {
                    ticked.put(s(e.getAsJsonObject(), "key"), s(e.getAsJsonObject(), "value"));
                }
                for (JsonObject row : rows(f)) {
                    String id = s(row, type == 2 ? "SeedManageFilingID" : "SeedProductionFilingID");
                    row.addProperty("AbleStatus", ticked.containsKey(id) ? 1 : 0);
                    if (ticked.containsKey(id)) row.addProperty("Remark", ticked.get(id));
                }
                if (type == 3) {
                    String[] ids = v(p, "LandRegionIDs").split(",");
                    String[] names = v(p, "LandName").split(",");
                    JsonArray ls = new JsonArray();
                    for (int i = 0; i < ids.length; i++) {
                        if (!ids[i].isEmpty()) ls.add(row("LandName", i < names.length ? names[i] : "", "LandRegionID", ids[i]));
                    }
                    f.add("LandRegioViewModels", ls);
                    f.addProperty("LandName", v(p, "LandName"));
                }
                return save(f, p);
            }
            case "SubmitTemporarySeedManage.ashx": {
                if ("1".equals(v(p, "IsGet"))) {
                    JsonObject r = null;
                    for (JsonObject x : seedRows) {
                        if (s(x, "SeedManageFilingID").equals(v(p, "SeedManageFilingID")) && s(x, "UserInfoID").equals(v(p, "UserInfoID"))) r = x;
                    }
                    if (r == null) {
                        r = row("SeedManageFilingID", "M" + (++seq), "UserFilingID", "", "UserInfoID", v(p, "UserInfoID"),
                                "CreateDate", now());
                        seedRows.add(r);
                    }
                    for (String k : new String[]{"CropID", "VarietyTypeID", "VarietyName", "LicenseNo", "Remark",
                            "BeginYear", "EndYear", "Imgs", "CompanyName"}) r.addProperty(k, v(p, k));
                    r.addProperty("FilesUrl", v(p, "Imgs"));
                    r.addProperty("VarietyTypeName", typeName(v(p, "VarietyTypeID")));
                    r.addProperty("SeedQuantity", num(v(p, "SeedQuantity")));
                    r.addProperty("AbleStatus", 1);
                    r.addProperty("IsSelectOrInput", 1);
                }
                return ok("获取成功", pendingRows(v(p, "UserInfoID")));
            }
            case "DelTemporarySeedManage.ashx":
                seedRows.remove(find(seedRows, "SeedManageFilingID", v(p, "SeedManageFilingID")));
                return ok("删除成功", pendingRows(v(p, "UserInfoID")));
            case "GetModelByNum.ashx": {
                JsonArray a = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("varieties")) {
                    JsonObject x = e.getAsJsonObject();
                    if (s(x, "VarietyName").equals(v(p, "VarietyName").trim()) && s(x, "CompanyName").equals(v(p, "CompanyName").trim())) {
                        JsonObject r = x.deepCopy();
                        r.addProperty("VarietyTypeName", typeName(s(x, "VarietyTypeID")));
                        for (String k : new String[]{"SeedManageFilingID", "UserFilingID", "BeginYear", "EndYear", "Remark", "Imgs"}) r.addProperty(k, "");
                        a.add(r);
                    }
                }
                return a.size() == 0 ? fail("0", "未找到该品种") : ok("获取成功", a);
            }
            case "SubmitForeverOperate.ashx": {
                f = own(v(p, "UserFilingID"), v(p, "UserInfoID"));
                if (f == null) f = newFiling(2, 0, null);
                JsonArray rows = JsonParser.parseString(v(p, "SeedManageViewModels")).getAsJsonArray();
                Set<String> companies = new LinkedHashSet<>();
                for (JsonElement e : rows) {
                    JsonObject r = e.getAsJsonObject();
                    seedRows.remove(find(seedRows, "SeedManageFilingID", s(r, "SeedManageFilingID")));
                    if (s(r, "SeedManageFilingID").isEmpty()) r.addProperty("SeedManageFilingID", "M" + (++seq));
                    r.addProperty("UserFilingID", s(f, "UserFilingID"));
                    for (String k : new String[]{"SeedQuantity", "AbleStatus", "IsSelectOrInput"}) r.addProperty(k, num(s(r, k)));
                    companies.add(s(r, "CompanyName"));
                }
                f.add("SeedManageViewModels", rows);
                f.addProperty("DegBranchesName", String.join(",", companies));
                return save(f, p);
            }
            case "GetFilingLists.ashx": {
                List<JsonObject> list = new ArrayList<>();
                int type = num(v(p, "Type"));
                for (JsonObject x : filings) {
                    int ft = x.get("FilingType").getAsInt();
                    int kind = ft == 1 ? 1 : ft == 3 ? 4 : x.get("ManageFilingStatus").getAsInt() == 1 ? 2 : 3;
                    if (s(x, "UserInfoID").equals(v(p, "UserInfoID")) && (type == 0 || type == kind)
                            && (v(p, "Status").isEmpty() || v(p, "Status").equals(s(x, "Status")))
                            && s(x, "FilingNumber").contains(v(p, "FilingNumber"))
                            && s(x, "DegBranchesName").contains(v(p, "CompanyName"))) list.add(x);
                }
                return page(list, v(p, "Page"));
            }
            case "GetPendingModels.ashx": {
                JsonArray a = new JsonArray();
                for (JsonObject r : upstream) {
                    if (v(p, "EnterprisePersonName").isEmpty() || !s(r, "BranchesName").equals(v(p, "EnterprisePersonName"))) continue;
                    boolean filed = false;
                    for (JsonObject x : filings) {
                        filed |= s(x, "UserInfoID").equals(v(p, "UserInfoID")) && s(x, "UpUserFilingID").equals(s(r, "UserFilingID"));
                    }
                    if (!filed) a.add(r);
                }
                return ok("获取成功", a);
            }
            case "FilingBranchHandle.ashx":
            case "FilingOperateHandle.ashx":
            case "FilingForeverOperateHandle.ashx":
            case "FilingProductionHandle.ashx":
                f = find(filings, "UserFilingID", v(p, "UserFilingID"));
                // each handler finds only filings of its own kind
                if (f == null || !name.equals(f.get("FilingType").getAsInt() == 1 ? "FilingBranchHandle.ashx"
                        : f.get("FilingType").getAsInt() == 3 ? "FilingProductionHandle.ashx"
                        : f.get("ManageFilingStatus").getAsInt() == 1 ? "FilingOperateHandle.ashx" : "FilingForeverOperateHandle.ashx")) {
                    return fail("0", "备案不存在");
                }
                switch (v(p, "Type")) {
                    case "1":
                        f.addProperty("Status", 2);
                        f.addProperty("ApplyDate", now());
                        return ok("提交成功", one(f));
                    case "2":
                        filings.remove(f);
                        return ok("删除成功");
                    case "3":
                        f.addProperty("Status", 7);
                        return ok("撤销成功");
                    default:
                        return fail("0", "参数错误");
                }
            case "DownLoadWord.ashx": {
                f = byId(v(p, "UserFilingID"));
                if (f == null) return fail("0", "备案不存在");
                String path2 = "/upload/word/" + s(f, "UserFilingID") + ".doc";
                files.put(path2, html(f).getBytes(StandardCharsets.UTF_8));
                JsonObject d = null;
                for (JsonObject x : downloads) {
                    if (s(x, "UserInfoID").equals(v(p, "UserInfoID")) && s(x, "UserFilingID").equals(s(f, "UserFilingID"))) d = x;
                }
                if (d == null) {
                    d = row("DownLoadFilingWordID", "D" + (++seq), "UserInfoID", v(p, "UserInfoID"), "UserFilingID", s(f, "UserFilingID"));
                    downloads.add(d);
                }
                d.addProperty("FilingNumber", s(f, "FilingNumber"));
                d.addProperty("FileName", s(f, "FilingNumber") + ".doc");
                d.addProperty("Status", "1");
                d.addProperty("CreateDate", now());
                return ok("备案单已生成", path2);
            }
            case "GetDownLoadLists.ashx": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject x : downloads) {
                    if (s(x, "UserInfoID").equals(v(p, "UserInfoID"))) list.add(x);
                }
                return page(list, v(p, "Page"));
            }
            case "GetDownLoadHtml.ashx":
                f = byId(v(p, "UserFilingID"));
                return f == null ? fail("0", "备案不存在") : ok("获取成功", html(f));
            case "LandGetInfo.ashx": {
                JsonArray a = new JsonArray();
                for (JsonObject l : lands) {
                    if (s(l, "UserID").equals(v(p, "UserID"))) a.add(l);
                }
                return ok("获取成功", a);
            }
            case "LandAddOrUpdate.ashx": {
                JsonObject l;
                if ("1".equals(v(p, "Type"))) {
                    l = row("LandRegionID", "L" + (++seq), "UserID", v(p, "UserID"));
                    l.addProperty("DataType", 0);
                    lands.add(l);
                } else {
                    l = find(lands, "LandRegionID", v(p, "LandRegionID"));
                    if (l == null || !s(l, "UserID").equals(v(p, "UserID"))) return fail("0", "地块不存在");
                }
                for (String k : new String[]{"LandName", "BeiAnTimes", "LRegionId", "LandAddstr", "LandArea"}) l.addProperty(k, v(p, k));
                l.addProperty("LastUpdateTime", v(p, "mTime"));
                JsonArray imgs = new JsonArray();
                for (String img : v(p, "ImageUrls").split(",")) {
                    if (img.isEmpty()) continue;
                    JsonObject i = row("ImgGuid", "G" + (++seq), "FPhotoUrl", img, "FPhotoUrlXiao", img, "FPhotoContent", "",
                            "FileName", img.substring(img.lastIndexOf('/') + 1));
                    i.addProperty("UpState", 0);
                    i.addProperty("FPhotoType", 0);
                    imgs.add(i);
                }
                l.add("Images", imgs);
                JsonElement loc = v(p, "LocationJson").isEmpty() ? new JsonArray() : JsonParser.parseString(v(p, "LocationJson"));
                l.add("Locations", loc.isJsonArray() ? loc : new JsonArray());
                return ok("保存成功");
            }
            case "LandDelete.ashx": {
                JsonObject l = find(lands, "LandRegionID", v(p, "LandRegionId"));
                if (l == null || !s(l, "UserID").equals(v(p, "UserID"))) return fail("0", "地块不存在");
                lands.remove(l);
                return ok("删除成功");
            }
            default:
                return null;
        }
    }

    /** GET /api/register?traceurl=&tracecode= of the trace-code service. */
    private JsonObject trace(Map<String, String> q) {
        for (JsonElement e : data.getAsJsonArray("traces")) {
            JsonObject t = e.getAsJsonObject();
            if (!s(t, "tracecode").equals(v(q, "tracecode")) || !s(t, "traceurl").equals(v(q, "traceurl"))) continue;
            JsonObject x = find(list(data.getAsJsonArray("varieties")), "VarietyName", s(t, "VarietyName"));
            JsonObject r = row("code", "200", "message", "查询成功");
            r.add("data", row("cropID", s(x, "CropID"), "varietyTypeName", typeName(s(x, "VarietyTypeID")),
                    "varietyName", s(x, "VarietyName"), "licenseNo", s(x, "LicenseNo"), "orgName", s(x, "CompanyName")));
            return r;
        }
        return row("code", "404", "message", "未查询到该追溯码");
    }

    private JsonObject newFiling(int type, int manage, JsonObject up) {
        JsonObject f = row("UserFilingID", "F" + (++seq), "FilingNumber", "BA" + (100000 + seq), "CreateDate", now(),
                "ApplyDate", now(), "Reasons", "", "UpUserFilingID", up == null ? "" : s(up, "UserFilingID"),
                "UpFilingNumber", up == null ? "" : s(up, "FilingNumber"), "DegBranchesName", up == null ? "" : company(up));
        f.addProperty("FilingType", type);
        f.addProperty("ManageFilingStatus", manage);
        f.addProperty("Status", 0);
        if (type == 3) f.add("LandRegioViewModels", new JsonArray());
        filings.add(f);
        return f;
    }

    /** Takes over the sent fields and sets the status: IsSubmit 0 saves (Status 0), 1 submits (Status 2). */
    private JsonObject save(JsonObject f, Map<String, String> p) {
        for (String k : FILING) {
            if (p.containsKey(k)) f.addProperty(k, v(p, k));
        }
        boolean submit = "1".equals(v(p, "IsSubmit"));
        f.addProperty("Status", submit ? 2 : 0);
        return ok(submit ? "提交成功" : "保存成功");
    }

    /** An upstream record or another user's filing under that number. */
    private JsonObject byNumber(String number, int type, String userInfoId) {
        for (JsonObject r : all()) {
            if (s(r, "FilingNumber").equals(number) && r.get("FilingType").getAsInt() == type
                    && !s(r, "UserInfoID").equals(userInfoId)) return r;
        }
        return null;
    }

    private JsonObject byId(String id) {
        return find(all(), "UserFilingID", id);
    }

    private JsonObject own(String id, String userInfoId) {
        JsonObject f = find(filings, "UserFilingID", id);
        return f != null && s(f, "UserInfoID").equals(userInfoId) ? f : null;
    }

    private List<JsonObject> all() {
        List<JsonObject> a = new ArrayList<>(filings);
        a.addAll(upstream);
        return a;
    }

    /** The company a record belongs to: the filer of an app filing, the named company of an upstream record. */
    private static String company(JsonObject r) {
        return r.has("UserInfoID") ? s(r, "BranchesName") : s(r, "DegBranchesName");
    }

    private static List<JsonObject> rows(JsonObject f) {
        List<JsonObject> a = new ArrayList<>();
        for (String k : new String[]{"SeedManageViewModels", "SeedProductionViewModels"}) {
            if (f.has(k)) a.addAll(list(f.getAsJsonArray(k)));
        }
        return a;
    }

    private JsonArray pendingRows(String userInfoId) {
        JsonArray a = new JsonArray();
        for (JsonObject r : seedRows) {
            if (s(r, "UserInfoID").equals(userInfoId)) a.add(r);
        }
        return a;
    }

    /** Newest first, pages of 10 from Page 1; End is true when no later page holds anything. */
    private static JsonObject page(List<JsonObject> list, String page) {
        List<JsonObject> l = new ArrayList<>(list);
        Collections.reverse(l);
        int from = (Math.max(1, num(page)) - 1) * 10;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(l.size(), from + 10); i++) a.add(l.get(i));
        JsonObject r = ok("获取成功", a);
        r.addProperty("End", from + 10 >= l.size());
        return r;
    }

    private String regionName(String id) {
        JsonObject regions = data.getAsJsonObject("regions");
        List<String> names = new ArrayList<>();
        for (String r = id; regions.has(r); r = parentRegion(r)) names.add(0, regions.get(r).getAsString());
        return String.join(" ", names);
    }

    private static String parentRegion(String id) {
        return id.endsWith("0000") ? "" : id.endsWith("00") ? id.substring(0, 2) + "0000" : id.substring(0, 4) + "00";
    }

    private static String typeName(String id) {
        return "1".equals(id) ? "杂交" : "2".equals(id) ? "亲本" : "3".equals(id) ? "常规" : "";
    }

    /** The filing as an HTML page; also the body of its .doc. */
    private String html(JsonObject f) {
        int t = f.get("FilingType").getAsInt();
        String title = t == 1 ? "分支机构备案" : t == 3 ? "委托生产备案"
                : f.get("ManageFilingStatus").getAsInt() == 1 ? "受委托代销备案" : "经营不分装备案";
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h2>" + title + "</h2><table border=\"1\">");
        String[][] fields = {{"备案号", "FilingNumber"}, {"备案单位", "BranchesName"}, {"统一社会信用代码", "BranchesCode"},
                {"委托企业", "DegBranchesName"}, {"许可证号", "DegBusinessLicenseNumbers"}, {"负责人", "PrincipalName"},
                {"联系电话", "LinkmanPhone"}, {"联系地址", "LinkmanDomicile"}, {"申请时间", "CreateDate"}};
        for (String[] x : fields) b.append("<tr><td>").append(x[0]).append("</td><td>").append(esc(s(f, x[1]))).append("</td></tr>");
        b.append("</table><table border=\"1\"><tr><td>作物</td><td>品种</td><td>许可证号</td><td>数量/面积</td><td>备注</td></tr>");
        for (JsonObject r : rows(f)) {
            if (r.has("AbleStatus") && num(s(r, "AbleStatus")) == 0) continue;
            b.append("<tr><td>").append(esc(s(r, "CropID"))).append("</td><td>").append(esc(s(r, "VarietyName")))
                    .append("</td><td>").append(esc(s(r, "LicenseNo"))).append("</td><td>")
                    .append(esc(r.has("ProductionArea") ? s(r, "ProductionArea") : s(r, "SeedQuantity")))
                    .append("</td><td>").append(esc(s(r, "Remark"))).append("</td></tr>");
        }
        return b.append("</table></body></html>").toString();
    }

    private static String esc(String x) {
        return x.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Stores a Base64 image (as the app sends it) and returns its path, or null when it is not Base64. */
    private String image(String base64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(base64);
            if (b.length == 0) return null;
            String path = "/upload/" + (++seq) + ".jpg";
            files.put(path, b);
            return path;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            return png(img);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject enter(JsonObject u, String message) {
        JsonObject r = ok(message);
        r.add("Enter", u.deepCopy());
        return r;
    }

    private static JsonObject ok(String message) {
        return row("code", "1", "message", message);
    }

    private static JsonObject ok(String message, Object data) {
        JsonObject r = ok(message);
        r.add("Data", data instanceof JsonElement ? (JsonElement) data : new JsonPrimitive(data.toString()));
        return r;
    }

    private static JsonObject fail(String code, String message) {
        return row("code", code, "message", message);
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonObject row(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (s(o, key).equals(value)) return o;
        }
        return null;
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    /** A string field; "" when missing or null. */
    static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    /** A sent field; "" when missing or the text "null" (what the app sends for an unset value). */
    private static String v(Map<String, String> p, String key) {
        String x = p.get(key);
        return x == null || "null".equals(x) ? "" : x;
    }

    private static int num(String x) {
        try {
            return Integer.parseInt(x.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        if (body == null || body.isEmpty()) return m;
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return m;
    }
}
