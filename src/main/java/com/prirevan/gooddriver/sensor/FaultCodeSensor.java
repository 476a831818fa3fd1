/*
 * Rates stored fault codes as sensor type 1. An empty list gives status 0 with no message, and any
 * codes give 2. The value is the code count, and the codes are copied into a list kept here.
 */
package com.prirevan.gooddriver.sensor;

import java.util.ArrayList;
import java.util.List;

public class FaultCodeSensor extends SensorResult {
	private List<String> faultCodes = new ArrayList<String>();
	
	public FaultCodeSensor() {
		super(1);
	}

    /**
     * Returns the internal list itself, which the next evaluate() clears and refills.
     */
    public List<String> getFaultCodes() {
        return faultCodes;
    }

	public void evaluate(ArrayList<String> listFaultCode) {
		if (listFaultCode.size() == 0) {
			setStatus(0);
			setMessage(null);
		} else {
			setStatus(2);
			setMessage("存在故障码");
		}
		setValue(listFaultCode.size());
		
		faultCodes.clear();
		faultCodes.addAll(listFaultCode);
	}
}
