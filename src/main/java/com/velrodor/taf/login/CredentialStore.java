/*
 * Persists login state (GUID, channel, token and router address list) as small files in an
 * app-private directory, using a separate directory when test mode is on. The constructor reads
 * the test flag, then loadConfig parses the bundled XML asset for module, channel, build type and
 * built-in addresses. With migrate set, it copies data from older storage formats and then decides
 * whether to store the configured channel. The GUID is also mirrored to a file on external
 * storage. testMode selects every data path, so it decides which set of files each read and write
 * touches.
 */
package com.velrodor.taf.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.velrodor.taf.logger.BuglyHelper;
import com.velrodor.taf.logger.DeviceUtils;
import com.velrodor.taf.logger.IoUtils;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 凭证文件存储
 */
public final class CredentialStore {
    private final Context context;
    /**
     * Set at construction from the marker file's existence and changed through setTestMode; it
     * picks the data directories and which config address is used.
     */
    private boolean testMode;
    /**
     * These defaults stay when the config asset is missing or lacks the attribute; buildType only
     * ever takes DB or GA.
     */
    private String module = "sdk";
    private String channel = "";
    private String buildType = "GA";
    /**
     * Addresses parsed from the config asset; stays null if the asset lists none or cannot be
     * read.
     */
    private List<AddressRecord> addresses;

    public CredentialStore(Context context) {
        this(context, false);
    }

    public CredentialStore(Context context, boolean migrate) {
        this.context = context;
        // Must be set before loadConfig, which chooses the test or production address from it, and
        // before migration, which writes into the directory it selects.
        this.testMode = new File(this.context.getFilesDir(), "velrodor_taf_test.dat").exists();
        loadConfig();
        if (migrate) {
            migrateLegacyData();
            String channelStored = readChannel();
            // The configured channel replaces the stored one only when nothing is stored or the
            // stored value is 10000, so any other stored channel survives; a blank configured
            // channel never overwrites.
            if ((TextUtils.isEmpty(channelStored) || TextUtils.equals(channelStored, "10000")) &&
                    !TextUtils.isEmpty(channel)) {
                saveChannel(channel);
            }
        }
    }

    /**
     * 获取当前渠道
     *
     * @return 渠道ID
     */
    public String getChannel() {
        return channel;
    }

    /**
     * 获取设备信息
     *
     * @return 设备信息字符串
     */
    public String getDeviceInfo() {
        // Passes both the stored channel, read from channel.dat on each call, and the configured
        // channel.
        return DeviceInfoFormatter.buildDeviceInfo(context, this.module, this.buildType, readChannel(), channel);
    }

    /**
     * 获取设备信息(启用附加选项)
     *
     * @return 设备信息字符串
     */
    public String getDeviceInfoEncrypted() {
        // Same inputs as getDeviceInfo, with the extra true flag passed to the formatter.
        return DeviceInfoFormatter.buildDeviceInfo(context, this.module, this.buildType, readChannel(), channel, true);
    }

    public String getModule() {
        return module;
    }

    public void setTestMode(boolean testMode) {
        // Creates or deletes the marker file so the mode carries over to the next construction. A
        // failed create is ignored, yet the in-memory flag still changes. Addresses already loaded
        // from the config keep the variant chosen at construction.
        File testFile = new File(this.context.getFilesDir(), "velrodor_taf_test.dat");
        if (testMode) {
            if (!testFile.exists()) {
                try {
                    testFile.createNewFile();
                } catch (IOException e) {
                    // 忽略创建错误
                }
            }
        } else if (testFile.exists()) {
            testFile.delete();
        }
        this.testMode = testMode;
    }

    public boolean isTestMode() {
        return testMode;
    }

    /**
     * 获取TAF路由器地址
     */
    public List<AddressRecord> getAddresses() {
        // Builds a fresh list on each call, with stored addresses first and configured ones after;
        // the same router can appear twice, and the list is empty if neither source has entries.
        List<AddressRecord> routers = new ArrayList<>(8);
        List<AddressRecord> readRouters = readAddressList();
        if (readRouters != null && !readRouters.isEmpty()) {
            routers.addAll(readRouters);
        }
        if (addresses != null && !addresses.isEmpty()) {
            routers.addAll(addresses);
        }
        return routers;
    }

