/*
 * Rates four tire pressure readings as sensor type 10. It hands the readings and the limits from
 * PowerConfig to ShiftSelection.selectState. It then turns the chosen position, flag and alternate
 * into a status and message.
 */
package com.prirevan.gooddriver.sensor;

import com.prirevan.gooddriver.model.ShiftSelection;
import com.prirevan.gooddriver.obd.command.LeftFrontTirePressure;
import com.prirevan.gooddriver.obd.command.LeftRearTirePressure;
import com.prirevan.gooddriver.obd.command.RightFrontTirePressure;
import com.prirevan.gooddriver.obd.command.RightRearTirePressure;
import com.prirevan.gooddriver.obd.command.TirePressure;
import com.prirevan.gooddriver.setting.PowerConfig;

public class TirePressureSensor extends SensorResult {
    private ShiftSelection tireResult = null;

    private TirePressure leftFrontTire = null;
    private TirePressure rightFrontTire = null;
    private TirePressure leftRearTire = null;
    private TirePressure rightRearTire = null;

    public TirePressureSensor() {
        super(10);
    }

    public void evaluate(LeftFrontTirePressure leftFrontTire, RightFrontTirePressure rightFrontTire, LeftRearTirePressure leftRearTire, RightRearTirePressure rightRearTire, PowerConfig powerConfig) {
        // 四个轮胎是否使用均由左前轮胎决定
        this.leftFrontTire = leftFrontTire.isNotAbnormal() ? null : leftFrontTire;
        this.rightFrontTire = leftFrontTire.isNotAbnormal() ? null : rightFrontTire;
        this.leftRearTire = leftFrontTire.isNotAbnormal() ? null : leftRearTire;
        this.rightRearTire = leftFrontTire.isNotAbnormal() ? null : rightRearTire;
        tireResult = ShiftSelection.selectState(this.leftFrontTire, this.rightFrontTire, this.leftRearTire, this.rightRearTire, powerConfig.getMinLevel(), powerConfig.getMaxLevel(), powerConfig.getHighTemp(), PowerConfig.defaultRatio());
        final int chosen = tireResult.getChosen();
        switch (chosen) {
            // Chosen -1 means no single tire was singled out. Flags 1 and 2 give status 1.
            // Otherwise the alternate field decides the wording.
            case -1: {
                switch (tireResult.getFlag()) {
                    case 1:
                    case 2: {
                        setStatus(1);
                        setMessage("胎压正常");
                        break;
                    }
                    default: {
                        final int alternate = tireResult.getAlternate();
                        switch (alternate) {
                            // The status is set and the message from the previous
                            // evaluate() is cleared.
                            case -1: {
                                setStatus(0);
                                setMessage("");
                                break;
                            }
                            // Alternate 6 refers to all tires rather than one position.
                            case 6: {
                                setStatus(0);
                                setMessage("轮胎胎压数据失效");
                                break;
                            }
                            default: {
                                setStatus(0);
                                setMessage(TirePressure.positionName(alternate) + "胎压数据失效");
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
            // Chosen 6 covers all tires at once.
            case 6: {
                setStatus(1);
                setMessage("轮胎异常");
                break;
            }
            // Here chosen is a single position named through TirePressure.positionName. The flag
            // values combine bits: 1 low, 2 high, 4 leaking, 8 hot. So 9 = low + hot, 10 = high +
            // hot and 12 = leaking + hot.
            default: {
                switch (tireResult.getFlag()) {
                    case 1: {
                        setStatus(1);
                        setMessage(TirePressure.positionName(chosen) + "胎压过低");
                        break;
                    }
                    case 2: {
                        setStatus(1);
                        setMessage(TirePressure.positionName(chosen) + "胎压过高");
                        break;
                    }
                    case 4: {
                        setStatus(1);
                        setMessage(TirePressure.positionName(chosen) + "漏气");
                        break;
                    }
                    case 8: {
                        setStatus(1);
                        setMessage(TirePressure.positionName(chosen) + "温度过高");
                        break;
                    }
                    case 9: {
                        setStatus(1);
                        setMessage(TirePressure.positionName(chosen) + "胎压过低，温度过高");
                        break;
                    }
                    case 10: {
                        setStatus(1);
                        setMessage(TirePressure.positionName(chosen) + "胎压过高，温度过高");
                        break;
                    }
                    case 12: {
                        setStatus(1);
                        setMessage(TirePressure.positionName(chosen) + "漏气，温度过高");
                        break;
                    }
                    // Any other flag leaves both status and message unchanged.
                    default: {
                        break;
                    }
                }
                break;
            }
        }
    }
}
