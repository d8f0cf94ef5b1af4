/*
 * Holds the device licence in four static fields: product id, key version, serial and signature.
 * initIlink returns at once if they are already complete. Otherwise it reads all four from Android
 * global settings inside a try. It stores them only when every one is non-zero or non-empty, and
 * it also pushes them into the Alita context if one is ready. Any exception is wrapped in a
 * Failure and turned into false. The file-based fallback only logs and reports failure.
 */
package ilink;

import android.content.ContentResolver;
import android.provider.Settings;

import com.google.protobuf.ByteString;
import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.interfaces.Context;
import com.tencent.wechat.alita.proto.entity.AlitaConfigEntity;
import com.tencent.wechatkids.application.BaseApplication;

import app.chat2.AlitaInstance;
import app.rx.RxRuntime;
import licence.LicenceConfig;
import result.Failure;
import result.Results;

public abstract class IlinkManager {
    public static int productId;
    public static String deviceSn;
    public static String deviceSignature;
    public static int keyVersion;

    /**
     * True only when both numbers are non-zero and both strings are non-null and non-empty.
     * Example: productId 5, keyVersion 0 gives false.
     */
    public static boolean isLicenceReady() {
        if (productId != 0 && keyVersion != 0) {
            if (deviceSn != null && deviceSn.length() != 0) {
                if (deviceSignature != null && deviceSignature.length() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true if the licence was already complete or was loaded from settings. Otherwise it
     * returns false and leaves the static fields unchanged.
     */
    public static boolean initIlink() {
        Object loaded;
        Object $result;

        Log.f("MicroMsg.Kids.IlinkManager", "initIlink", null);
        if (isLicenceReady()) {
            Log.f("MicroMsg.Kids.IlinkManager", "initIlink hasLicence", null);
            return true;
        } else {
            Log.f("MicroMsg.Kids.IlinkManager", "loadLicenceFromSetting", null);
            try {
                BaseApplication baseApplication = BaseApplication.app;
                ContentResolver resolver = RxRuntime.getAppContext().getContentResolver();
                // Without a resolver nothing can be read, so this attempt counts as not loaded
                // rather than failed.
                if (resolver == null) {
                    Log.f("MicroMsg.Kids.IlinkManager", "loadLicenceFromSetting resolver == null", null);
                    loaded = false;
                } else {
                    // 加载ilink配置信息
                    int int1 = Settings.Global.getInt(resolver, "ilink_product_id");
                    int int2 = Settings.Global.getInt(resolver, "ilink_key_version");

                    // 加载设备ID
                    String str = Settings.Global.getString(resolver, "ilink_device_id");
                    // Null strings become empty, so the length checks below reject missing values
                    // instead of throwing.
                    String str2 = "";
                    if (str == null) {
                        str = "";
                    }
                    String string = Settings.Global.getString(resolver, "ilink_device_signature");
                    if (string != null) {
                        str2 = string;
                    }
                    Log.f("MicroMsg.Kids.IlinkManager", "updateLicence productId:" + int1 + " signatureVersion:" + int2 + " deviceId:" + str + " deviceSignatureLength:" + str2.length(), null);
                    // A single zero or empty value rejects the whole set, and the fields keep
                    // whatever they held before.
                    if (int1 == 0 || int2 == 0 || str.length() == 0 || str2.length() == 0) {
                        Log.f("MicroMsg.Kids.IlinkManager", "updateLicence some info error", null);
                        loaded = false;
                    } else {
                        // The fields are written only after every value has passed validation, so
                        // isLicenceReady never sees a half-filled set from this path.
                        productId = int1;
                        keyVersion = int2;
                        deviceSn = str;
                        deviceSignature = str2;

                        // 同步到 Alita 配置
                        Context context = AlitaInstance.getIfReady();
                        if (context != null) {
                            // The signature is sent as its UTF-8 bytes, while the serial goes as a
                            // string.
                            context.updateConfig(AlitaConfigEntity.StartConfig.newBuilder().setIlinkConfig(AlitaConfigEntity.ILinkConfig.newBuilder()
                                    .setDeviceSignature(ByteString.copyFromUtf8(str2))
                                    .setDeviceSn(str)
                                    .setIlinkProductId(int1)
                                    .setPublicKeyVersion(int2)
                                    .build()).build()
                            );
                        }
                        loaded = true;
                    }
                }
                $result = loaded;
            } catch (Throwable e) {
                $result = new Failure(e);
            }
            if (Results.exceptionOrNull($result) != null) {
                Log.j("MicroMsg.Kids.IlinkManager", "loadLicenceFromSetting fail", null);
            }
            // A captured exception maps to false; otherwise the loaded flag decides.
            boolean success = (Boolean) (Results.exceptionOrNull($result) != null ? Boolean.FALSE : $result);
            if (success) {
                Log.f("MicroMsg.Kids.IlinkManager", "initIlink from setting", null);
                return true;
            }
            Log.f("MicroMsg.Kids.IlinkManager", "loadLicenceFromFile", null);
            // The file fallback reads the flag, logs, and always ends in failure.
            boolean disableAccountJson = LicenceConfig.disableAccountJson;
            Log.f("MicroMsg.Kids.IlinkManager", "loadLicenceFromFile disableAccountJson or accountJsonPath not exists", null);
            Log.f("MicroMsg.Kids.IlinkManager", "initIlink fail", null);
            return false;
        }
    }
}
