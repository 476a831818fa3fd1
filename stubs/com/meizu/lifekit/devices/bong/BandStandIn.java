/*
 * Stand-in for the band (bong 2S and its kin), the Bluetooth LE wristband that the band screens link to. It
 * advertises its name and offers its UART service 6e400001: the phone writes commands to 6e400002 and is notified
 * on 6e400003, whose client configuration descriptor it sets. The band keeps the commands it is sent, in order,
 * and answers them from what it holds: its battery level, the steps it counted per minute and the heart rates it
 * measured. Commands 26 00 00 00 op: 10 battery (answer: a sensor frame of four words, the level in byte 10),
 * 54 automatic measuring on/off in byte 5 ("success"), 50 start measuring (no answer) and 52 read the measurement
 * (00 00 01 rate, or 00 00 00 00 while it holds no rate). 20 00 00 00 13 syncs steps and 20 00 00 00 14 heart rates,
 * from the time in bytes 5..9 up to the one in bytes 10..14 (year-2000, month, day, hour, minute; a record of that
 * last minute is still counting and waits for the next sync): one frame a record, then "end". A record's first word packs month(4) day(5) hour(5) minute(6), the eighth bits of its two
 * steps, year-2000(6) and four flags; a step record (16 bytes) goes on with a word for the minute before the
 * record's and one for the record's minute, each holding that minute's steps in its low 7 bits, and a word of swim
 * data; a heart-rate record (8 bytes) with a word whose top byte is the rate. 10 (date and time) gets no answer.
 */
package com.meizu.lifekit.devices.bong;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BandStandIn {
    private static final UUID WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");

    public final String mac;
    public final String name;
    public final List<byte[]> commands = new CopyOnWriteArrayList<>();
    public volatile int battery = 80;
    public volatile boolean autoMeasure;
    /** Steps per minute and heart rates, by the minute's start (ms). */
    private final TreeMap<Long, Integer> steps = new TreeMap<>();
    private final TreeMap<Long, Integer> heartRates = new TreeMap<>();

    public BandStandIn(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    public BluetoothGattService service() {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        return service;
    }

    /** Flags and the name, padded to the 62 bytes that a scan reports. */
    public byte[] advertisement() {
        byte[] label = name.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(62).put(new byte[]{2, 1, 6, (byte) (label.length + 1), 9})
                .put(label, 0, Math.min(label.length, 57)).array();
    }

    /** The wearer took steps at this time. */
    public synchronized void walk(long at, int count) {
        steps.merge(at / 60000 * 60000, count, Integer::sum);
    }

    /** The band measured this heart rate at this time. */
    public synchronized void measure(long at, int rate) {
        heartRates.put(at / 60000 * 60000, rate);
    }

    /** The phone wrote value to a characteristic: the frames the band answers on 6e400003. */
    public synchronized List<byte[]> written(UUID characteristic, byte[] value) {
        List<byte[]> answers = new ArrayList<>();
        if (!WRITE.equals(characteristic)) {
            return answers;
        }
        commands.add(value.clone());
        if (value.length >= 5 && value[0] == 0x26 && value[4] == 0x10) {
            answers.add(ByteBuffer.allocate(16).put(10, (byte) battery).array());
        } else if (value.length >= 6 && value[0] == 0x26 && value[4] == 0x54) {
            autoMeasure = value[5] == 1;
            answers.add("success".getBytes(StandardCharsets.US_ASCII));
        } else if (value.length >= 5 && value[0] == 0x26 && value[4] == 0x52) {
            answers.add(heartRates.isEmpty() ? new byte[4] : new byte[]{0, 0, 1, (byte) (int) heartRates.lastEntry().getValue()});
        } else if (value.length >= 15 && value[0] == 0x20 && (value[4] == 0x13 || value[4] == 0x14)) {
            long from = time(value, 5);
            long to = time(value, 10);
            if (value[4] == 0x13) {
                TreeMap<Long, int[]> records = new TreeMap<>();
                for (Map.Entry<Long, Integer> minute : steps.entrySet()) {
                    long record = (timeWord(minute.getKey()) >>> 12 & 1) == 0 ? minute.getKey() + 60000 : minute.getKey();
                    records.computeIfAbsent(record, r -> new int[2])[minute.getKey() == record ? 1 : 0] = minute.getValue();
                }
                for (Map.Entry<Long, int[]> record : records.subMap(from, to).entrySet()) {
                    int[] two = record.getValue();
                    answers.add(ByteBuffer.allocate(16).putInt(timeWord(record.getKey()) | (two[0] >> 7 & 1) << 11
                            | (two[1] >> 7 & 1) << 10).putInt(two[0] & 0x7f).putInt(two[1] & 0x7f).putInt(0).array());
                }
            } else {
                for (Map.Entry<Long, Integer> rate : heartRates.subMap(from, to).entrySet()) {
                    answers.add(ByteBuffer.allocate(8).putInt(timeWord(rate.getKey())).putInt(rate.getValue() << 24).array());
                }
            }
            answers.add("end".getBytes(StandardCharsets.US_ASCII));
        }
        return answers;
    }

    /** The time a sync command gives at offset: year-2000, month, day, hour, minute. */
    private static long time(byte[] command, int offset) {
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(2000 + command[offset], command[offset + 1] - 1, command[offset + 2], command[offset + 3], command[offset + 4]);
        return time.getTimeInMillis();
    }

    /** A record's first word for this minute, without its step bits and flags. */
    private static int timeWord(long minute) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(minute);
        return (time.get(Calendar.MONTH) + 1) << 28 | time.get(Calendar.DAY_OF_MONTH) << 23 | time.get(Calendar.HOUR_OF_DAY) << 18
                | time.get(Calendar.MINUTE) << 12 | (time.get(Calendar.YEAR) - 2000) << 4;
    }

    /** Whether the phone has written this command to the band. */
    public boolean received(byte[] command) {
        return commands.stream().anyMatch(taken -> Arrays.equals(taken, command));
    }
}
