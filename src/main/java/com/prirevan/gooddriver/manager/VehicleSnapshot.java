/*
 * Stores the latest OBD reading for each integer code in one trip. It also keeps which codes the
 * vehicle reported as supported, the trouble code list, the VIN and a running maximum of the code
 * 269 reading. setValue and getValue map each code to its own field, markSupported sets support
 * flags from a command list, and isSupported answers per code. Code 269 also drives two derived
 * values: the maximum and the value returned under -269.
 */
package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.obd.command.ObdPidCommand;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class VehicleSnapshot {
    /**
     * Highest code 269 reading seen; only setValue updates it.
     */
    private float maxSpeed;
    private boolean supported260;
    private boolean supported262;
    private boolean supported263;
    private boolean supported267;
    private boolean supported271;
    private boolean supported272;
    private boolean supported273;
    private boolean supported303;
    private boolean supported308;
    private boolean supported316;
    private boolean supported323;
    private boolean supported329;
    private boolean supported367;
    /**
     * Set from the list size in setTroubleCodes and read through getValue(257).
     */
    private int troubleCodeCount;
    private float value260;
    private int value261;
    private float value262;
    private float value263;
    private int value267;
    private int value268;
    private float vehicleSpeed;
    /**
     * Computed from each code 269 reading and read back through getValue(-269), not 269.
     */
    private float estimatedDistance;
    private int value271;
    private float value272;
    private float value273;
    private float value303;
    private float value308;
    private float value316;
    private float value322;
    private float value323;
    private float value329;
    private int value367;
    /**
     * Refilled wholesale by setTroubleCodes; the list object itself is final.
     */
    private final List<String> troubleCodes;
    /**
     * Second constructor argument, used only in the -269 computation in setValue.
     */
    private final int speedFactor;
    /**
     * Null until setVin is called; getVin returns it as given.
     */
    private String vin;
    final DrivingTrip trip;

    /**
     * All readings start at 0, all support flags start false, and vin is null until set.
     */
    VehicleSnapshot(DrivingTrip drivingTrip, int i) {
        this.trip = drivingTrip;
        this.maxSpeed = 0.0F;
        this.vin = null;
        this.supported260 = false;
        this.supported262 = false;
        this.supported263 = false;
        this.supported267 = false;
        this.supported271 = false;
        this.supported272 = false;
        this.supported273 = false;
        this.supported303 = false;
        this.supported308 = false;
        this.supported316 = false;
        this.supported323 = false;
        this.supported329 = false;
        this.supported367 = false;
        this.troubleCodeCount = 0;
        this.value260 = 0.0F;
        this.value261 = 0;
        this.value262 = 0.0F;
        this.value263 = 0.0F;
        this.value267 = 0;
        this.value268 = 0;
        this.vehicleSpeed = 0.0F;
        this.estimatedDistance = 0.0F;
        this.value271 = 0;
        this.value272 = 0.0F;
        this.value273 = 0.0F;
        this.value303 = 0.0F;
        this.value308 = 0.0F;
        this.value316 = 0.0F;
        this.value322 = 0.0F;
        this.value323 = 0.0F;
        this.value329 = 0.0F;
        this.value367 = 0;
        this.troubleCodes = new Vector<>();
        this.speedFactor = i;
    }

    String describe() {
        // Output starts with maxVss=<max>. When there are codes, a troubleCodes= prefix follows,
        // with the codes joined by commas.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("maxVss=" + maxSpeed);
        if (!this.troubleCodes.isEmpty()) {
            StringBuffer stringBuffer = null;
            for (String k : this.troubleCodes) {
                // stringBuffer only marks whether the first code has been written: the prefix goes
                // before the first code and a comma before each later one.
                if (stringBuffer == null) {
                    stringBuffer = new StringBuffer();
                    stringBuilder.append("troubleCodes=");
                    stringBuilder.append(k);
                } else {
                    stringBuilder.append(",");
                    stringBuilder.append(k);
                }
            }
            stringBuilder.append(stringBuffer);
        }
        return stringBuilder.toString();
    }

    /**
     * Codes not listed are ignored. Codes 261, 267, 268, 271 and 367 are stored as int, so the
     * cast truncates toward zero: 12.9 becomes 12 and -12.9 becomes -12.
     */
    void setValue(int code, float value) {
        switch (code) {
            case 260:
                this.value260 = value;
                break;
            case 261:
                this.value261 = (int) value;
                break;
            case 262:
                this.value262 = value;
                break;
            case 263:
                this.value263 = value;
                break;
            case 267:
                this.value267 = (int) value;
                break;
            case 268:
                this.value268 = (int) value;
                break;
            case 269:
                // A code 269 reading is also used to derive the -269 value and to raise maxSpeed.
                this.vehicleSpeed = value;
                // The formula is f / 60 * speedFactor + f. With f 90 and speedFactor 2, 90 / 60 *
                // 2 + 90 = 93.0.
                this.estimatedDistance = (value / 60.0F * this.speedFactor + value);
                // The test is strictly greater, and maxSpeed starts at 0, so it never falls and
                // negative readings never change it.
                if (value > this.maxSpeed) {
                    this.maxSpeed = value;
                }
                break;
            case 271:
                this.value271 = (int) value;
                break;
            case 272:
                this.value272 = value;
                break;
            case 273:
                this.value273 = value;
                break;
            case 303:
                this.value303 = value;
                break;
            case 308:
                this.value308 = value;
                break;
            case 316:
                this.value316 = value;
                break;
            case 323:
                this.value323 = value;
                break;
            case 329:
                this.value329 = value;
                break;
            case 322:
                this.value322 = value;
                break;
            case 367:
                this.value367 = ((int) value);
                break;
            default:
                break;

        }

    }

    void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Only sets flags to true, so codes missing from the list keep any earlier true value. Codes
     * that have no support flag here are skipped.
     */
    void markSupported(List<ObdPidCommand> list) {
        Iterator<ObdPidCommand> it = list.iterator();
        while (it.hasNext()) {
            // Each command is matched by getCode(), so duplicates in the list change nothing.
            switch (it.next().getCode()) {
                case 260:
                    this.supported260 = true;
                    break;
                case 262:
                    this.supported262 = true;
                    break;
                case 263:
                    this.supported263 = true;
                    break;
                case 267:
                    this.supported267 = true;
                    break;
                case 271:
                    this.supported271 = true;
                    break;
                case 272:
                    this.supported272 = true;
                    break;
                case 273:
                    this.supported273 = true;
                    break;
                case 303:
                    this.supported303 = true;
                    break;
                case 308:
                    this.supported308 = true;
                    break;
                case 316:
                    this.supported316 = true;
                    break;
                case 323:
                    this.supported323 = true;
                    break;
                case 329:
                    this.supported329 = true;
                    break;
                case 367:
                    this.supported367 = true;
                    break;
            }
        }
    }

    public boolean isSupported(int code) {
        // Starts true, so the codes that break without assigning (257, 261, 268, 269, 322) report
        // supported regardless of markSupported. Codes with a flag return that flag, and any other
        // code returns false.
        boolean supported = true;
        switch (code) {
            case 257:
                break;
            case 260:
                supported = this.supported260;
                break;
            case 261:
                break;
            case 262:
                supported = this.supported262;
                break;
            case 263:
                supported = this.supported263;
                break;
            case 267:
                supported = this.supported267;
                break;
            case 268:
                break;
            case 269:
                break;
            case 271:
                supported = this.supported271;
                break;
            case 272:
                supported = this.supported272;
                break;
            case 273:
                supported = this.supported273;
                break;
            case 303:
                supported = this.supported303;
                break;
            case 308:
                supported = this.supported308;
                break;
            case 316:
                supported = this.supported316;
                break;
            case 323:
                supported = this.supported323;
                break;
            case 329:
                supported = this.supported329;
                break;
            case 322:
                break;
            case 367:
                supported = this.supported367;
                break;
            default:
                supported = false;
                break;
        }
        return supported;
    }

    public float getMaxSpeed() {
        return this.maxSpeed;
    }

    /**
     * -269 returns the value derived in setValue(269), and 257 returns the trouble code count.
     * Unknown codes return -999999.0 rather than throwing.
     */
    public float getValue(int code) {
        float value;
        switch (code) {
            case -269:
                value = this.estimatedDistance;
                break;
            case 257:
                value = this.troubleCodeCount;
                break;
            case 260:
                value = this.value260;
                break;
            case 261:
                value = this.value261;
                break;
            case 262:
                value = this.value262;
                break;
            case 263:
                value = this.value263;
                break;
            case 267:
                value = this.value267;
                break;
            case 268:
                value = this.value268;
                break;
            case 269:
                value = this.vehicleSpeed;
                break;
            case 271:
                value = this.value271;
                break;
            case 272:
                value = this.value272;
                break;
            case 273:
                value = this.value273;
                break;
            case 303:
                value = this.value303;
                break;
            case 308:
                value = this.value308;
                break;
            case 316:
                value = this.value316;
                break;
            case 323:
                value = this.value323;
                break;
            case 329:
                value = this.value329;
                break;
            case 322:
                value = this.value322;
                break;
            case 367:
                value = this.value367;
                break;
            default:
                value = -999999.0F;
                break;
        }
        return value;
    }

    /**
     * The count comes from the incoming list's size, so the list must not be null. Its elements
     * are added to the owned list, so later changes to the caller's list do not show here.
     */
    void setTroubleCodes(List<String> list) {
        this.troubleCodeCount = list.size();
        this.troubleCodes.clear();
        this.troubleCodes.addAll(list);
    }

    String getVin() {
        return this.vin;
    }
}
