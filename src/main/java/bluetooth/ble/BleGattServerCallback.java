/*
 * Opens an Android GATT server with this object as its callback, registers one empty primary
 * service, and answers remote read, write and execute-write requests with a success status,
 * logging each event under one tag. The constructor must finish first, because it fills
 * gattServer, which the handlers use to send their replies. The service UUID is parsed from the
 * holder's roomUsername, so that string must be in standard UUID form or UUID.fromString throws
 * IllegalArgumentException. Incoming writes are echoed back, not stored.
 */
package bluetooth.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.tencent.mars.xlog.Log;

import java.util.UUID;

import app.keepalive.KeepAliveHelper;
import event.model.RoomUsernameHolder;

public final class BleGattServerCallback extends BluetoothGattServerCallback {
    /**
     * Stays null when the adapter was switched off during construction; the characteristic and
     * execute-write handlers then send no reply.
     */
    public BluetoothGattServer gattServer;

    public BleGattServerCallback(Context context, RoomUsernameHolder ble) throws Exception {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(
            Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        // A null adapter aborts construction with an exception, so callers must catch it.
        if (null == bluetoothAdapter) {
            throw new Exception("bluetooth is not enable");
        }

        // A present but disabled adapter is not an error: only a log line is written and
        // gattServer stays null.
        if (bluetoothAdapter.isEnabled()) {
            Log.f("MicroMsg.Kids.BleCore", "openGattServer", null);
            gattServer = bluetoothManager.openGattServer(context, this);
            if (null == gattServer) {
                Log.f("MicroMsg.Kids.BleCore", "openGattServer null", null);
                throw new Exception("bluetoothGattServer ret null");
            }

            // addService is asynchronous and its outcome arrives later in onServiceAdded, so the
            // success line logged after it only means the request was queued.
            BluetoothGattService service = new BluetoothGattService(UUID.fromString(ble.roomUsername),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
            gattServer.addService(service);
            Log.f("MicroMsg.Kids.BleCore", "Init bluetooth remote success", null);
        } else {
            Log.j("MicroMsg.Kids.BleCore", "bluetooth is not enable", null);
        }
    }

    @Override
    public final void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset,
        BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicReadRequest(device, requestId, offset, characteristic);
        Log.f("MicroMsg.Kids.BleCore",
            String.format("Receive characteristic read request, uuid(%s), reqId(%d), offset(%d)",
                characteristic.getUuid().toString(), requestId, offset), null);

        if (null != gattServer) {
            // Sends the characteristic's whole stored value, with the requested offset echoed
            // unchanged.
            gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset,
                characteristic.getValue());
        }
    }

    @Override
    public final void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
        BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded,
        int offset, byte[] value) {
        super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite,
            responseNeeded, offset, value);
        if (null != gattServer) {
            // Answers success by echoing the received bytes and offset; the characteristic's
            // stored value is left as it was, and the reply goes out whatever responseNeeded says.
            gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
        }
    }

    @Override
    public final void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
        super.onConnectionStateChange(device, status, newState);
        String statusStr = "";
        // newState reaches logWithCode before the switch, so states the switch does not know still
        // get there even though they return early.
        KeepAliveHelper.logWithCode(newState, "onConnectionStateChange, new state = ",
            "MicroMsg.Kids.BleCore");
        // Each of the four profile states gets a short Chinese label (connected, disconnected,
        // connecting, disconnecting) that prefixes the device line logged after the switch.
        switch (newState) {
            case BluetoothProfile.STATE_CONNECTED:
                statusStr = "蓝牙已连接 ";
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                statusStr = "蓝牙已断开 ";
                break;
            case BluetoothProfile.STATE_CONNECTING:
                statusStr = "蓝牙连接中 ";
                break;

            case BluetoothProfile.STATE_DISCONNECTING:
                statusStr = "蓝牙断开中 ";
                break;
            default:
                return;
        }
        Log.f("MicroMsg.Kids.BleCore", statusStr + device.getName() + "  -  " + device.getAddress(), null);
    }

    @Override
    public final void onDescriptorReadRequest(BluetoothDevice device, int requestId, int offset,
        BluetoothGattDescriptor descriptor) {
        Log.f("MicroMsg.Kids.BleCore",
            "onDescriptorReadRequest：device name = " + device.getName() + ", address = " + device.getAddress(), null);
        Log.f("MicroMsg.Kids.BleCore", "onDescriptorReadRequest：requestId = " + requestId, null);
        // Status 0 equals BluetoothGatt.GATT_SUCCESS, and the reply carries a null value, so a
        // descriptor read always gets an empty success.
        gattServer.sendResponse(device, requestId, 0, offset, null);
    }

    @Override
    public final void onDescriptorWriteRequest(BluetoothDevice device, int requestId,
        BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
        Log.f("MicroMsg.Kids.BleCore",
            "2.onDescriptorWriteRequest：device name = " + device.getName() + ", address = " + device.getAddress(), null);
        String valueStr;
        // The written bytes are formatted as lowercase hex only for the log; a null array is shown
        // as the text null.
        if (value == null) {
            valueStr = "null";
        } else {
            StringBuilder sb = new StringBuilder();
            //把每一个byte 做个与运算 0xff;
            for (byte aValue : value) {
                // Masking makes the byte unsigned, so -1 becomes 255 and prints as ff, while 5
                // prints as 5 and is padded below to 05.
                int b = aValue & 0xFF;
                //转换为16进制
                String hex = Integer.toHexString(b);
                //观察是否等于1
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            valueStr = sb.toString();
        }
        Log.f("MicroMsg.Kids.BleCore", "2.onDescriptorWriteRequest：" + "requestId = " + requestId
            + ", preparedWrite = " + preparedWrite + ", responseNeeded = " + responseNeeded + ", offset = " + offset + ", value = "
            + valueStr + "," + "", null);
        // Echoes the written bytes back with success; the descriptor's own value is not set here.
        gattServer.sendResponse(device, requestId, 0, offset, value);
    }

    @Override
    public final void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
        super.onExecuteWrite(device, requestId, execute);
        Log.f("MicroMsg.Kids.BleCore", "onExecuteWrite " + execute, null);
        if (null != gattServer) {
            // Execute-write is answered with success, offset 0 and an empty payload, whether
            // execute is true or false.
            gattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, new byte[0]);
        }
    }

    @Override
    public final void onMtuChanged(BluetoothDevice device, int mtu) {
        super.onMtuChanged(device, mtu);
        Log.a("MicroMsg.Kids.BleCore", "onMtuChanged mtu = " + mtu, null);
    }

    @Override
    public final void onNotificationSent(BluetoothDevice device, int status) {
        super.onNotificationSent(device, status);
        Log.f("MicroMsg.Kids.BleCore",
            "5.onNotificationSent：device name = " + device.getName() + ", address = " + device.getAddress(), null);
        Log.f("MicroMsg.Kids.BleCore", "5.onNotificationSent：status = " + status, null);
    }

    @Override
    public final void onServiceAdded(int status, BluetoothGattService service) {
        super.onServiceAdded(status, service);
        // status is the asynchronous result of the addService call made in the constructor.
        KeepAliveHelper.logWithCode(status, "On service added, status = ", "MicroMsg.Kids.BleCore");
    }
}