    /**
     * 获取全局用户Id
     *
     * @return 返回用户id的二进制内容
     */
    public byte[] getGuid() {
        // The external copy is tried first. On a miss, the internal guid.dat is read and copied
        // out so the next call finds it. The result is null if neither read yields bytes.
        File packageFile = getPackageDataFile(context.getPackageName() + ".dat");
        byte[] bytes = IoUtils.readFileLimited(packageFile, 1024);

        if (bytes == null) {
            bytes = IoUtils.readFileLimited(getDataFile("guid.dat"), 1024);
            if (bytes != null) {
                IoUtils.writeFile(bytes, packageFile);
            }
        }

        return bytes;
    }

    /**
     * 读取渠道Id
     *
     * @return 返回渠道Id
     */
    public String readChannel() {
        // Decoded with the platform default charset, matching saveChannel; null when the file
        // yields no bytes.
        byte[] bytes = IoUtils.readFileLimited(getDataFile("channel.dat"), 2048);
        try {
            return bytes != null ? new String(bytes) : null;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 读取登录到路由器的Token
     *
     * @return 返回token
     */
    public byte[] readToken() {
        return IoUtils.readFileLimited(getDataFile("token.dat"), 2048);
    }

    List<AddressRecord> readAddressList() {
        // The one-element list holding an empty record is passed as the default for tag 0. Any
        // decode exception, or an unreadable file, gives null, so callers must handle null.
        byte[] bytes = IoUtils.readFileLimited(getDataFile("address.dat"), 1024 * 1024);
        if (bytes != null) {
            List<AddressRecord> addresses = new ArrayList<>();
            addresses.add(new AddressRecord());
            try {
                TafInputStream in = new TafInputStream(bytes);
                return in.read(addresses, 0, false);
            } catch (Exception ex) {
                // 忽略JCE解析异常
            }
        }
        return null;
    }

    void saveGuid(byte[] guid) {
        // Only a failed write to the internal file is reported; the external copy is written on a
        // best-effort basis.
        if (!IoUtils.writeFile(guid, getDataFile("guid.dat"))) {
            BuglyHelper.reportException("[LoginDataManager] saveGUID FAILED");
        }
        IoUtils.writeFile(guid, getPackageDataFile(context.getPackageName() + ".dat"));
    }

    void saveChannel(String channel) {
        // Uses the platform default charset, which readChannel relies on when decoding.
        IoUtils.writeFile(channel.getBytes(), getDataFile("channel.dat"));
    }

    void saveToken(byte[] token) {
        IoUtils.writeFile(token, getDataFile("token.dat"));
    }

    void saveAddressList(List<AddressRecord> addressList) {
        File addressFile = getDataFile("address.dat");
        try {
            TafOutputStream out = new TafOutputStream();
            // Encodes the whole list under tag 0, the same tag readAddressList reads. Encode or
            // write failures are dropped silently.
            out.write(addressList, 0);
            IoUtils.writeFile(out.toByteArray(), addressFile);
        } catch (Exception ex) {
            // 忽略JCE异常
        }
    }

    // 兼容老版本的逻辑
    private boolean migrateLegacyData() {
        // An existing guid.dat means the data is already in the current format, so nothing runs.
        // The method returns true only when a legacy source was found and consumed.
        File guidFile = getDataFile("guid.dat");
        if (guidFile.exists()) {
            return false;
        }

        // 旧版本的数据库
        Context context = this.context;
        File dbOldFile = context.getDatabasePath("taf.db");
        // 旧版本的数据文件
        File dataOldFile = new File(context.getFilesDir(), "taf_login.dat");
        // 更旧版本的数据文件
        File guidOldFile = new File(new File(context.getFilesDir(), "com.taf"), "taf_guid.dat");
        File channelOldFile = new File(new File(context.getFilesDir(), "com.taf"), "taf_channel.dat");

        // Only the first legacy source found, checked in this order, is migrated; the others stay
        // untouched.
        if (dbOldFile.exists()) {
            LegacyDbReader reader = new LegacyDbReader(context);
            byte[] guid = reader.readGuid();
            String channel = reader.readChannelOrigin();
            reader.close();
            if (guid != null) {
                saveGuid(guid);
            }
            if (!TextUtils.isEmpty(channel)) {
                saveChannel(channel);
            }
            // The database is dropped even if it yielded nothing, so the migration is not retried
            // on the next start.
            context.deleteDatabase("taf.db");
            return true;
        } else if (dataOldFile.exists()) {
            byte[] data = IoUtils.readFileLimited(dataOldFile, 10 * 1024);
            if (data != null) {
                byte[] guid = null;
                String channel = null;
                try {
                    TafInputStream i = new TafInputStream(data);
                    // The legacy layout is GUID at tag 0 and channel at tag 1. If decoding fails
                    // on the channel, the GUID already read is still saved.
                    guid = i.read((byte[]) null, 0, false);
                    channel = i.readString(null, 1, false);
                } catch (Exception ex) {
                    // 忽略异常错误
                }
                if (guid != null) {
                    saveGuid(guid);
                }
                if (!TextUtils.isEmpty(channel)) {
                    saveChannel(channel);
                }
            }
            // Deleted whether or not its contents could be read or decoded.
            dataOldFile.delete();
            return true;
        } else if (guidOldFile.exists() || channelOldFile.exists()) {
            byte[] guid = IoUtils.readFileLimited(guidOldFile, 1024);
            byte[] channel = IoUtils.readFileLimited(channelOldFile, 1024);
            if (guid != null) {
                saveGuid(guid);
            }
            guidOldFile.delete();

            if (channel != null) {
                try {
                    saveChannel(new String(channel));
                } catch (Exception ex) {
                    // 忽略转换异常
                }
            }
            channelOldFile.delete();
            return true;
        }
        return false;
    }

    /**
     * Creates the directory on demand so callers can write straight away; the file itself is not
     * created here.
     */
    private File getDataFile(String name) {
        File dir;
        if (testMode) {
            dir = new File(this.context.getFilesDir(), "com.velrodor.taf_test");
        } else {
            dir = new File(this.context.getFilesDir(), "com.velrodor.taf");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    private File getPackageDataFile(String name) {
        File dir;
        if (testMode) {
            dir = new File(DeviceUtils.getExternalStorageDir(), "com.velrodor.taf_test");
        } else {
            dir = new File(DeviceUtils.getExternalStorageDir(), "com.velrodor.taf");
        }
        // The directory is created only when external storage is writable. Otherwise the returned
        // file may sit in a missing directory, and writes to it can fail.
        if (DeviceUtils.isExternalStorageWritable(this.context) && !dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /**
     * Walks every start tag of the asset: taf-config sets module, channel and build, and each
     * address tag adds a record. An exception ends parsing but keeps any records already added.
     */
    private void loadConfig() {
        InputStream in = null;
        try {
            in = this.context.getAssets().open("velrodor_taf_config.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tag = parser.getName();
                    if ("taf-config".equals(tag)) {
                        String newModule = parser.getAttributeValue(null, "module");
                        String newChannel = parser.getAttributeValue(null, "channel");
                        String newBuildType = parser.getAttributeValue(null, "build");
                        if (!TextUtils.isEmpty(newModule)) {
                            module = newModule;
                        }
                        if (!TextUtils.isEmpty(newChannel)) {
                            channel = newChannel;
                        }
                        if (!TextUtils.isEmpty(newBuildType) && (newBuildType.equals("DB") || newBuildType.equals("GA"))) {
                            buildType = newBuildType;
                        }
                    } else if ("address".equals(tag)) {
                        // The type attribute is required; a missing or non-numeric value throws
                        // and aborts the rest of the parse. Only positive types are kept.
                        int type = Integer.parseInt(parser.getAttributeValue(null, "type"));
                        String servantsStr = parser.getAttributeValue(null, "servants");
                        String[] servants = null;
                        if (!TextUtils.isEmpty(servantsStr)) {
                            // Splits a comma list without trimming; for example "a, b" becomes "a"
                            // and " b", so spaces remain part of the names.
                            servants = servantsStr.split(",");
                        }
                        if (type > 0) {
                            String address = parser.getAttributeValue(null, "production");
                            String address2 = parser.getAttributeValue(null, "test");
                            // Both the production and test addresses must be present, even though
                            // only the one matching testMode is stored.
                            if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(address2)) {
                                AddressRecord record = new AddressRecord();
                                record.type = type;
                                record.servants = servants;
                                if (this.testMode) {
                                    record.address = address2;
                                } else {
                                    record.address = address;
                                }
                                if (this.addresses == null) {
                                    this.addresses = new ArrayList<>();
                                }
                                this.addresses.add(record);
                            }
                        }
                    }
                    break;
                default:
                    break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // 忽略配置异常
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
